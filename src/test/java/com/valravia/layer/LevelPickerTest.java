/*
 * Checks each page of the start menu's level picker: each swipe moves one page, and tapping the
 * page sets the activity's mode to 3, 4 or 6. Loading then passes through LoadingLayer to a
 * GameLayer of that level, with its ground, one button per runner type and the banner closed.
 */
package com.valravia.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.garsario.adunion.JoyBannerAd;
import com.ixteria.calvetro.GameDriver;
import com.ixteria.calvetro.R;
import com.wiyun.engine.nodes.PageControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LevelPickerTest {
	private static final int[] PAGES = { R.drawable.lv_easy, R.drawable.lv_normal, R.drawable.lv_hard };
	private static final int[] MODES = { 3, 4, 6 };
	private static final int[] GROUNDS = { R.drawable.l1_bg_ground, R.drawable.l2_bg_ground, R.drawable.l3_bg_ground };

	@Test
	public void eachPageLoadsItsLevel() {
		for (int page = 0; page < 3; page++) {
			GameDriver game = new GameDriver();
			game.advance(0.1);
			game.tap(R.drawable.start_bt);
			PageControl picker = game.layer(StartLayer.class).pageControl;
			for (int i = 0; i < page; i++) {
				// A right-to-left swipe moves the picker forward one page, so page n needs n
				// swipes.
				game.swipe(500, 200, 100, 200);
			}
			assertEquals(page, picker.getCurrentPage());
			game.tap(PAGES[page]);
			// mode is set as soon as the page is tapped, before any loading.
			assertEquals(MODES[page], game.activity.mode);
			// The loading layer shows after 0.02 s, and the game layer after 0.1 s more.
			game.advance(0.02);
			game.layer(LoadingLayer.class);
			game.advance(0.1);
			GameLayer layer = game.layer(GameLayer.class);
			assertEquals(page, layer.level);
			assertNotNull(game.find(GROUNDS[page]));
			int buttons = 0;
			for (int[] bt : layer.btRids) {
				if (game.find(bt[0]) != null) buttons++;
			}
			// Only the buttons for the level's runner types are visible, so the count equals the
			// mode: 3, 4 or 6.
			assertEquals(MODES[page], buttons);
			assertFalse(JoyBannerAd.last().isShown());
		}
	}
}
