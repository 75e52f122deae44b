/*
 * Start-screen layer that builds a background and six buttons whose callbacks forward to
 * MainActivity, and shows a swipeable PageControl of three difficulty pages when start is pressed.
 * Clicking a page sets mainActivity.mode to the matching GameLayer constant and pushes a
 * LoadingScence. Background music and the banner start once the enter transition finishes, and
 * music stops on exit. StartScence routes the back key here; a visible level picker is hidden
 * first, and the activity exits only when no picker is showing.
 */
package com.valravia.layer;

import android.util.Log;

import com.valravia.scence.LoadingScence;
import com.ixteria.calvetro.MainActivity;
import com.ixteria.calvetro.R;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

public class StartLayer extends Layer implements INodeVirtualMethods,
		PageControl.IPageControlCallback {

	PageControl pageControl = null;
	WYSize size;

	MainActivity mainActivity;
	/**
	 * The order here fixes the page indexes that onPageClicked maps: 0 easy, 1 normal, 2 hard.
	 */
	private int[] levelRids = { R.drawable.lv_easy, R.drawable.lv_normal,
			R.drawable.lv_hard };

	public StartLayer(MainActivity mainActivity) {

		this.mainActivity = mainActivity;
		init();
		setJavaVirtualMethods(this);
		setTouchEnabled(true);
		autoRelease(true);
		// Sends messages 1, 4 and 5 to the activity's handler as soon as the layer is built.
		mainActivity._handler.sendEmptyMessage(1);
		mainActivity._handler
				.sendEmptyMessage(4);
		mainActivity._handler
				.sendEmptyMessage(5);

	}

	public void showLevel() {
		// The picker is built once; later start presses only make the existing one visible again,
		// keeping its pages and callback.
		if (pageControl == null) {
			pageControl = PageControl.make();
			pageControl.autoRelease();
			pageControl.setPageSpacing(p2d(50));
			for (int i = 0; i < levelRids.length; i++) {
				Sprite sprite_page = Sprite.make(Texture2D.makePNG(
						levelRids[i]).autoRelease());
				sprite_page.autoRelease(true);
				pageControl.addPage(sprite_page);
			}
			pageControl.setInitialPage(0);
			pageControl.setPosition(0, 0);
			pageControl.setCallback(this);

			pageControl.setScale(0.8f);
			addChild(pageControl);
		} else {
			pageControl.setVisible(true);
		}

	}

	@Override
	public void jOnEnter() {
		Log.d("start", "jOnEnter");
	}

	@Override
	public void jDraw() {

	}

	@Override
	public void jOnEnterTransitionDidFinish() {
		Log.d("start", "jOnEnterTransitionDidFinish");
		playBgMusic();

		mainActivity.showBanner();
	}

	@Override
	public void jOnExit() {
		Log.d("start", "jOnExit");
		stopBgMusic();
	}

	public void lvEasy() {
		mainActivity.mode = GameLayer.EASY;
		go();
	}

	public void lvNormal() {
		mainActivity.mode = GameLayer.NOMAL;
		go();
	}

	public void lvHard() {
		mainActivity.mode = GameLayer.HARD;
		go();
	}

	public void go() {
		// The picker is hidden first, so returning to this scene shows the plain start screen
		// until start is pressed again.
		pageControl.setVisible(false);
		Director.getInstance().pushScene(new LoadingScence(mainActivity));
	}

	public void init() {
		initData();
		initViews();
	}

	public void initData() {
		// The window size must be read before initViews, which positions everything from it.
		size = Director.getInstance().getWindowSize();
	}

	public void initViews() {
		Sprite bgsSprite = Sprite.make(Texture2D
				.makeJPG(R.drawable.startbj));
		bgsSprite.setAutoFit(true);
		bgsSprite.setContentSize(size.width, size.height);
		bgsSprite.setPosition(size.width / 2, size.height / 2);
		addChild(bgsSprite);
		bgsSprite.autoRelease();

		Button startButton = Button.make(R.drawable.start_bt,
				R.drawable.start_bt, this, "start");
		// Right-aligned with a 10dp margin at a quarter of the height; for example, an 800x480
		// window and a 200-wide button give x = 700 - p2d(10) and y = 120.
		startButton.setPosition(size.width - startButton.getWidth() / 2
				- p2d(10), size.height * 0.25f);
		addChild(startButton);
		startButton.setClickScale(1.1f);
		startButton.autoRelease();

		Button moreButton = Button.make(R.drawable.more, R.drawable.more, this,
				"more");
		// Stacked under the start button: its centre sits half of each button's height plus 10dp
		// lower, which leaves a 10dp gap between their edges.
		moreButton.setPosition(startButton.getPositionX(),
				startButton.getPositionY() - startButton.getHeight() / 2
						- p2d(10) - moreButton.getHeight() / 2);
		addChild(moreButton);
		moreButton.setClickScale(1.1f);
		moreButton.autoRelease();

		Button rankButton = Button.make(R.drawable.rank, R.drawable.rank, this,
				"rank");
		rankButton.setPosition(rankButton.getWidth() * 0.8f,
				rankButton.getHeight() * 0.85f);
		addChild(rankButton);
		rankButton.setClickScale(1.1f);
		rankButton.autoRelease();

		Button giftButton = Button.make(R.drawable.gift, R.drawable.gift, this,
				"gift");
		// Placed near the top-left, offset down by 1.2 times the rank button's height rather than
		// its own.
		giftButton.setPosition(giftButton.getWidth() * 0.6f, size.height
				- rankButton.getHeight() * 1.2f);
		addChild(giftButton);
		giftButton.setClickScale(1.1f);
		giftButton.autoRelease();

		Button rateButton = Button.make(R.drawable.rate, R.drawable.rate, this,
				"rate");
		rateButton.setPosition(giftButton.getPositionX(), giftButton
				.getPositionY()
				- giftButton.getHeight()
				/ 2 - rateButton.getHeight() * 0.6f);
		addChild(rateButton);
		rateButton.setClickScale(1.1f);
		rateButton.autoRelease();

		Button shareButton = Button.make(R.drawable.share, R.drawable.share,
				this, "share");
		// Same height as the gift button, mirrored to the right edge.
		shareButton.setPosition(size.width - shareButton.getWidth() * 0.6f,
				giftButton.getPositionY());
		addChild(shareButton);
		shareButton.setClickScale(1.1f);
		shareButton.autoRelease();

	}

	public float p2d(float dp) {
		// Resolves a density-independent value through ResolutionIndependent, so margins such as
		// p2d(10) scale with the screen.
		return ResolutionIndependent.resolveDp(dp);
	}

	public void scaleAction(Node node) {
		// Grows the node from scale 0 to 1 over 0.3 seconds.
		ScaleTo scaleTo = ScaleTo.make(0.3f, 0, 1).autoRelease();
		node.runAction(scaleTo);
	}

	/**
	 * This is the method named in the start button's make call; it shows or re-shows the level
	 * picker.
	 */
	public void start() {
		showLevel();
	}

	public void more() {
		mainActivity.more();
	}

	public void rank() {
		mainActivity.showRanking();
	}

	public void gift() {
		mainActivity.gift();
	}

	public void rate() {
		mainActivity.rate();
	}

	public void share() {
		mainActivity.share();
	}

	public void playBgMusic() {
		AudioManager.playBackgroundMusic(R.raw.start_bgsound, 1, -1);
	}

	public void stopBgMusic() {
		AudioManager.stopBackgroundMusic();
	}

	public void exit() {
		// From the picker, the back key must be pressed twice to leave: the first press closes the
		// picker and the second exits the activity.
		if (pageControl != null && pageControl.isVisible()) {
			pageControl.setVisible(false);
		} else {
			mainActivity.exit();
		}

	}

	@Override
	public void onPageChanged(int tag, int page) {
	}

	@Override
	public void onPageClicked(int tag, int page) {
		// Page indexes follow levelRids; any other index is ignored.
		switch (page) {
		case 0:
			lvEasy();
			break;
		case 1:
			lvNormal();
			break;
		case 2:
			lvHard();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPagePositionChanged(int tag, int page, float position) {

	}

}
