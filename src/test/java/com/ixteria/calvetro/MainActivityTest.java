/*
 * Launches MainActivity through the game driver and checks that the start menu appears: StartLayer
 * running, its seven images visible, the start music playing and the banner shown.
 */
package com.ixteria.calvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garsario.adunion.JoyBannerAd;
import com.valravia.layer.StartLayer;
import com.wiyun.engine.sound.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainActivityTest {

	@Test
	public void launchShowsTheStartMenuWithMusicAndBanner() {
		GameDriver game = new GameDriver();
		// Main-looper time must pass before the checks, as in the driver's startLevel, or the
		// scene's scheduled work has not run.
		game.advance(0.1);
		game.layer(StartLayer.class);
		for (int drawable : new int[] { R.drawable.startbj, R.drawable.start_bt, R.drawable.more,
				R.drawable.rank, R.drawable.gift, R.drawable.rate, R.drawable.share }) {
			assertNotNull("shows " + drawable, game.find(drawable));
		}
		assertEquals(R.raw.start_bgsound, AudioManager.getBackgroundMusic());
		// last() is the banner the singleton built for showBanner.
		assertTrue(JoyBannerAd.last().isShown());
	}
}
