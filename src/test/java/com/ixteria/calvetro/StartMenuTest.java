/*
 * Drives the start menu by tapping its images on the engine view. more and gift reach the ad
 * object with their point names. rate, share and rank each start an activity. The back key asks
 * before leaving: Cancel keeps the activity running and Sure finishes it.
 */
package com.ixteria.calvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.garsario.adunion.JoyAd;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartMenuTest {
	private final GameDriver game = new GameDriver();

	@Test
	public void menuButtonsShowAdsRateShareAndRank() {
		game.advance(0.1);
		game.tap(R.drawable.more);
		// JoyAd.last() is the ad object the AdunionIns singleton made when the activity started.
		assertEquals("more", JoyAd.last().getLastAdPoint());
		game.tap(R.drawable.gift);
		assertEquals("gift", JoyAd.last().getLastAdPoint());

		game.tap(R.drawable.rate);
		Intent rate = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The market URI is built from the package name, which under test is com.ixteria.calvetro.
		assertEquals(Uri.parse("market://details?id=com.ixteria.calvetro"), rate.getData());

		game.tap(R.drawable.share);
		// Sharing starts a chooser rather than the send intent. The real intent travels in
		// EXTRA_INTENT and the title comes from R.string.share.
		Intent chooser = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(game.activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals(game.activity.getString(R.string.sharecontent), share.getStringExtra(Intent.EXTRA_TEXT));

		game.tap(R.drawable.rank);
		assertEquals(LeaderboardsScreenActivity.class.getName(),
				shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingAsksFirstCancelStaysSureLeaves() {
		game.advance(0.1);
		// On the start menu, with no level picker open, the back key goes straight to the leave
		// dialog.
		game.back();
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.activity.getString(R.string.leavemes), shadowOf(leave).getMessage());
		leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Time is advanced so the dismissal and any finish request are processed before the
		// checks.
		game.advance(0.02);
		assertFalse(leave.isShowing());
		assertFalse(game.activity.isFinishing());
		game.back();
		// The second back opens a new dialog, so the latest one is fetched again rather than
		// reusing leave.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.advance(0.02);
		assertTrue(game.activity.isFinishing());
	}
}
