/*
 * Follows the back key through the app's screens. With the level picker open, back only closes the
 * picker. With it closed, back opens the leave dialog. During loading and in play the key is
 * ignored, with no dialog and no finish.
 */
package com.valravia.layer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.ixteria.calvetro.GameDriver;
import com.ixteria.calvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartLayerTest {

	@Test
	public void backClosesThePickerThenAsksToLeaveAndIsIgnoredInLoadingAndPlay() {
		GameDriver game = new GameDriver();
		game.advance(0.1);
		game.tap(R.drawable.start_bt);
		// The first back hides the picker and opens no dialog.
		game.back();
		assertFalse(game.layer(StartLayer.class).pageControl.isVisible());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		game.back();
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(leave.isShowing());
		leave.dismiss();

		game.tap(R.drawable.start_bt);
		game.tap(R.drawable.lv_easy);
		game.advance(0.02);
		game.layer(LoadingLayer.class);
		game.back();
		game.advance(0.1);
		game.layer(GameLayer.class);
		// Back in play opens nothing, so the latest dialog is still the one dismissed earlier.
		game.back();
		game.advance(0.1);
		game.layer(GameLayer.class);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(game.activity.isFinishing());
	}
}
