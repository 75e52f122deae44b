/*
 * Plays the easy level through GameDriver with a fixed random seed. It checks kills and score,
 * with 60 per runner, and the one-second block after a wrong tap. It also checks the cannon and
 * lightning skills, their cooldowns and tool pickups, and the speed-up every thirtieth runner. The
 * rest covers the round ending at the boss, the pause, reset and home buttons, the mute button,
 * and the leaderboard. Each test starts from startLevel(0) and reads GameLayer's fields directly.
 */
package com.valravia.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvetro.vo.Runner;
import com.garsario.adunion.JoyAd;
import com.garsario.adunion.JoyBannerAd;
import com.ixteria.calvetro.GameDriver;
import com.ixteria.calvetro.R;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.sound.AudioManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameLayerTest {
	GameDriver game;
	GameLayer layer;

	@Before
	public void startEasy() {
		game = new GameDriver();
		game.startLevel(0);
		layer = game.layer(GameLayer.class);
		// The seed makes runner types and tool drops repeat from run to run. For example, the
		// first runner is always type 0.
		layer.random = new Random(7);
	}

	/** Advances until a runner is on the field. */
	private Runner waitForRunner() {
		// The wait is capped at 100 steps of 0.1 s, so 10 s. If no runner came, get(0) throws.
		for (int i = 0; i < 100 && layer.runners.isEmpty(); i++) {
			game.advance(0.1);
		}
		return layer.runners.get(0);
	}

	private void tapRunnerButton(int type) {
		// Column 0 of btRids holds the drawable of the button for that runner type.
		game.tap(layer.btRids[type][0]);
	}

	/** Plays well, a tap on the front runner's button every 0.1 s, until the condition holds. */
	private void playUntil(Callable<Boolean> done) throws Exception {
		// The loop is capped at 600 steps of 0.1 s, so one minute of play, before the assertion
		// reports the condition as never met.
		for (int i = 0; i < 600 && !done.call(); i++) {
			if (!layer.runners.isEmpty()) tapRunnerButton(layer.runners.get(0).getType());
			game.advance(0.1);
		}
		assertTrue(done.call());
	}

	@Test
	public void theMatchingButtonKillsTheFrontRunnerAndAWrongOneBlocksForASecond() {
		Runner first = waitForRunner();
		assertEquals(0, first.getType());
		assertNotNull(game.find(R.drawable.help_left));
		assertNotNull(game.find(R.drawable.help_right));

		tapRunnerButton(0);
		assertFalse(layer.runners.contains(first));
		// Each kill is worth 60.
		assertEquals("60", layer.scoreBitmapFontLabel.getText());

		Runner next = waitForRunner();
		// (type + 1) % 3 never equals type among the three easy types. For example, type 2 gives
		// 0.
		tapRunnerButton((next.getType() + 1) % 3);
		assertNotNull(game.find(R.drawable.cha));
		tapRunnerButton(next.getType());
		// While the cross shows, the right button scores nothing, so the score stays at 60.
		assertEquals(60, layer.score);
		// After about a second the block lifts, and the same tap now kills, which makes 120.
		game.advance(1.05);
		assertNull(game.find(R.drawable.cha));
		tapRunnerButton(next.getType());
		assertEquals(120, layer.score);
	}

	@Test
	public void cannonAndLightningKillAndCoolDown() {
		game.advance(3.9);
		List<Runner> before = new ArrayList<Runner>(layer.runners);
		assertTrue(before.size() >= 4);
		// The cannon takes out the front three runners (indices 0 to 2) but not the fourth. That
		// is three kills at 60 each, so 180.
		game.tap(R.drawable.pao2);
		game.advance(0.8);
		assertEquals(180, layer.score);
		assertFalse(layer.runners.contains(before.get(2)));
		assertTrue(layer.runners.contains(before.get(3)));

		game.tap(R.drawable.leidian2);
		assertNotNull(game.find(R.drawable.sk_l2));
		// The lightning effect stays on screen for about 3 s and clears every runner that was on
		// the field.
		game.advance(3.1);
		assertNull(game.find(R.drawable.sk_l2));
		for (Runner runner : before) {
			assertFalse(layer.runners.contains(runner));
		}
		// killed counts every runner spawned but no longer on the field. Each of them was killed,
		// so the score is 60 times that.
		int killed = layer.runnerCount - layer.runners.size();
		assertEquals(60 * killed, layer.score);

		// both cooling down: taps do nothing
		game.tap(R.drawable.pao2);
		game.tap(R.drawable.leidian2);
		game.advance(0.8);
		assertNull(game.find(R.drawable.sk_l2));
		assertEquals(60 * killed, layer.score);

		// Timed from the cannon tap, this totals 0.8 + 3.1 + 0.8 + 10.2 = 14.9 s, so the cannon is
		// not yet ready; 0.3 s more gives 15.2 s, and it is.
		game.advance(15 - 0.8 - 3.1 - 0.8 - 0.1);
		assertFalse(layer.skillPaoReady);
		game.advance(0.3);
		assertTrue(layer.skillPaoReady);
		// The lightning was tapped 0.8 s after the cannon. This step brings it to 19.9 s, not
		// ready, and the next 0.3 s brings it to 20.2 s, ready.
		game.advance(19.9 - 15.2 + 0.8);
		assertFalse(layer.skillleiDianReady);
		game.advance(0.3);
		assertTrue(layer.skillleiDianReady);

		// the round is over by now: the skills do nothing
		assertEquals(layer.OVER, layer.gameState);
		int score = layer.score;
		game.tap(R.drawable.pao2);
		game.tap(R.drawable.leidian2);
		game.advance(1);
		assertEquals(score, layer.score);
		assertTrue(layer.skillPaoReady && layer.skillleiDianReady);
	}

	@Test
	public void tappingAToolReadiesItsSkill() throws Exception {
		// Killing runners quickly leads, with this seed, to a tool dropping within the minute.
		playUntil(() -> layer.toolButton != null);
		boolean cannon = layer.toolType == 0;
		// The matching skill is spent first, so readiness afterwards can only come from the tool.
		game.tap(cannon ? layer.skillPaoButton : layer.skillLeiDianButton);
		assertFalse(cannon ? layer.skillPaoReady : layer.skillleiDianReady);
		game.tap(layer.toolButton);
		game.advance(1.1);
		assertTrue(cannon ? layer.skillPaoReady : layer.skillleiDianReady);
		// The tool fills the skill's cooldown timer to 100 percent and removes the tool button.
		assertEquals(100, (cannon ? layer.skillPaoProgressTimer : layer.skillLeiDianProgressTimer).getPercentage(), 0);
		assertNull(layer.toolButton);
	}

	@Test
	public void everyThirtiethRunnerSpeedsUp() throws Exception {
		// The spawn time drops by one every thirtieth runner, from 10 to 9 at the 30th. By the
		// 120th it reaches 6 and stays there.
		playUntil(() -> layer.runnerCount == 29);
		assertEquals(10, layer.runnnerTime);
		playUntil(() -> layer.runnerCount == 30);
		assertEquals(9, layer.runnnerTime);
		assertEquals(60, layer.runnnerAddCount);
		assertNotNull(game.find(R.drawable.speedup));

		playUntil(() -> layer.runnerCount == 150);
		assertEquals(6, layer.runnnerTime);
		assertEquals(30, layer.runnnerAddCount);
		// At the 150th runner the time is already at its floor of 6, so no speed-up banner shows.
		assertNull("no banner at the floor", game.find(R.drawable.speedup));
	}

	@Test
	public void theFrontRunnerReachingTheBossEndsTheRound() throws Exception {
		// One kill puts 60 on the board. After that, only wrong taps follow, so no runner dies
		// until the front one reaches the boss.
		tapRunnerButton(waitForRunner().getType());
		for (int i = 0; i < 150 && layer.gameState != layer.OVER; i++) {
			if (layer.gameState == layer.GAMEMING && !layer.runners.isEmpty()) {
				tapRunnerButton((layer.runners.get(0).getType() + 1) % 3);
			}
			game.advance(0.1);
		}
		assertEquals(layer.OVER, layer.gameState);
		// Once the round is over the timer is cleared, the l1 image shows and no boss image
		// remains.
		assertNull(layer.timer);
		assertNotNull(game.find(R.drawable.l1));
		for (int boss : new int[] { R.drawable.boss1, R.drawable.boss2, R.drawable.boss3, R.drawable.boss4 }) {
			assertNull(game.find(boss));
		}
		// The game-over panel appears between 2.9 and 3.1 s after the end. A wrong-tap block that
		// runs out in that time must not restart play.
		game.advance(2.9);
		assertEquals("a wrong tap's penalty ending keeps the round over", layer.OVER, layer.gameState);
		assertNull(game.find(R.drawable.over_bg));
		game.advance(0.2);
		assertNotNull(game.find(R.drawable.over_bg));
		List<Node> panel = layer.overBgSprite.getChildren();
		assertEquals("60", ((BitmapFontLabel) panel.get(panel.size() - 1)).getText());
		// The score went to the leaderboard with mode 3, the easy level's count of runner types.
		assertArrayEquals(new double[] { 60, 3 }, ScoreloopManagerSingleton.get().getScoresBestFirst().get(0), 0);
	}

	@Test
	public void pausePanelContinuesResetsAndGoesHome() {
		// Pausing is ignored while the ready/go intro plays.
		game.tap(R.drawable.stop1);
		assertNull("ignored during ready/go", game.find(R.drawable.pause_bg));

		Runner runner = waitForRunner();
		game.advance(0.05);
		game.tap(R.drawable.stop1);
		assertNotNull(game.find(R.drawable.pause_bg));
		assertEquals("pause", JoyAd.last().getLastAdPoint());
		// While paused, no background music plays and runners hold their position.
		assertEquals(0, AudioManager.getBackgroundMusic());
		float x = runner.getRunnerSprite().getPositionX();
		game.advance(1);
		assertEquals(x, runner.getRunnerSprite().getPositionX(), 0);

		game.tap(R.drawable.continue1);
		assertNull(game.find(R.drawable.pause_bg));
		assertEquals(R.raw.gamebg_sound, AudioManager.getBackgroundMusic());
		game.advance(0.5);
		assertTrue(runner.getRunnerSprite().getPositionX() > x);

		// Kill, spend the cannon, pause and reset. The reset must ready the cannon again, zero the
		// score, clear the field and replay the ready intro.
		tapRunnerButton(runner.getType());
		game.tap(R.drawable.pao2);
		game.tap(R.drawable.stop1);
		game.tap(R.drawable.reset1);
		assertTrue(layer.skillPaoReady);
		assertEquals(0, layer.score);
		assertTrue(layer.runners.isEmpty());
		assertNotNull(game.find(R.drawable.ready));

		game.advance(2);
		game.tap(R.drawable.stop1);
		// Home sets mode to -1 at once. The loading layer follows after 0.02 s and the start menu
		// 0.1 s later, with its music and banner back.
		game.tap(R.drawable.home1);
		assertEquals(-1, game.activity.mode);
		game.advance(0.02);
		game.layer(LoadingLayer.class);
		game.advance(0.1);
		game.layer(StartLayer.class);
		assertEquals(R.raw.start_bgsound, AudioManager.getBackgroundMusic());
		assertTrue(JoyBannerAd.last().isShown());
	}

	@Test
	public void theSoundButtonMutesAndUnmutes() {
		game.tap(R.drawable.sound_on);
		assertTrue(AudioManager.isMuted());
		// The same button swaps its texture to show the state it will undo.
		assertEquals(R.drawable.sound_off, layer.musicButton.getTexture().getResId());
		game.tap(R.drawable.sound_off);
		assertFalse(AudioManager.isMuted());
		assertEquals(R.drawable.sound_on, layer.musicButton.getTexture().getResId());
	}

	@Test
	public void rankOnTheGameOverPanelListsTheRoundsBestFirst() {
		// A round with no taps ends with 0. After a reset, one kill makes the second round 60, so
		// the board lists 60 above 0.
		game.advance(13);
		game.tap(R.drawable.over_reset);
		tapRunnerButton(waitForRunner().getType());
		game.advance(12);
		game.tap(R.drawable.rank);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		// The leaderboard activity is built from the very intent the rank tap started.
		Activity board = Robolectric.buildActivity(LeaderboardsScreenActivity.class, intent).setup().get();
		ListView list = (ListView) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, list.getCount());
		assertEquals("1.  60  (mode 3)", list.getItemAtPosition(0));
		assertEquals("2.  0  (mode 3)", list.getItemAtPosition(1));
	}
}
