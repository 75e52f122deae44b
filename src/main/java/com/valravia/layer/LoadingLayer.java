/*
 * Shows a loading screen with an animated sprite and a loading image, then either preloads or
 * frees the game's sounds and textures once its entry transition ends, depending on
 * mainActivity.mode. When mode is not -1, it preloads effects, the shared textures and one
 * stage-specific texture set chosen by mode. It then stores that mode in the static loadedMode and
 * replaces the scene with a GameScence. When mode is -1, it removes effects and textures by
 * resource id, picks the stage set from loadedMode, and pops the scene. The level field turns the
 * mode into an index into the per-stage resource arrays.
 */
package com.valravia.layer;

import android.util.Log;

import com.valravia.scence.GameScence;
import com.ixteria.calvetro.MainActivity;
import com.ixteria.calvetro.R;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.Random;

/**
 * 加载层
 */
public class LoadingLayer extends Layer implements INodeVirtualMethods {
	/**
	 * Window size read in initViews; both sprite placements are computed relative to its centre.
	 */
	private WYSize size;

	/**
	 * The MainActivity passed here is kept for its mode field, which jOnEnterTransitionDidFinish
	 * reads to choose between loading and unloading.
	 */
	public LoadingLayer(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		/** 启用Layer的触屏功能 */
		setTouchEnabled(true);
		/** 启用Java虚拟方法的支持 */
		setJavaVirtualMethods(this);
		// The sprites are built at construction time, so they are already in place when the layer
		// is shown and the transition ends.
		initViews();
		autoRelease(true);
	}

	/**
	 * Builds the two visible children: the looping boss sprite and the loading image placed just
	 * below it.
	 */
	private void initViews() {
		// 得到分辨率大小
		size = Director.getInstance().getWindowSize();
		Sprite boss = Sprite.make(
				Texture2D.makePNG(R.drawable.boss1).autoRelease())
				.autoRelease();
		boss.setAnchor(0.5f, 0.5f);
		// With anchor 0.5 the position is the sprite's centre, so its left edge lands p2d(30)
		// right of the window centre. For a 800x480 window, a 200x160 sprite and p2d(30)=30, the
		// centre is x=400+100+30=530 and y=240+32=272.
		boss.setPosition(
				size.width / 2 + boss.getWidth() / 2 + p2d(30),
				size.height / 2 + boss.getHeight() * 0.2f);
		addChild(boss);

		// The scale is applied after positioning, so the placement above used getWidth/getHeight
		// as read before this call.
		boss.setScale(1.2f);
		// Four boss frames with 0.1f as the timing argument; RepeatForever below keeps the cycle
		// running until the layer goes away.
		Animation ani = new Animation(0, 0.1f, new int[] {
				R.drawable.boss1, R.drawable.boss2, R.drawable.boss3,
				R.drawable.boss4 }).autoRelease();
		Animate anib = Animate.make(ani).autoRelease();
		boss.runAction(RepeatForever.make(anib).autoRelease());

		Sprite loading = Sprite.make(
				Texture2D.makePNG(R.drawable.loadingtex)
						.autoRelease()).autoRelease();
		/** 添加到Layer上显示 */
		addChild(loading);
		// Placed relative to the boss's final position and height. Continuing the example, with a
		// 300-wide loading image, x=400-150+30=280 and y=272-0.3*160=224.
		loading.setPosition(size.width / 2 - loading.getWidth() * 0.5f
				+ p2d(30), boss.getPositionY() - boss.getHeight() * 0.3f);
	}

	/**
	 * Runs inside startLoad's runnable before the textures load, so the sounds are cached before
	 * GameScence is created.
	 */
	public void loadEffects() {
		/** 声音预加载 */

		AudioManager.preloadBackgroundMusic(R.raw.gamebg_sound, 1);
		AudioManager.preloadEffect(R.raw.readygo, 3);
		AudioManager.preloadEffect(R.raw.destroyrunnner, 3);
		AudioManager.preloadEffect(R.raw.huopao, 1);
		AudioManager.preloadEffect(R.raw.miss, 3);
		AudioManager.preloadEffect(R.raw.lose, 3);
		AudioManager.preloadEffect(R.raw.shandian, 3);
		AudioManager.preloadEffect(R.raw.gettool, 3);
	}

	/**
	 * Releases effect ids through AudioManager.removeEffect; it is called from unLoad before the
	 * textures are freed.
	 */
	public void unLoadEffects() {
		AudioManager.removeEffect(R.raw.readygo);
		AudioManager.removeEffect(R.raw.destroyrunnner);
		AudioManager.removeEffect(R.raw.huopao);
		AudioManager.removeEffect(R.raw.miss);
		AudioManager.removeEffect(R.raw.lose);
		AudioManager.removeEffect(R.raw.shandian);
		AudioManager.removeEffect(R.raw.gettool);
		AudioManager.removeEffect(R.raw.readygo);
	}

	/**
	 * Converts a dp value to pixels for the current screen density through
	 * ResolutionIndependent.resolveDp.
	 */
	public float p2d(float pt) {
		return ResolutionIndependent.resolveDp(pt);
	}

	/**
	 * Six rows of five frame ids. Every row is loaded and removed in full whatever the mode, so
	 * adding a frame here covers both paths.
	 */
	int[][] runnersRids = new int[][] {
			{ R.drawable.r4_1, R.drawable.r4_2, R.drawable.r4_3,
					R.drawable.r4_4, R.drawable.r4_5 },
			{ R.drawable.r2_1, R.drawable.r2_2, R.drawable.r2_3,
					R.drawable.r2_4, R.drawable.r2_5 },
			{ R.drawable.r1_1, R.drawable.r1_2, R.drawable.r1_3,
					R.drawable.r1_4, R.drawable.r1_5 },
			{ R.drawable.r3_1, R.drawable.r3_2, R.drawable.r3_3,
					R.drawable.r3_4, R.drawable.r3_5 },
			{ R.drawable.r5_1, R.drawable.r5_2, R.drawable.r5_3,
					R.drawable.r5_4, R.drawable.r5_5 },
			{ R.drawable.r6_1, R.drawable.r6_2, R.drawable.r6_3,
					R.drawable.r6_4, R.drawable.r6_5 } };

	/**
	 * Six rows of two ids. Both index 0 and index 1 are loaded and removed for every row.
	 */
	int[][] btRids = new int[][] { { R.drawable.bt3_up, R.drawable.bt3_p },
			{ R.drawable.bt1_up, R.drawable.bt1_p },
			{ R.drawable.bt2_up, R.drawable.bt2_p },
			{ R.drawable.bt4_up, R.drawable.bt4_p },
			{ R.drawable.bt5_up, R.drawable.bt5_p },
			{ R.drawable.bt6_up, R.drawable.bt6_p } };

	/**
	 * Indexed by level (0, 1 or 2), so it needs one entry per mode case in the switches below.
	 */
	int[] groundRids = new int[] { R.drawable.l1_bg_ground,
			R.drawable.l2_bg_ground, R.drawable.l3_bg_ground };

	/**
	 * Indexed by level like groundRids; both the load and the unload path use the same index.
	 */
	int[] mulanRids = new int[] { R.drawable.l1_mulan, R.drawable.l2_mulan,
			R.drawable.l3_mulan };

	int[] skyBJRids = new int[] { R.drawable.l1_bj, R.drawable.l1_bj,
			R.drawable.l1_bj };

	/**
	 * Only index 1 is read, in the NOMAL case of both switches, which gives l2_cloud1.
	 */
	int[] cloudsRids = new int[] { R.drawable.l1_cloud2, R.drawable.l2_cloud1,
			R.drawable.l1_cloud2 };

	/**
	 * Stage index: 0 for EASY, 1 for NOMAL, 2 for HARD. If mode matches none of those cases it
	 * keeps its previous value, which starts at 0.
	 */
	int level = 0;

	/** The mode whose textures loadingViews loaded last; mainActivity.mode is -1 by unload time. */
	static int loadedMode;

	Random random = new Random();

	/**
	 * Each makePNG/makeJPG creates a texture and loadTexture forces it to load now. unLoadingViews
	 * later frees them by the same resource ids, so every entry added here needs a matching
	 * removeTexture there.
	 */
	public void loadingViews() {
		for (int i = 0; i < runnersRids.length; i++) {
			for (int j = 0; j < runnersRids[i].length; j++) {
				((Texture2D) Texture2D.makePNG(runnersRids[i][j])
						.autoRelease()).loadTexture();
			}
		}

		for (int i = 0; i < btRids.length; i++) {
			((Texture2D) Texture2D.makePNG(btRids[i][0]).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(btRids[i][1]).autoRelease())
					.loadTexture();
		}

		// Recorded before the switch because by unload time mainActivity.mode is -1, and
		// unLoadingViews must still know which stage set to free.
		loadedMode = mainActivity.mode;
		// A mode other than EASY, NOMAL or HARD loads only the runner, button and shared textures,
		// and leaves level unchanged.
		switch (mainActivity.mode) {
		case GameLayer.EASY:
			this.level = 0;
			// l1素材
			((Texture2D) Texture2D.makePNG(R.drawable.l1_caofang).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l1_grass1).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l1_grass2).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l1_liba).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l1_shan).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l1_shu).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l1_tree).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l1_yinghua).autoRelease())
					.loadTexture();
			break;
		case GameLayer.NOMAL:
			// Set before the cloudsRids lookup that follows, so index 1 picks the second cloud
			// entry.
			this.level = 1;
			((Texture2D) Texture2D.makePNG(cloudsRids[level]).autoRelease())
					.loadTexture();
			// l2素材
			((Texture2D) Texture2D.makePNG(R.drawable.l2_buildings)
					.autoRelease()).loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l2_caocong1)
					.autoRelease()).loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l2_caocong2)
					.autoRelease()).loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l2_hulan).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l2_jingshideng)
					.autoRelease()).loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l2_ludeng).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l2_lupai1).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l2_lupai2).autoRelease())
					.loadTexture();
			break;
		case GameLayer.HARD:
			// Also drives the groundRids and mulanRids lookups after the switch: with HARD, index
			// 2 loads l3_bg_ground and l3_mulan.
			this.level = 2;
			((Texture2D) Texture2D.makePNG(R.drawable.l3_sea).autoRelease())
					.loadTexture();
			// l3素材
			((Texture2D) Texture2D.makePNG(R.drawable.l3_yuanshan)
					.autoRelease()).loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_cloud).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_hx1).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_hx2).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_hx3).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_piaoliupin)
					.autoRelease()).loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_shuitong)
					.autoRelease()).loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_taiyangsan)
					.autoRelease()).loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_yeshu1).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_yeshu2).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_yifu).autoRelease())
					.loadTexture();
			((Texture2D) Texture2D.makePNG(R.drawable.l3_youyongquan)
					.autoRelease()).loadTexture();
			break;
		}

		// l1_bj天空
		((Texture2D) Texture2D.makeJPG(R.drawable.l1_bj).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.ready).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.top_bar).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.sound_off).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.sound_on).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.stop1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.stop2).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.score).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.white_cloud).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(groundRids[level]).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(mulanRids[level]).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.score_num).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.staff1).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.staff2).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.staff3).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.staff_lei).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.staff_look).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.staff_pao).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.sk_l1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.sk_l2).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.sk_l3).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.sk_l4).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.cha).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.dead).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.l1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.l2).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.l3).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.l4).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.l5).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.speedup).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.leidian1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.leidian2).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.pao1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.pao2).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.pause_bg).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.reset1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.reset2).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.continue1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.continue2).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.home1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.home2).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.over_bg).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.rank).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.over_reset).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.over_home).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.over_l1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.over_l2).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.over_l3).autoRelease())
				.loadTexture();

		((Texture2D) Texture2D.makePNG(R.drawable.hair1).autoRelease())
				.loadTexture();
		((Texture2D) Texture2D.makePNG(R.drawable.hair2).autoRelease())
				.loadTexture();
	}

	/**
	 * Mirror of loadingViews: it frees the same resource ids through the TextureManager singleton,
	 * in the same grouping.
	 */
	public void unLoadingViews() {
		TextureManager tm = TextureManager.getInstance()
				.autoRelease();

		for (int i = 0; i < runnersRids.length; i++) {
			for (int j = 0; j < runnersRids[i].length; j++) {
				tm.removeTexture(runnersRids[i][j]);
			}
		}

		for (int i = 0; i < btRids.length; i++) {
			tm.removeTexture(btRids[i][0]);
			tm.removeTexture(btRids[i][1]);
		}
		// loadedMode is static, so this works even when a different LoadingLayer instance performs
		// the unload. That instance's level starts at 0, and each case resets level so that the
		// groundRids and mulanRids removals below match what was loaded.
		switch (loadedMode) {
		case GameLayer.EASY:
			this.level = 0;
			// l1素材
			tm.removeTexture(R.drawable.l1_caofang);
			tm.removeTexture(R.drawable.l1_grass1);
			tm.removeTexture(R.drawable.l1_grass2);
			tm.removeTexture(R.drawable.l1_liba);
			tm.removeTexture(R.drawable.l1_shan);
			tm.removeTexture(R.drawable.l1_shu);
			tm.removeTexture(R.drawable.l1_tree);
			tm.removeTexture(R.drawable.l1_yinghua);
			break;
		case GameLayer.NOMAL:
			this.level = 1;
			// level was just set to 1, so this frees l2_cloud1, the same id the NOMAL load case
			// used.
			tm.removeTexture(cloudsRids[level]);
			// l2素材
			tm.removeTexture(R.drawable.l2_buildings);
			tm.removeTexture(R.drawable.l2_caocong1);
			tm.removeTexture(R.drawable.l2_caocong2);
			tm.removeTexture(R.drawable.l2_hulan);
			tm.removeTexture(R.drawable.l2_jingshideng);
			tm.removeTexture(R.drawable.l2_ludeng);
			tm.removeTexture(R.drawable.l2_lupai1);
			tm.removeTexture(R.drawable.l2_lupai2);
			break;
		case GameLayer.HARD:
			this.level = 2;
			tm.removeTexture(R.drawable.l3_sea);
			// l3素材
			tm.removeTexture(R.drawable.l3_yuanshan);
			tm.removeTexture(R.drawable.l3_cloud);
			tm.removeTexture(R.drawable.l3_hx1);
			tm.removeTexture(R.drawable.l3_hx2);
			tm.removeTexture(R.drawable.l3_hx3);
			tm.removeTexture(R.drawable.l3_piaoliupin);
			tm.removeTexture(R.drawable.l3_shuitong);
			tm.removeTexture(R.drawable.l3_taiyangsan);
			tm.removeTexture(R.drawable.l3_yeshu1);
			tm.removeTexture(R.drawable.l3_yeshu2);
			tm.removeTexture(R.drawable.l3_yifu);
			tm.removeTexture(R.drawable.l3_youyongquan);
			break;
		}

		// Removal is keyed by resource id alone, so the sky texture loaded through makeJPG is
		// freed the same way as the PNGs.
		tm.removeTexture(R.drawable.l1_bj);

		tm.removeTexture(R.drawable.ready);

		tm.removeTexture(R.drawable.top_bar);

		tm.removeTexture(R.drawable.sound_off);
		tm.removeTexture(R.drawable.sound_on);

		tm.removeTexture(R.drawable.stop1);
		tm.removeTexture(R.drawable.stop2);

		tm.removeTexture(R.drawable.score);
		tm.removeTexture(R.drawable.white_cloud);
		// Uses the level set by the switch above; for example, loadedMode HARD gives level 2 and
		// frees l3_bg_ground.
		tm.removeTexture(groundRids[level]);
		tm.removeTexture(mulanRids[level]);

		tm.removeTexture(R.drawable.score_num);

		tm.removeTexture(R.drawable.staff1);

		tm.removeTexture(R.drawable.staff2);
		tm.removeTexture(R.drawable.staff3);

		tm.removeTexture(R.drawable.staff_lei);

		tm.removeTexture(R.drawable.staff_look);

		tm.removeTexture(R.drawable.staff_pao);
		tm.removeTexture(R.drawable.sk_l1);

		tm.removeTexture(R.drawable.sk_l2);
		tm.removeTexture(R.drawable.sk_l3);
		tm.removeTexture(R.drawable.sk_l4);
		tm.removeTexture(R.drawable.cha);

		tm.removeTexture(R.drawable.dead);

		tm.removeTexture(R.drawable.l1);
		tm.removeTexture(R.drawable.l2);
		tm.removeTexture(R.drawable.l3);
		tm.removeTexture(R.drawable.l4);
		tm.removeTexture(R.drawable.l5);

		tm.removeTexture(R.drawable.speedup);
		tm.removeTexture(R.drawable.leidian1);
		tm.removeTexture(R.drawable.leidian2);

		tm.removeTexture(R.drawable.pao1);
		tm.removeTexture(R.drawable.pao2);

		tm.removeTexture(R.drawable.pause_bg);
		tm.removeTexture(R.drawable.reset1);
		tm.removeTexture(R.drawable.reset2);

		tm.removeTexture(R.drawable.continue1);
		tm.removeTexture(R.drawable.continue2);

		tm.removeTexture(R.drawable.home1);
		tm.removeTexture(R.drawable.home2);

		tm.removeTexture(R.drawable.over_bg);
		tm.removeTexture(R.drawable.rank);
		tm.removeTexture(R.drawable.over_reset);
		tm.removeTexture(R.drawable.over_home);
		tm.removeTexture(R.drawable.over_l1);
		tm.removeTexture(R.drawable.over_l2);
		tm.removeTexture(R.drawable.over_l3);

		tm.removeTexture(R.drawable.hair1);
		tm.removeTexture(R.drawable.hair2);

	}

	float coastTime;
	int type;

	/**
	 * The load happens inside a runnable handed to Director.runThread. Effects come first, then
	 * textures, and only afterwards is the current scene replaced, so GameScence is constructed
	 * after all its resources are cached.
	 */
	public void startLoad() {
		Director.getInstance().runThread(new Runnable() {

			@Override
			public void run() {
				coastTime = System.currentTimeMillis();
				loadEffects();
				loadingViews();
				if (System.currentTimeMillis() - coastTime >= 5.0f) {
					// The new scene receives the same MainActivity, whose mode was just used to
					// pick the stage textures.
					Director.getInstance().replaceScene(
							new GameScence(mainActivity));
				} else {
					Director.getInstance().replaceScene(
							new GameScence(mainActivity));
				}
			}
		});

	}

	/**
	 * Counterpart of startLoad: it frees effects and textures inside a Director.runThread
	 * runnable, then pops back to the scene beneath this one.
	 */
	public void unLoad() {
		Director.getInstance().runThread(new Runnable() {

			@Override
			public void run() {
				coastTime = System.currentTimeMillis();
				unLoadEffects();
				unLoadingViews();
				if (System.currentTimeMillis() - coastTime >= 5.0f) {
					// popScene runs only after unLoadingViews has returned, so the scene beneath
					// is shown only once the textures have been released.
					Director.getInstance().popScene();
				} else {
					Director.getInstance().popScene();
				}
			}
		});

	}

	MainActivity mainActivity;

	/**
	 * No custom drawing; the two sprite children render themselves.
	 */
	@Override
	public void jDraw() {

	}

	@Override
	public void jOnEnter() {
		Log.d("loading", "jOnEnter");
	}

	@Override
	public void jOnEnterTransitionDidFinish() {
		Log.d("loading", "jOnEnterTransitionDidFinish");
		// A mode of -1 is the signal to unload instead of load; any other value, including an
		// unknown mode, goes to startLoad.
		if (mainActivity.mode != -1) {
			startLoad();
		} else {
			unLoad();
		}
	}

	@Override
	public void jOnExit() {
		// Frees only the textures initViews created for this screen (the four boss frames and the
		// loading image). The game's textures loaded by loadingViews stay cached.
		Log.d("loading", "jOnExit");
		TextureManager tm = TextureManager.getInstance()
				.autoRelease();
		tm.removeTexture(R.drawable.boss1);
		tm.removeTexture(R.drawable.boss2);
		tm.removeTexture(R.drawable.boss3);
		tm.removeTexture(R.drawable.boss4);

		tm.removeTexture(R.drawable.loadingtex);
	}
}
