/*
 * Checks the AdunionIns singleton: one instance whatever activity asks, ads set up when it is
 * built, and the banner built once per position. After DestroyAd, every ad object is torn down and
 * ShowAds is ignored.
 */
package com.ixteria.calvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garsario.adunion.JoyAd;
import com.garsario.adunion.JoyBannerAd;
import com.garsario.adunion.JoyBannerAdPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdunionInsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void oneInstanceWhoseBannerIsBuiltOncePerPositionUntilDestroyed() {
		// The singleton lives in static state across tests, so destroying it first makes
		// GetInstance build and set up a fresh one.
		AdunionIns.GetInstance(activity).DestroyAd();
		AdunionIns ads = AdunionIns.GetInstance(activity);
		assertSame(ads, AdunionIns.GetInstance(Robolectric.buildActivity(Activity.class).get()));
		JoyAd ad = JoyAd.last();
		assertTrue(ad.isInitialised());
		assertTrue(ads.haveSupportAd());
		assertEquals(30, ads.getSwitchTime());

		ads.ShowBannerAd(JoyBannerAdPosition.POS_LEFT_TOP);
		JoyBannerAd banner = JoyBannerAd.last();
		// Asking again for the same position only shows the banner; its build count stays at 1.
		ads.ShowBannerAd(JoyBannerAdPosition.POS_LEFT_TOP);
		assertEquals(1, banner.getBuilds());
		assertTrue(banner.isShown());
		// A new position rebuilds the same banner object, which raises the count to 2.
		ads.ShowBannerAd(JoyBannerAdPosition.POS_CENTER_BOTTOM);
		assertEquals(2, banner.getBuilds());
		assertEquals(JoyBannerAdPosition.POS_CENTER_BOTTOM, banner.getPosition());
		ads.CloseBannerAd();
		assertFalse(banner.isShown());

		ads.ShowAds("gift");
		assertEquals("gift", ad.getLastAdPoint());
		ads.ResumeAd();

		ads.DestroyAd();
		assertFalse(ad.isInitialised());
		assertNull(banner.getPosition());
		// After DestroyAd the ad point stays "gift", so this call never reached the ad object.
		ads.ShowAds("more");
		assertEquals("gift", ad.getLastAdPoint());
		// A destroyed singleton is replaced on the next GetInstance.
		assertNotSame(ads, AdunionIns.GetInstance(activity));
	}
}
