/*
 * Runs one round of a matching game: runners spawn off the left edge and walk right toward
 * bossSprite, and the player must tap the type button whose index equals the type of the oldest
 * runner before that runner touches the boss. init builds the scene from the mode stored in
 * MainActivity and plays a ready/go intro. Only after the intro does it schedule a 0.01 s Timer
 * that calls updateRunning, which scrolls the parallax scenery, adds buildings, spawns runners and
 * tool pickups, and checks for a loss. Two skills with progress-timer cool-downs remove runners in
 * bulk, and tools reset those cool-downs. Score, the runners list, gameState and the skill flags
 * are plain fields shared by the tick, the button handlers and many Action callbacks. resetClick
 * tears the whole layer down and calls init again.
 */
package com.valravia.layer;

import android.util.Log;

import com.valravia.scence.GameScence;
import com.valravia.scence.LoadingScence;
import com.calvetro.vo.Runner;
import com.ixteria.calvetro.MainActivity;
import com.ixteria.calvetro.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The constructor registers the layer as its own virtual-method handler, so the engine calls the
 * j* hooks here. Most behavior is reached through TargetSelector or Button selectors named by
 * string, such as updateRunning, selectRunner, pao, leidian and the click handlers. Renaming any
 * of these methods or changing its parameters breaks it without a compile error.
 */
public class GameLayer extends Layer implements INodeVirtualMethods{
	
	/*************************************************** Data*/
	WYSize size ;
	GameScence gameScence;
	/**
	 * Frames per runner type: row i is used for type i, with frame 0 as the still texture and all
	 * five frames as the run loop at 0.08 s each. selectRunner compares a button's index with the
	 * runner's type, so row i here and row i of btRids must stay paired. Reordering one table
	 * without the other changes which button clears which runner.
	 */
	int[][] runnersRids = new int[][]{
			{R.drawable.r4_1,R.drawable.r4_2,R.drawable.r4_3,R.drawable.r4_4,R.drawable.r4_5},
			{R.drawable.r2_1,R.drawable.r2_2,R.drawable.r2_3,R.drawable.r2_4,R.drawable.r2_5},
			{R.drawable.r1_1,R.drawable.r1_2,R.drawable.r1_3,R.drawable.r1_4,R.drawable.r1_5},
			{R.drawable.r3_1,R.drawable.r3_2,R.drawable.r3_3,R.drawable.r3_4,R.drawable.r3_5},
			{R.drawable.r5_1,R.drawable.r5_2,R.drawable.r5_3,R.drawable.r5_4,R.drawable.r5_5},
			{R.drawable.r6_1,R.drawable.r6_2,R.drawable.r6_3,R.drawable.r6_4,R.drawable.r6_5}
	};
	/**
	 * Up and pressed textures for the type buttons. initViews creates only the first mode rows, so
	 * EASY shows three buttons, NOMAL four and HARD all six.
	 */
	int[][] btRids = new int[][]{
			{R.drawable.bt3_up,R.drawable.bt3_p},
			{R.drawable.bt1_up,R.drawable.bt1_p},
			{R.drawable.bt2_up,R.drawable.bt2_p},
			{R.drawable.bt4_up,R.drawable.bt4_p},
			{R.drawable.bt5_up,R.drawable.bt5_p},
			{R.drawable.bt6_up,R.drawable.bt6_p}};
	/**
	 * Holds GAMEMING, PAUSE or OVER. PAUSE here is the one-second wrong-tap penalty, not the pause
	 * menu: pauseClick freezes the Director instead and leaves this field alone. selectRunner, pao
	 * and leidian act only in GAMEMING.
	 */
	int gameState;
	/**
	 * Live runners in spawn order. Index 0 is the oldest and is the only entry that selectRunner,
	 * pao and checkLose look at. Each entry's sprite is also a child of this layer, so clearing a
	 * runner has to take it out of both the list and the layer.
	 */
	List<Runner> runners;
	Random random;
	/**
	 * runnnerAddCount is the minimum number of ticks between spawns, and runnnerTime is the
	 * seconds a runner's MoveBy takes to cover size.width. runnerCount counts spawns this round;
	 * every 30th speeds the game up. scoreAdd is the points per cleared runner, and level is the 0
	 * to 2 index into the scenery arrays, chosen from mode.
	 */
	int runnnerAddCount,runnnerTime,mode=0,runnerCount,score,scoreAdd,level=0;
	/**
	 * These values also give the number of runner types and buttons, through random.nextInt(mode)
	 * and the button loop.
	 */
	public static final int EASY=3,NOMAL=4,HARD=6;
	/**
	 * Per-mode starting values: spawn gaps are counted in updateRunning ticks and crossing times
	 * in seconds. addRunner lowers both from these values down to fixed floors. The last three
	 * constants are the gameState values.
	 */
	final int EASYADDRUNNERCOUNT=70,NOMALADDRUNNERCOUNT=55,HARDADDRUNNERCOUNT=45,
			DESTIME=1,EASYTIME=10,NOMALTIME=9,HARDTIME=8,
			GAMEMING=0,PAUSE=1,OVER=2;
	/**
	 * MOVETAG marks each runner's walking MoveBy, so selectRunner and checkLose can stop the walk
	 * while the RepeatForever run animation keeps playing. tt counts ticks for moveBuildings.
	 */
	int MOVETAG=1,buildingIndex=2,tt;
	/**
	 * Points added per cleared runner, chosen by mode in initData; higher modes give fewer points
	 * per runner.
	 */
	final int SCOREEASYADD=60,SCORENOMALADD=55,SCOREHARDADD=50;
	/**
	 * Cleared when a skill fires. They are set again by the cool-down ProgressTo's onStop, by a
	 * tool reaching that skill, or by resetClick.
	 */
	boolean skillleiDianReady=true,skillPaoReady=true;
	Sprite overBgSprite;
	/**
	 * toolButton is non-null while a pickup is on screen. updateRunning spawns a new one only when
	 * it is null, so at most one pickup exists at a time; the callbacks in tool and addTools, and
	 * resetClick, clear it.
	 */
	Button pauseButton,musicButton=null,toolButton;
	/**
	 * Mirrors the mute state after initViews and musicOn. The handlers read AudioManager.isMuted
	 * directly, not this field.
	 */
	boolean isSound=true;
	MainActivity mainActivity;
	/**
	 * Scenery textures indexed by level. Level 2 skips the cloud strip in initViews, so
	 * cloudsRids[2] is not read.
	 */
	int groundRids[] = new int[]{R.drawable.l1_bg_ground,R.drawable.l2_bg_ground,R.drawable.l3_bg_ground};
	int mulanRids[] = new int[]{R.drawable.l1_mulan,R.drawable.l2_mulan,R.drawable.l3_mulan};
	int skyBJRids[] = new int[]{R.drawable.l1_bj,R.drawable.l1_bj,R.drawable.l1_bj};
	int cloudsRids[] = new int[]{R.drawable.l1_cloud2,R.drawable.l2_cloud1,R.drawable.l1_cloud2};
	/**
	 * t counts ticks since the last spawn and stays 0 until the first tick; pauseClick uses this
	 * to refuse pausing during the intro. skillhelpCount counts ticks since the last tool roll.
	 * toolType is 0 for a pickup bound for pao and 1 for one bound for leidian.
	 */
	int t=0,skillhelpCount=0,toolType=0;
	/*************************************************** Resouces*/
	Sprite staffSprite,bossSprite;
	/**
	 * Overlays on the skill icons. A cool-down runs each from 0 to 100 percent, and 100 means the
	 * skill can be used again.
	 */
	ProgressTimer skillPaoProgressTimer,skillLeiDianProgressTimer;
	/**
	 * Horizontally tiled strips that never move as nodes. moveGround scrolls their texture offset
	 * each tick at different rates to give a parallax effect.
	 */
	TiledSprite cloudTiledSprite,groundTiledSprite,yuanshuSprite,yuanshanSprite,
		l2caocong2TiledSprite,l2hulanTiledSprite;
	private TiledSprite mulanTiledSprite;
	/**
	 * Created in init but scheduled only after the intro. closeScheduler unschedules the Timer and
	 * nulls both fields, which also makes a second call a no-op.
	 */
	TargetSelector targetSelector;
	Timer timer;
	/**
	 * Loaded in initViews and used both by the top-bar label and by the label that over builds;
	 * jOnExit unloads it.
	 */
	BitmapFont scoreFont;
	/**
	 * Invisible buttons (alpha 0) laid over the skill icons as touch targets, so the icon and its
	 * ProgressTimer stay visible beneath.
	 */
	Button skillLeiDianButton,skillPaoButton;
	BitmapFontLabel scoreBitmapFontLabel;
	Sprite pauseBgSprite;
	/**
	 * Scenery sprites that scroll with the ground. moveGround moves and frees only the sprites in
	 * this list, so a building added to the layer but not to the list would stand still on screen.
	 */
	List<Sprite> buildsSprites;
	
	/**
	 * init runs before setJavaVirtualMethods and before touch is enabled, so the scene and the
	 * intro actions already exist when the engine starts calling the j* hooks.
	 */
	public GameLayer(MainActivity mainActivity){
		this.mainActivity=mainActivity;
		init();
		setJavaVirtualMethods(this);
		setTouchEnabled(true);
		autoRelease(true);
	}
	/**
	 * Loops the game track. It starts when the go animation ends and is stopped by over,
	 * resetClick, homeClick and jOnExit.
	 */
	public void playBgMusic(){
		AudioManager.playBackgroundMusic(R.raw.gamebg_sound, 1, -1);
	}
	public void stopBgMusic(){
		AudioManager.stopBackgroundMusic();
		
	}
	/**
	 * Builds one round. initData must run before initViews because the views read size, mode and
	 * level that it sets. The Timer is created here but not scheduled; only the go animation's
	 * onStop schedules it. So for about a second of intro no tick runs, no runner spawns and t
	 * stays 0. resetClick calls this method again after tearing the layer down, so it must not
	 * assume a fresh object.
	 */
	public void init(){
		initData();
		initViews();
		// The two arguments only match the updateRunning(float,int) signature named in the string;
		// updateRunning ignores them.
		targetSelector = new TargetSelector(this, "updateRunning(float,int)", new Object[]{0f, 1});
		// A tick every 0.01 s. Every per-tick constant in this class counts these ticks: spawn
		// gaps, scroll speeds, tool rolls and building intervals.
		timer = new Timer(targetSelector, 0.01f);
		Texture2D readyTexture2D = Texture2D.makePNG(R.drawable.ready).autoRelease();
		Sprite readySprite = Sprite.make(readyTexture2D).autoRelease();
		readySprite.setPosition(size.width*0.5f, size.height*0.6f);
		addChild(readySprite,100);
		// Starts at scale 0, then ScaleTo grows it to full size over 0.6 s.
		readySprite.setScale(0f);
		ScaleTo scaleTo = ScaleTo.make(0.6f, 0, 1).autoRelease();
		scaleTo.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int arg0, float arg1) {
			}
			@Override
			public void onStop(int actionId) {
				// When the ready sprite finishes growing it is removed and the go sprite grows
				// over 0.4 s. The go sprite's own onStop starts the boss and staff loops, the game
				// tick and the music, so play starts about 1.0 s after init.
				Action action = Action.from(actionId);
				Node node = action.getTarget();
				removeChild(node, true);
				
				Sprite goSprite = Sprite.make(Texture2D.makePNG(R.drawable.go).autoRelease()).autoRelease();
				goSprite.setPosition(size.width*0.5f, size.height*0.6f);
				addChild(goSprite,100);
				goSprite.setScale(0f);
				ScaleTo scaleTo = ScaleTo.make(0.4f, 0, 1).autoRelease();
				scaleTo.setCallback(new Action.Callback() {
					@Override
					public void onUpdate(int arg0, float arg1) {
					}
					@Override
					public void onStop(int actionId) {
						Action action = Action.from(actionId);
						Node node = action.getTarget();
						removeChild(node, true);
						
						Animation animation = new Animation(0,0.1F,new int[]{R.drawable.boss1,
								R.drawable.boss2,R.drawable.boss3,R.drawable.boss4}).autoRelease();
						Animate animate = Animate.make(animation).autoRelease();
						// bossSprite loops four frames at 0.1 s each until checkLose removes it on
						// a loss.
						bossSprite.runAction(RepeatForever.make(animate).autoRelease());
						
						Animation a = new Animation(0,0.1F,new int[]{R.drawable.staff1,R.drawable.staff2,R.drawable.staff3}).autoRelease();
						Animate aa = Animate.make(a).autoRelease();
						staffSprite.runAction(RepeatForever.make(aa).autoRelease());
						// The only place the tick is scheduled, so everything driven by
						// updateRunning begins here.
						openScheduler();
						playBgMusic();
					}
					@Override
					public void onStart(int arg0) {
					}
				});
				goSprite.runAction(scaleTo);
			}
			@Override
			public void onStart(int arg0) {
			}
		});
		readySprite.runAction(scaleTo);
		AudioManager.playEffect(R.raw.readygo);
		
	}
	/**
	 * Resets per-round state and maps mode to level and tuning. EASY gives level 0, 60 points, a
	 * 10 s crossing and a 70-tick gap. NOMAL gives level 1, 55 points, 9 s and 55 ticks. HARD
	 * gives level 2, 50 points, 8 s and 45 ticks. Any other mode value leaves level, scoreAdd,
	 * runnnerTime and runnnerAddCount at whatever they held before.
	 */
	public void initData(){
		// A fresh list each round. On a reset the old sprites are already gone, because resetClick
		// calls removeAllChildren before init.
		buildsSprites = new ArrayList<Sprite>();
		size = Director.getInstance().getWindowSize();
		gameState=GAMEMING;
		score=0;t=0;
		runnerCount=0;
		// Read on every init, so a reset replays whatever mode MainActivity holds at that moment.
		mode=mainActivity.mode;
		switch (mode) {
		case EASY:
			level = 0;
			scoreAdd=SCOREEASYADD;
			runnnerTime=EASYTIME;
			runnnerAddCount=EASYADDRUNNERCOUNT;
			break;
		case NOMAL:
			level = 1;
			scoreAdd=SCORENOMALADD;
			runnnerTime=NOMALTIME;
			runnnerAddCount=NOMALADDRUNNERCOUNT;
			break;
		case HARD:
			level = 2;
			scoreAdd=SCOREHARDADD;
			runnnerTime=HARDTIME;
			runnnerAddCount=HARDADDRUNNERCOUNT;
			break;

		default:
			break;
		}
		random = new Random();
		runners=new ArrayList<Runner>();
	}
	/**
	 * Builds the whole scene for the current level and mode. z-order decides stacking: sky at 0,
	 * cloud and scenery strips at 8 to 11, top bar at 99, type buttons at 8000, skill icons at
	 * 9000 with their timers at 9001, skill buttons and staffSprite at 10000, and the pause and
	 * result panels at 30000. Later blocks read sprites placed by earlier ones, so their order
	 * matters.
	 */
	public void initViews(){
		
		Sprite skySprite = Sprite.make(Texture2D.makeJPG(skyBJRids[level]).autoRelease());
		skySprite.setAutoFit(true);
		// Stretched to the window width at its own height and pinned to the top edge.
		skySprite.setContentSize(size.width, skySprite.getHeight());
		skySprite.setPosition(size.width / 2,size.height-skySprite.getHeight()/2);
		this.addChild(skySprite);
		skySprite.autoRelease();
		
		Sprite topBarSprite = Sprite.make(Texture2D.makePNG(R.drawable.top_bar).autoRelease());
		topBarSprite.setPosition(size.width/2, size.height-topBarSprite.getHeight()/2);
		topBarSprite.setContentSize(size.width, topBarSprite.getHeight());
		addChild(topBarSprite,99);
		topBarSprite.autoRelease(true);
		
		
		// Picks the icon from the current mute state, and setMute re-applies that same state. Both
		// icons target musicOn, which toggles.
		if(!AudioManager.isMuted()){
			AudioManager.setMute(false);
			isSound=true;
			musicButton = Button.make(R.drawable.sound_on,R.drawable.sound_on, this, "musicOn");
		}else{
			AudioManager.setMute(true);
			isSound=false;
			musicButton = Button.make(R.drawable.sound_off,R.drawable.sound_off, this, "musicOn");
		}
		// Positions come from the top bar's width and height because musicButton is a child of the
		// bar, not of the layer.
		musicButton.setPosition(topBarSprite.getWidth()*0.872f-p2d(2), topBarSprite.getHeight()-musicButton.getHeight()/2-p2d(3));
		topBarSprite.addChild(musicButton);
		musicButton.autoRelease();
		
		pauseButton = Button.make(R.drawable.stop1,R.drawable.stop2, this, "pauseClick");
		pauseButton.setPosition(topBarSprite.getWidth()-pauseButton.getHeight()*0.6f-p2d(1), topBarSprite.getHeight()-pauseButton.getHeight()/2-p2d(3));
		topBarSprite.addChild(pauseButton);
		pauseButton.autoRelease();
		pauseButton.setEnabled(true);
		
		Sprite scoreSprite =  Sprite.make(Texture2D.makePNG(R.drawable.score).autoRelease());
		topBarSprite.addChild(scoreSprite);
		scoreSprite.setPosition(scoreSprite.getWidth()/2,topBarSprite.getHeight()-scoreSprite.getHeight()*0.5f);
		scoreSprite.autoRelease();
		
		// The label starts at the current score, which initData has just set to 0.
		scoreFont = BitmapFont.loadFont(R.raw.score_num);
		scoreBitmapFontLabel = BitmapFontLabel.make(scoreFont, String.valueOf(score));
		scoreBitmapFontLabel.setAlignment(0);
		topBarSprite.addChild(scoreBitmapFontLabel);
		// Anchor x 0 keeps the left edge fixed, so the number grows rightward as updateData adds
		// digits.
		scoreBitmapFontLabel.setAnchorX(0);
		scoreBitmapFontLabel.setSpaceWidth(0);
		scoreBitmapFontLabel.setPosition(scoreSprite.getPositionX()-scoreSprite.getWidth()*0.4f,scoreSprite.getPositionY()-scoreSprite.getHeight()/2-scoreBitmapFontLabel.getHeight()*0.6f);
		scoreBitmapFontLabel.autoRelease();
		// Level 2 gets a second cloud that crosses more slowly than the common one: 15 s per
		// crossing instead of 10 s.
		if(level==2){
			final Sprite cloudSprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_cloud).autoRelease());
			cloudSprite.setPosition(size.width+cloudSprite.getWidth()/2, size.height-cloudSprite.getHeight()*0.5f);
			addChild(cloudSprite,9);
			cloudSprite.autoRelease();
			
			// Moves by the window width plus the cloud width, from half a width past the right
			// edge to half a width past the left edge. For example, a window of 800 and a cloud of
			// 200 take it from x 900 to x -100. onStop puts it back at the start for the next pass
			// of the RepeatForever.
			MoveBy cloudmBy = MoveBy.make(15, -size.width-cloudSprite.getWidth(), 0).autoRelease();
			cloudmBy.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}
				@Override
				public void onStop(int arg0) {
					cloudSprite.setPosition(size.width+cloudSprite.getWidth()/2,cloudSprite.getPositionY());
				}
				@Override
				public void onStart(int arg0) {
				}
			});
			RepeatForever moverForever = RepeatForever.make(cloudmBy).autoRelease();
			cloudSprite.runAction(moverForever);
		}
		// Common cloud for all levels, with the same start, distance and reset as the level 2
		// cloud but 10 s per crossing.
		final Sprite cloudSprite = Sprite.make(Texture2D.makePNG(R.drawable.white_cloud).autoRelease());
		cloudSprite.setPosition(size.width+cloudSprite.getWidth()/2, size.height-cloudSprite.getHeight()*0.6f);
		this.addChild(cloudSprite,9);
		cloudSprite.autoRelease();
		
		MoveBy cloudmBy = MoveBy.make(10, -size.width-cloudSprite.getWidth(), 0).autoRelease();
		cloudmBy.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int arg0, float arg1) {
			}
			@Override
			public void onStop(int arg0) {
				cloudSprite.setPosition(size.width+cloudSprite.getWidth()/2,cloudSprite.getPositionY());
			}
			@Override
			public void onStart(int arg0) {
			}
		});
		RepeatForever moverForever = RepeatForever.make(cloudmBy).autoRelease();
		cloudSprite.runAction(moverForever);
		
		
		// The ground strip tiles horizontally and stays put while moveGround scrolls its texture.
		// Its y of 55 dp is the base from which bossSprite, and level 2 buildings are placed;
		// runners take their y from bossSprite.
		groundTiledSprite = TiledSprite.make(Texture2D.makePNG(groundRids[level]).autoRelease());
		groundTiledSprite.setAnchorY(0.5F);
		
		groundTiledSprite.setTileDirection(true, false);
		groundTiledSprite.setPosition(size.width/2, p2d(55));
		addChild(groundTiledSprite,10);
		groundTiledSprite.autoRelease();
		
		// No cloud strip on level 2. moveGround checks the same level condition before touching
		// cloudTiledSprite and yuanshuSprite, so the two checks must stay in step or the tick
		// reads a null field.
		if(level!=2){
			cloudTiledSprite = TiledSprite.make(Texture2D.makePNG(cloudsRids[level]).autoRelease());
			cloudTiledSprite.setAnchorY(0.5F);
			cloudTiledSprite.setTileDirection(true, false);
			cloudTiledSprite.setPosition(size.width/2, p2d(165));
			addChild(cloudTiledSprite,8);
			cloudTiledSprite.autoRelease();
		}
		
		// Far and mid scenery per level. The defaults are the level 0 textures, which stay in
		// place if level is outside 0 to 2.
		int yuan1Rid = R.drawable.l1_shan;
		int yuan2Rid = R.drawable.l1_shu;
		switch (level) {
		case 0:
			yuan1Rid = R.drawable.l1_shan;
			yuan2Rid = R.drawable.l1_shu;
			break;
		case 1:
			yuan1Rid = R.drawable.l2_buildings;
			yuan2Rid = R.drawable.l2_caocong1;
			break;
		case 2:
			yuan1Rid = R.drawable.l3_sea;
			yuan2Rid = R.drawable.l3_yuanshan;
			break;

		default:
			break;
		}
		
		yuanshanSprite = TiledSprite.make(Texture2D.makePNG(yuan1Rid).autoRelease());
		yuanshanSprite.setAnchorY(0.5F);
		yuanshanSprite.setTileDirection(true, false);
		// On level 2 the far strip sits lower, at 100 dp instead of 165 dp.
		if(level==2){
			yuanshanSprite.setPosition(size.width/2, p2d(100));
		}else{
			yuanshanSprite.setPosition(size.width/2, p2d(165));
		}
		addChild(yuanshanSprite,9);
		yuanshanSprite.autoRelease();
		
		
		// yuanshuSprite exists only on levels 0 and 1, and level 0 buildings take their y from it.
		// Level 2 gets a single shanSprite instead, which crosses the screen every 25 s.
		if(level!=2){
			yuanshuSprite = TiledSprite.make(Texture2D.makePNG(yuan2Rid).autoRelease());
			yuanshuSprite.setAnchorY(0.5F);
			yuanshuSprite.setTileDirection(true, false);
			yuanshuSprite.setPosition(size.width/2, p2d(140));
			addChild(yuanshuSprite,9);
			yuanshuSprite.autoRelease();
		}else{
			final Sprite shanSprite= Sprite.make(Texture2D.makePNG(R.drawable.l3_yuanshan).autoRelease());
			// shanSprite starts just off the right edge, 3.5 of its own heights above the far
			// strip's center. The MoveBy and onStop below loop it the same way as the clouds.
			shanSprite.setPosition(size.width+shanSprite.getWidth()/2, yuanshanSprite.getPositionY()+shanSprite.getHeight()*3.5f);
			addChild(shanSprite,8);
			shanSprite.autoRelease();
			
			MoveBy mBy = MoveBy.make(25, -size.width-shanSprite.getWidth(), 0).autoRelease();
			mBy.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}
				@Override
				public void onStop(int arg0) {
					shanSprite.setPosition(size.width+shanSprite.getWidth()/2,shanSprite.getPositionY());
				}
				@Override
				public void onStart(int arg0) {
				}
			});
			RepeatForever mForever = RepeatForever.make(mBy).autoRelease();
			shanSprite.runAction(mForever);
		}
		
		// Level 1 adds two more strips at 120 dp. Level 1 buildings take their y from
		// l2hulanTiledSprite, so they depend on this block.
		if(level==1){
			l2caocong2TiledSprite = TiledSprite.make(Texture2D.makePNG(R.drawable.l2_caocong2).autoRelease());
			l2caocong2TiledSprite.setAnchorY(0.5F);
			l2caocong2TiledSprite.setTileDirection(true, false);
			l2caocong2TiledSprite.setPosition(size.width/2, p2d(120));
			addChild(l2caocong2TiledSprite,9);
			l2caocong2TiledSprite.autoRelease();
			
			l2hulanTiledSprite = TiledSprite.make(Texture2D.makePNG(R.drawable.l2_hulan).autoRelease());
			l2hulanTiledSprite.setAnchorY(0.5F);
			l2hulanTiledSprite.setTileDirection(true, false);
			l2hulanTiledSprite.setPosition(size.width/2, p2d(120));
			addChild(l2hulanTiledSprite,9);
			l2hulanTiledSprite.autoRelease();
		}
		
		// Front strip at 20 dp and z 11, scrolled fastest (4 dp per tick) in moveGround.
		mulanTiledSprite = TiledSprite.make(Texture2D.makePNG(mulanRids[level]).autoRelease());
		mulanTiledSprite.setTileDirection(true, false);
		mulanTiledSprite.setPosition(size.width/2, p2d(20));
		addChild(mulanTiledSprite,11);
		mulanTiledSprite.autoRelease();
		
		// bossSprite sits at the right edge, 5 dp in. Its bottom edge sets the runners' y in
		// addRunner, and its bounding box is what checkLose tests against. On level 2 it sits 40
		// dp above the ground strip's center instead of 45 dp.
		bossSprite = Sprite.make(Texture2D.makePNG(R.drawable.boss1).autoRelease());
		bossSprite.setAnchor(0.5f, 0.5f);
		if(level==2){
			bossSprite.setPosition(size.width-bossSprite.getWidth()/2-p2d(5),groundTiledSprite.getPositionY()+p2d(40)+bossSprite.getHeight()/2);
		}else{
			bossSprite.setPosition(size.width-bossSprite.getWidth()/2-p2d(5),groundTiledSprite.getPositionY()+p2d(45)+bossSprite.getHeight()/2);
		}
		addChild(bossSprite,11);
		bossSprite.autoRelease();
		
		
		
		// HARD places staffSprite at 32 percent of the width; EASY and NOMAL center it. Its loop
		// starts after the intro, and the skills and selectRunner pause that loop while they swap
		// its texture.
		staffSprite = Sprite.make(Texture2D.makePNG(R.drawable.staff1).autoRelease());
		staffSprite.setAnchor(0.5f, 0.5f);
		switch (mode) {
		case EASY:
			staffSprite.setPosition(size.width*0.5f,staffSprite.getHeight()/2-p2d(2));
			break;
		case NOMAL:
			staffSprite.setPosition(size.width*0.5f,staffSprite.getHeight()/2-p2d(2));
			break;
		case HARD:
			staffSprite.setPosition(size.width*0.32f,staffSprite.getHeight()/2-p2d(2));
			break;

		default:
			break;
		}
		addChild(staffSprite,10000);
		staffSprite.autoRelease();
		
		// One button per runner type, right-aligned and stepping left by 1.1 button widths. With a
		// window of 800 and a button of 80, i = 0 sits at x 748, i = 1 at 660 and i = 2 at 572.
		// Each TargetSelector carries its own i, which selectRunner receives as type.
		for (int i = 0; i < mode; i++) {
			Button levelButton = Button.make(btRids[i][0],btRids[i][1],btRids[i][0],btRids[i][1],
					new TargetSelector(this, "selectRunner(int)", new Object[]{i}));
			levelButton.setPosition(size.width-levelButton.getWidth()*0.65f-levelButton.getWidth()*1.1f*i,levelButton.getHeight()*0.8f);
			addChild(levelButton,8000);
			levelButton.autoRelease();
		}
		
		Sprite leidianSprite = Sprite.make(Texture2D.makePNG(R.drawable.leidian1).autoRelease());
		leidianSprite.setPosition(leidianSprite.getWidth()*0.65f,leidianSprite.getHeight()*0.6f);
		addChild(leidianSprite,9000);
		leidianSprite.autoRelease();
		skillLeiDianProgressTimer = ProgressTimer.make(Texture2D.makePNG(R.drawable.leidian2).autoRelease()).autoRelease();
		skillLeiDianProgressTimer.setPosition(leidianSprite.getPositionX(), leidianSprite.getPositionY());
		// The style value goes straight to the engine, and a percentage of 100 shows the skill as
		// ready at the start of the round.
		skillLeiDianProgressTimer.setStyle(5);
		skillLeiDianProgressTimer.setPercentage(100);
		addChild(skillLeiDianProgressTimer,9001);
		
		// All four button states use the same texture, and alpha 0 then hides the button so the
		// icon and timer show through beneath it.
		skillLeiDianButton = Button.make(R.drawable.leidian2,R.drawable.leidian2,R.drawable.leidian2,R.drawable.leidian2, 
				new TargetSelector(this, "leidian", null));
		skillLeiDianButton.setPosition(leidianSprite.getPositionX(), leidianSprite.getPositionY());
		addChild(skillLeiDianButton,10000);
		skillLeiDianButton.autoRelease();
		skillLeiDianButton.setAlpha(0);
		
		Sprite paoSprite =Sprite.make(Texture2D.makePNG(R.drawable.pao1).autoRelease());
		// The pao icon sits above the leidian icon, separated by a small gap.
		paoSprite.setPosition(paoSprite.getWidth()*0.65f,leidianSprite.getPositionY()+leidianSprite.getHeight()/2+paoSprite.getHeight()*0.6f);
		addChild(paoSprite,9000);
		paoSprite.autoRelease();
		
		skillPaoProgressTimer = ProgressTimer.make(Texture2D.makePNG(R.drawable.pao2).autoRelease()).autoRelease();
		skillPaoProgressTimer.setPosition(paoSprite.getPositionX(), paoSprite.getPositionY());
		skillPaoProgressTimer.setStyle(5);
		skillPaoProgressTimer.setPercentage(100);
		addChild(skillPaoProgressTimer,9001);
		
		skillPaoButton = Button.make(R.drawable.pao2,R.drawable.pao2,R.drawable.pao2,R.drawable.pao2, 
				new TargetSelector(this, "pao", null));
		skillPaoButton.setPosition(paoSprite.getPositionX(), paoSprite.getPositionY());
		addChild(skillPaoButton,10000);
		skillPaoButton.autoRelease();
		skillPaoButton.setAlpha(0);
		
		
		// Runs last because, depending on level, it reads yuanshuSprite, l2hulanTiledSprite or
		// groundTiledSprite.
		addFirstBuilding();
	}
	/**
	 * Freezes the UI and shows the pause panel. The t != 0 test refuses pausing while t is 0:
	 * during the intro before any tick, and between a spawn and the next tick. gameState is left
	 * as it is; the panel's continue, reset and home buttons each resume the Director.
	 */
	public void pauseClick(){
		if(t!=0){
			// The panel and its three buttons are built once and afterwards only shown or hidden.
			// resetClick drops the reference so the next round builds a new panel.
			if(pauseBgSprite==null){
				pauseBgSprite = Sprite.make(Texture2D.makePNG(R.drawable.pause_bg).autoRelease());
				pauseBgSprite.setPosition(size.width/2, size.height/2);
				addChild(pauseBgSprite,30000);
				pauseBgSprite.autoRelease(true);
				
				Button resetButton = Button.make(R.drawable.reset1,R.drawable.reset2, this, "resetClick");
				resetButton.setPosition(pauseBgSprite.getWidth()/2-resetButton.getWidth()*1.2f, pauseBgSprite.getHeight()/2);
				pauseBgSprite.addChild(resetButton);
				resetButton.autoRelease();
				
				Button continueButton = Button.make(R.drawable.continue1,R.drawable.continue2, this, "continueClick");
				continueButton.setPosition(pauseBgSprite.getWidth()/2, pauseBgSprite.getHeight()/2);
				pauseBgSprite.addChild(continueButton);
				continueButton.autoRelease();
				
				Button homeButton = Button.make(R.drawable.home1,R.drawable.home2, this, "homeClick");
				homeButton.setPosition(pauseBgSprite.getWidth()/2+homeButton.getWidth()*1.2f, pauseBgSprite.getHeight()/2);
				pauseBgSprite.addChild(homeButton);
				homeButton.autoRelease();
			}else{
				pauseBgSprite.setVisible(true);
			}
			
			// Each of the panel's handlers calls resumeUI before doing anything else.
			Director.getInstance().pauseUI();
			AudioManager.pauseBackgroundMusic();
			mainActivity.showPauseAd();
		}
	}
	/**
	 * Builds the result panel 3 s after a loss, driven by checkLose's DelayTime, and submits the
	 * score before building anything. The panel offers rank, reset and home and stays until
	 * resetClick or homeClick. checkLose has already stopped the tick, so a round triggers this
	 * method once.
	 */
	public void over(){
		mainActivity.submitScore(score);
		overBgSprite = Sprite.make(Texture2D.makePNG(R.drawable.over_bg).autoRelease());
		overBgSprite.setPosition(size.width/2, size.height/2);
		addChild(overBgSprite,30000);
		overBgSprite.autoRelease(true);
		
		Button rankButton = Button.make(R.drawable.rank,R.drawable.rank,this,"rank");
		// The three buttons share rankButton's y and are spaced 1.2 button widths either side of
		// the panel's center.
		rankButton.setPosition(overBgSprite.getWidth()/2-rankButton.getWidth()*1.2f, rankButton.getHeight()*0.9f);
		overBgSprite.addChild(rankButton);
		rankButton.autoRelease();
		
		Button resetButton = Button.make(R.drawable.over_reset,R.drawable.over_reset, this, "resetClick");
		resetButton.setPosition(overBgSprite.getWidth()/2,rankButton.getPositionY());
		overBgSprite.addChild(resetButton);
		resetButton.autoRelease();
		
		Button homeButton = Button.make(R.drawable.over_home,R.drawable.over_home, this, "homeClick");
		homeButton.setPosition(overBgSprite.getWidth()/2+homeButton.getWidth()*1.2f,rankButton.getPositionY());
		overBgSprite.addChild(homeButton);
		homeButton.autoRelease();
		
		// A looping three-frame figure on the right of the panel, with a two-frame hairSprite
		// overlay placed just above its top edge.
		Sprite bosSprite = Sprite.make(Texture2D.makePNG(R.drawable.over_l1).autoRelease()).autoRelease();
		overBgSprite.addChild(bosSprite);
		bosSprite.setPosition(overBgSprite.getWidth()-bosSprite.getWidth()*1.0f,overBgSprite.getHeight()/2);
		
		Animation anim = new Animation(0,0.1F,new int[]{R.drawable.over_l1,
				R.drawable.over_l2,R.drawable.over_l3}).autoRelease();
		Animate a = Animate.make(anim).autoRelease();
		bosSprite.runAction(RepeatForever.make(a).autoRelease());
		
		Sprite hairSprite = Sprite.make(Texture2D.makePNG(R.drawable.hair1).autoRelease()).autoRelease();
		overBgSprite.addChild(hairSprite);
		hairSprite.setPosition(bosSprite.getPositionX(),bosSprite.getPositionY()+bosSprite.getHeight()/2+hairSprite.getHeight()/8);
		
		Animation anim1 = new Animation(0,0.15F,new int[]{R.drawable.hair2,
				R.drawable.hair1}).autoRelease();
		Animate a1 = Animate.make(anim1).autoRelease();
		hairSprite.runAction(RepeatForever.make(a1).autoRelease());
		
		Sprite scoreSprite = Sprite.make(Texture2D.makePNG(R.drawable.score).autoRelease());
		overBgSprite.addChild(scoreSprite);
		scoreSprite.setPosition(overBgSprite.getWidth()/3+p2d(0),overBgSprite.getHeight()*0.6f-p2d(0));
		scoreSprite.autoRelease();
		
		// This uses scoreFont, which jOnExit unloads, so it must not run after the layer has
		// exited.
		BitmapFontLabel scoreBitmapFontLabel = BitmapFontLabel.make(scoreFont, String.valueOf(score));
		scoreBitmapFontLabel.setAlignment(1);
		overBgSprite.addChild(scoreBitmapFontLabel);
		scoreBitmapFontLabel.setAnchorX(0.5f);
		scoreBitmapFontLabel.setSpaceWidth(0);
		scoreBitmapFontLabel.setPosition(scoreSprite.getPositionX(),
				scoreSprite.getPositionY()-scoreSprite.getHeight()/2-scoreBitmapFontLabel.getHeight()*0.8f);
		scoreBitmapFontLabel.autoRelease();
		
		// Disabling the pause button keeps pauseClick from putting the pause panel over the
		// result.
		pauseButton.setEnabled(false);
		AudioManager.stopBackgroundMusic();
	}
	/**
	 * Restarts the round in place. resumeUI comes first so a paused Director runs again, then
	 * removeAllChildren(true) clears every sprite, panel and running action. closeScheduler must
	 * come before init, because init overwrites timer and targetSelector and the old scheduled
	 * Timer would otherwise keep calling updateRunning. After a loss, checkLose has already closed
	 * it and the call does nothing.
	 */
	public void resetClick(){
		Director.getInstance().resumeUI();
		AudioManager.stopBackgroundMusic();
		if(pauseBgSprite!=null){
			pauseBgSprite.setVisible(false);
			// Nulling the reference makes pauseClick build a new panel, since the old one was
			// removed with the other children.
			pauseBgSprite=null;
		}
		if(overBgSprite!=null){
			overBgSprite.setVisible(false);
			overBgSprite=null;
		}
		removeAllChildren(true);
		// The cleanup above stops the cool-downs and the tool's flight without their onStop, so
		// the new round starts with both skills ready and no tool.
		skillPaoReady=skillleiDianReady=true;
		// Cleared so updateRunning can roll tools again; for the reason given above, nothing else
		// would clear it.
		toolButton=null;
		Log.d("1", "1");
		closeScheduler();
		Log.d("2", "2");
		init();
		Log.d("3", "3");
	}
	public void rank(){
		mainActivity.showRanking();
	}
	/**
	 * Resumes the Director and the music and hides whichever panel is showing. Pausing never
	 * changed gameState, so play continues exactly where it stopped.
	 */
	public void continueClick(){
		Director.getInstance().resumeUI();
		AudioManager.resumeBackgroundMusic();
		if(pauseBgSprite!=null)pauseBgSprite.setVisible(false);
		if(overBgSprite!=null)overBgSprite.setVisible(false);
	}
	/**
	 * Leaves the game. mode is set to -1 in MainActivity before the loading scene replaces this
	 * one, and jOnExit handles the rest as the layer exits.
	 */
	public void homeClick(){
		Director.getInstance().resumeUI();
		if(pauseBgSprite!=null)pauseBgSprite.setVisible(false);
		if(overBgSprite!=null)overBgSprite.setVisible(false);
		stopBgMusic();
		mainActivity.mode=-1;
		Director.getInstance().replaceScene(new LoadingScence(mainActivity));
	}
	/**
	 * Toggles by asking AudioManager for the current mute state rather than trusting isSound, then
	 * swaps all four button textures to the matching icon.
	 */
	public void musicOn(){
		if(AudioManager.isMuted()){
			Texture2D texture2D = Texture2D.makePNG(R.drawable.sound_on).autoRelease();
			musicButton.setTexture(texture2D, texture2D, texture2D, texture2D);
			AudioManager.setMute(false);
			isSound=true;
		}else{
			Texture2D texture2D = Texture2D.makePNG(R.drawable.sound_off).autoRelease();
			musicButton.setTexture(texture2D, texture2D, texture2D, texture2D);
			AudioManager.setMute(true);
			isSound=false;
		}
	}
	/**
	 * Skill with a 15 s cool-down: the ProgressTimer runs from 0 to 100 over 15 s, and its onStop
	 * sets skillPaoReady again. The staffSprite loop is paused, and a 0.25 s DelayTime repeats
	 * three times on it. Each onStart of the delay removes and scores the front runner, if there
	 * is one, so up to three runners go about 0.25 s apart. The cool-down starts even when no
	 * runners are present.
	 */
	public void pao(){
		if(gameState==GAMEMING&&skillPaoReady){
			skillPaoReady=false;
			ProgressTo progressTo = ProgressTo.make(15, 0, 100).autoRelease();
			progressTo.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}
				@Override
				public void onStop(int arg0) {
					skillPaoReady=true;
				}
				@Override
				public void onStart(int arg0) {
					
				}
			});
			skillPaoProgressTimer.runAction(progressTo);
			
			staffSprite.pauseAllActions();
			
			DelayTime delayTime = DelayTime.make(0.25f).autoRelease();
			delayTime.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}
				@Override
				public void onStop(int arg0) {
				}
				
				
				@Override
				public void onStart(int arg0) {
					// With no runners this start does nothing, not even the texture swap.
					if(runners.size()>0){
						staffSprite.setTexture(Texture2D.makePNG(R.drawable.staff_pao).autoRelease());
						score+=scoreAdd;
						updateData();
						
						// The list entry is removed first so the next start takes the next runner.
						// Removing the sprite with cleanup also ends its walk and run loop.
						Sprite sprite = runners.get(0).getRunnerSprite();
						runners.remove(0);
						
						// A dead marker takes the runner's place and floats 50 dp up over 0.5 s,
						// then its onStop removes it. The sound plays as the float begins.
						Sprite deadSprite = Sprite.make(Texture2D.makePNG(R.drawable.dead).autoRelease()).autoRelease();
						deadSprite.setPosition(sprite.getPositionX(),sprite.getPositionY());
						addChild(deadSprite,11);
						MoveBy moveBy = MoveBy.make(0.5f, 0, p2d(50)).autoRelease();
						removeChild(sprite, true);
						moveBy.setCallback(new Action.Callback() {
							@Override
							public void onUpdate(int arg0, float arg1) {
							}
							@Override
							public void onStop(int actionId) {
								Action action = Action.from(actionId);
								Node node = action.getTarget();
								removeChild(node, true);
							}
							@Override
							public void onStart(int arg0) {
								AudioManager.playEffect(R.raw.huopao);
							}
						});
						deadSprite.runAction(moveBy);
						
						
					}
				}
			});
			// onStop restores the idle texture and resumes the loop paused above.
			Repeat repeat = Repeat.make(delayTime, 3).autoRelease();
			repeat.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}
				@Override
				public void onStop(int arg0) {
					staffSprite.setTexture(Texture2D.makePNG(R.drawable.staff1).autoRelease());
					staffSprite.resumeAllActions();
				}
				@Override
				public void onStart(int arg0) {
				}
			});
			staffSprite.runAction(repeat);
		}
	}
	/**
	 * Sweep skill with a 20 s cool-down. The looping leidian sprite starts just left of bossSprite
	 * near the top of the screen and moves left by the window width over 3 s. On every update,
	 * each runner whose box overlaps it is scored and removed, so one cast can clear several
	 * runners. onStart shows staffSprite casting for 0.5 s, and onStop removes the sprite.
	 */
	public void leidian(){
		if(gameState==GAMEMING&&skillleiDianReady){
			skillleiDianReady=false;
			ProgressTo progressTo = ProgressTo.make(20, 0, 100).autoRelease();
			progressTo.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}
				@Override
				public void onStop(int arg0) {
					skillleiDianReady=true;
				}
				@Override
				public void onStart(int arg0) {
					
				}
			});
			skillLeiDianProgressTimer.runAction(progressTo);
			AudioManager.playEffect(R.raw.shandian);
			final Sprite leidianSprite = Sprite.make(
					Texture2D.makePNG(R.drawable.sk_l2).autoRelease()).autoRelease();
			leidianSprite.setAnchor(0.5f, 0.5f);
			leidianSprite.setPosition(bossSprite.getPositionX()-bossSprite.getWidth()/2-leidianSprite.getWidth()/2, 
					size.height-leidianSprite.getHeight()*0.35f);
			addChild(leidianSprite,5000);
			leidianSprite.setScale(0.85f);
			Animation anim = new Animation(0,0.1F,new int[]{R.drawable.sk_l1,
					R.drawable.sk_l2,R.drawable.sk_l3,R.drawable.sk_l4}).autoRelease();
			Animate a = Animate.make(anim).autoRelease();
			leidianSprite.runAction(RepeatForever.make(a).autoRelease());
			
			
			
			MoveBy moveBy = MoveBy.make(3, -size.width, 0).autoRelease();
			moveBy.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int actionId, float time) {
					// Walks backward so runners.remove(i) does not shift entries still to be
					// checked. Every hit adds scoreAdd; for example, three hits on EASY add 180.
					for (int i = runners.size()-1; i >=0; i--) {
						if(runners.get(i).getRunnerSprite().getBoundingBoxRelativeToParent().isIntersect(leidianSprite
								.getBoundingBoxRelativeToParent())){
							score+=scoreAdd;
							updateData();
							
							Sprite sprite = runners.get(i).getRunnerSprite();
							runners.remove(i);
							Sprite deadSprite = Sprite.make(Texture2D.makePNG(R.drawable.dead).autoRelease()).autoRelease();
							deadSprite.setPosition(sprite.getPositionX(),sprite.getPositionY());
							addChild(deadSprite,11);
							MoveBy moveBy = MoveBy.make(0.5f, 0, p2d(50)).autoRelease();
							removeChild(sprite, true);
							moveBy.setCallback(new Action.Callback() {
								@Override
								public void onUpdate(int arg0, float arg1) {
								}
								@Override
								public void onStop(int actionId) {
									Action action = Action.from(actionId);
									Node node = action.getTarget();
									removeChild(node, true);
								}
								@Override
								public void onStart(int arg0) {
								}
							});
							deadSprite.runAction(moveBy);
						}
					}
				}
				@Override
				public void onStop(int actionId) {
					Action action = Action.from(actionId);
					Node node = action.getTarget();
					removeChild(node, true);
				}
				@Override
				public void onStart(int actionId) {
					staffSprite.pauseAllActions();
					staffSprite.setTexture(Texture2D.makePNG(R.drawable.staff_lei).autoRelease());
					
					// Restores the idle texture and loop after 0.5 s, independently of the 3 s
					// sweep.
					DelayTime delayTime = DelayTime.make(0.5f).autoRelease();
					delayTime.setCallback(new Action.Callback() {
						@Override
						public void onUpdate(int arg0, float arg1) {
						}
						@Override
						public void onStop(int arg0) {
							staffSprite.setTexture(Texture2D.makePNG(R.drawable.staff1).autoRelease());
							staffSprite.resumeAllActions();
						}
						@Override
						public void onStart(int arg0) {
						}
					});
					staffSprite.runAction(delayTime);
					
					
				}
			});
			leidianSprite.runAction(moveBy);
		}
	}
	/**
	 * One game tick, every 0.01 s between the intro and a loss or reset. Order: scroll the
	 * scenery, maybe add buildings, test for a loss, then the spawn and tool rolls. If checkLose
	 * ends the round, the rest of this call still runs.
	 */
	public void updateRunning(float f,int a){
		moveGround();
		moveBuildings();
		checkLose();
		t++;
		// A spawn needs at least runnnerAddCount ticks and fewer live runners than a fresh draw
		// from 5 to 9. With 6 alive, only draws of 7, 8 or 9 pass, so 3 chances in 5. If the draw
		// fails, t keeps counting and the test repeats next tick.
		if(t>=runnnerAddCount&&runners.size()<random.nextInt(5)+5){
			addRunner();
			t=0;
		}
		skillhelpCount++;
		// With no tool on screen, once the counter reaches a fresh draw between 800 and 1199 ticks
		// it resets. A tool then appears if nextInt(100) gives 21 to 99, which is 79 chances in
		// 100. The counter keeps counting while a tool is up, so the roll can fire as soon as
		// toolButton clears.
		if(toolButton==null&&skillhelpCount>=random.nextInt(400)+800){
			skillhelpCount=0;
			if(random.nextInt(100)>20){
				addTools();
			}
		}
	}
	/**
	 * Handles a type button; only the front runner counts. A matching type scores, takes the
	 * runner out of the list at once and plays its death. Any other type plays the miss penalty.
	 * Nothing happens outside GAMEMING or with no runners.
	 */
	public void selectRunner(final int type){
		if(gameState==GAMEMING&&runners.size()!=0){
			Runner runner = runners.get(0);
			Log.d("selectRunner", type+":"+runner.getType());
			if(runner.getType()==type){
				score+=scoreAdd;
				updateData();
				
				AudioManager.playEffect(R.raw.destroyrunnner);
				
				// Leaving the list immediately means the next tap already targets the next runner
				// while this sprite is still animating.
				runners.remove(runner);
				Sprite sprite = runner.getRunnerSprite();
				
				staffSprite.pauseAllActions();
				staffSprite.setTexture(Texture2D.makePNG(R.drawable.staff_look).autoRelease());
				DelayTime delayTime = DelayTime.make(0.2f).autoRelease();
				delayTime.setCallback(new Action.Callback() {
					@Override
					public void onUpdate(int arg0, float arg1) {
					}
					@Override
					public void onStop(int arg0) {
						staffSprite.setTexture(Texture2D.makePNG(R.drawable.staff1).autoRelease());
						staffSprite.resumeAllActions();
					}
					@Override
					public void onStart(int arg0) {
					}
				});
				staffSprite.runAction(delayTime);
				
				// Stops only the walk and keeps the run loop, then drops the sprite 100 dp over
				// 0.5 s. Its onStop swaps it for a dead marker that floats 50 dp up and then
				// removes itself.
				sprite.stopAction(MOVETAG);
				MoveBy moveBy = MoveBy.make(0.5f, 0, -p2d(100)).autoRelease();
				moveBy.setCallback(new Action.Callback() {
					@Override
					public void onUpdate(int arg0, float arg1) {
					}
					@Override
					public void onStop(int actionId) {
						Action action = Action.from(actionId);
						Node node = action.getTarget();
						
						Sprite sprite = Sprite.make(Texture2D.makePNG(R.drawable.dead).autoRelease()).autoRelease();
						// The marker copies the node's position before the node is removed.
						sprite.setPosition(node.getPositionX(),node.getPositionY());
						addChild(sprite,100);
						MoveBy moveBy = MoveBy.make(0.5f, 0, p2d(50)).autoRelease();
						
						removeChild(node, true);
						sprite.runAction(moveBy);
						moveBy.setCallback(new Action.Callback() {
							
							@Override
							public void onUpdate(int arg0, float arg1) {
								
							}
							
							@Override
							public void onStop(int actionId) {
								Action action = Action.from(actionId);
								Node node = action.getTarget();
								removeChild(node, true);
							}
							
							@Override
							public void onStart(int arg0) {
								
							}
						});
					}
					@Override
					public void onStart(int arg0) {
					}
				});
				sprite.runAction(moveBy);
				
			}else{
				AudioManager.playEffect(R.raw.miss);
				// A wrong tap sets gameState to PAUSE for 1 s. That blocks selectRunner, pao and
				// leidian, but runners and the loop keep moving, so the penalty is lost time. If the
				// round ends meanwhile, gameState stays OVER.
				gameState = PAUSE;
				final Sprite chaSprite = Sprite.make(Texture2D.makePNG(R.drawable.cha).autoRelease()).autoRelease();
				chaSprite.setPosition(size.width/2, size.height/2);
				addChild(chaSprite,100);
				
				// chaSprite shows for 1 s. Its DelayTime onStop both removes it and ends the
				// penalty.
				DelayTime delayTime = DelayTime.make(1).autoRelease();
				delayTime.setCallback(new Action.Callback() {
					@Override
					public void onUpdate(int arg0, float arg1) {
					}
					@Override
					public void onStop(int actionId) {
						Action action = Action.from(actionId);
						Node node = action.getTarget();
						removeChild(node, true);
						if(gameState==PAUSE)gameState=GAMEMING;
					}
					@Override
					public void onStart(int arg0) {
					}
				});
				chaSprite.runAction(delayTime);
				chaSprite.autoRelease();
				
			}
		}
	}
	/**
	 * Only copies score into the top-bar label. Every scorer changes score first and then calls
	 * this.
	 */
	public void updateData(){
		scoreBitmapFontLabel.setText(String.valueOf(score));
	}
	/**
	 * Tap on a flying pickup. The button is disabled first so a second tap cannot start another
	 * flight, and then it flies for 1 s to the matching skill button. On arrival, that skill's
	 * cool-down action is stopped, its timer is shown full and its ready flag is set. Then the
	 * pickup is removed and toolButton is cleared.
	 */
	public void tool(){
		if(toolButton!=null){
			Log.d("tool", "tool");
			toolButton.setEnabled(false);
			AudioManager.playEffect(R.raw.gettool);
			MoveTo m = null;
			// toolType was set in addTools to match the pickup's icon: 0 sends it to pao, 1 to
			// leidian.
			switch (toolType) {
			case 0:
				m = MoveTo.make(1, toolButton.getPositionX(),toolButton.getPositionY(), 
						skillPaoButton.getPositionX(), skillPaoButton.getPositionY()).autoRelease();
				m.setCallback(new Action.Callback() {
					@Override
					public void onUpdate(int arg0, float arg1) {
						
					}
					
					@Override
					public void onStop(int actionId) {
						 skillPaoReady=true;
						 // Stopping the ProgressTo ends the cool-down early, and the ready flag is
						 // set directly here rather than left to that action's onStop.
						 skillPaoProgressTimer.stopAllActions();
						 skillPaoProgressTimer.setPercentage(100);
						 
						 Action action = Action.from(actionId);
						 Node node = action.getTarget();
						 removeChild(node, true);
							
						 toolButton=null;
							Log.d("tool", "removeChild0");
					}
					
					@Override
					public void onStart(int arg0) {
						
					}
				});
				break;
			case 1:
				m = MoveTo.make(1, toolButton.getPositionX(),toolButton.getPositionY(), 
						skillLeiDianButton.getPositionX(), skillLeiDianButton.getPositionY()).autoRelease();
				m.setCallback(new Action.Callback() {
					@Override
					public void onUpdate(int arg0, float arg1) {
						
					}
					
					@Override
					public void onStop(int actionId) {
						 skillleiDianReady=true;
						 skillLeiDianProgressTimer.stopAllActions();
						 skillLeiDianProgressTimer.setPercentage(100);
						 
						 Action action = Action.from(actionId);
						 Node node = action.getTarget();
						 removeChild(node, true);
							toolButton=null;
							Log.d("tool", "removeChild1");
					}
					
					@Override
					public void onStart(int arg0) {
						
					}
				});
				break;

			default:
				break;
			}
			
			toolButton.runAction(m);
		}
	}
	/**
	 * Spawns one pickup; nextInt(2) picks the pao or leidian icon with equal odds. It starts just
	 * off the right edge at 70 to 80 percent of the screen height, spins once every 1.5 s and
	 * crosses leftward in 5 s. If it is not tapped, the MoveBy's onStop removes it and clears
	 * toolButton so another can spawn.
	 */
	public void addTools(){
		int rid = R.drawable.pao2;
		toolType=0;
		if(random.nextInt(2)>0){
			rid = R.drawable.leidian2;
			toolType=1;
		}
		Log.d("addTools", toolType+"");
		toolButton = Button.make(rid, rid, rid, rid, this,"tool");
		toolButton.setEnabled(true);
		toolButton.setPosition(size.width+toolButton.getWidth()/2, size.height*(0.7f+random.nextFloat()*0.1f)
				);
		addChild(toolButton,99);
		toolButton.setClickScale(1.1f);
		toolButton.autoRelease();
		
		RotateBy rotateBy = RotateBy.make(1.5f, 360).autoRelease();
		RepeatForever repeat = RepeatForever.make(rotateBy).autoRelease();
		toolButton.runAction(repeat);
		
		MoveBy moveBy = MoveBy.make(5, -size.width-toolButton.getWidth(), 0).autoRelease();
		moveBy.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int arg0, float arg1) {
			}
			@Override
			public void onStop(int actionId) {
				Action action = Action.from(actionId);
				Node node = action.getTarget();
				removeChild(node, true);
				toolButton=null;
				Log.d("addTools", "removeChild");
			}
			@Override
			public void onStart(int arg0) {
			}
		});
		toolButton.runAction(moveBy);
	}
	/**
	 * Spawns one runner at the left edge. Every 30th spawn speeds the round up one step until a
	 * floor is reached. EASY crossing goes from 10 s to 6 s, with the gap dropping 10 ticks a step
	 * (70, 60, 50, 40, 30). NOMAL goes from 9 s to 5 s in 8-tick steps (55 down to 23), and HARD
	 * from 8 s to 4 s in 3-tick steps (45 down to 33). Each step calls speedUpShow; at the floor
	 * the else branch only reassigns the floor value.
	 */
	public void addRunner(){
		runnerCount++;
		if(runnerCount%30==0){
			switch (mode) {
			case EASY:
				if(runnnerTime>6){
					runnnerTime--;
					runnnerAddCount-=10;
					speedUpShow();
				}else{
					runnnerTime=6;
				}
				break;
			case NOMAL:
				if(runnnerTime>5){
					runnnerTime--;
					runnnerAddCount-=8;
					speedUpShow();
				}else{
					runnnerTime=5;
				}
				break;
			case HARD:
				if(runnnerTime>4){
					runnnerTime--;
					runnnerAddCount-=3;
					speedUpShow();
				}else{
					runnnerTime=4;
				}
				break;

			default:
				break;
			}
		}
		// Type runs from 0 to mode - 1, matching the buttons that initViews made.
		int type = random.nextInt(mode);

		// First play: force the first runner type and show the help hints once
		if(!PrefUtil.getBoolPref("isplay",false)){
			type=0;
			// The pref is stored at once, so later spawns and later rounds skip this block.
			PrefUtil.setBoolPref("isplay",true);
			Sprite helpLeftSprite = Sprite.make(Texture2D.makePNG(R.drawable.help_left).autoRelease()).autoRelease();
			helpLeftSprite.setPosition(skillPaoButton.getPositionX()+helpLeftSprite.getWidth()/2, skillPaoButton.getPositionY()+skillPaoButton.getHeight()/2+helpLeftSprite.getHeight()/2);
			addChild(helpLeftSprite,999);
			// Each hint pulses between scale 1 and 1.1, one second each way, three times, about 6
			// s in all, and then removes itself.
			ScaleTo scaleTo = ScaleTo.make(1, 1, 1.1f).autoRelease();
			ScaleTo sc = scaleTo.reverse().autoRelease();
			Repeat repeat = Repeat.make(Sequence.make(scaleTo,sc).autoRelease(), 3).autoRelease();
			repeat.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
					
				}
				
				@Override
				public void onStop(int actionId) {
					Action action = Action.from(actionId);
					Node node = action.getTarget();
					removeChild(node, true);
				}
				
				@Override
				public void onStart(int arg0) {
					
				}
			});
			helpLeftSprite.runAction(repeat);
			
			
			Sprite helpRightSprite = Sprite.make(Texture2D.makePNG(R.drawable.help_right).autoRelease()).autoRelease();
			helpRightSprite.setPosition(size.width-helpRightSprite.getWidth()/2+p2d(40), p2d(60)+helpRightSprite.getHeight()/2);
			addChild(helpRightSprite,999);
			
			
			ScaleTo scaleTo1 = ScaleTo.make(1, 1, 1.1f).autoRelease();
			ScaleTo sc1 = scaleTo1.reverse().autoRelease();
			Repeat repeat1 = Repeat.make(Sequence.make(scaleTo1,sc1).autoRelease(), 3).autoRelease();
			repeat1.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
					
				}
				
				@Override
				public void onStop(int actionId) {
					Action action = Action.from(actionId);
					Node node = action.getTarget();
					removeChild(node, true);
				}
				
				@Override
				public void onStart(int arg0) {
					
				}
			});
			helpRightSprite.runAction(repeat1);
		}
		
		int[] rids = runnersRids[type];
		Sprite runnerSprite = Sprite.make(Texture2D.makePNG(rids[0]).autoRelease());
		runnerSprite.setAnchor(0.5f, 0.5f);
		// Starts half a width left of the screen, with its bottom level with the boss's bottom.
		// The MoveBy covers size.width in runnnerTime seconds; a window of 800 and 10 s gives 80
		// px per second. It overlaps bossSprite before the move ends, which checkLose detects.
		runnerSprite.setPosition(-runnerSprite.getWidth()/2, 
				bossSprite.getPositionY()-bossSprite.getHeight()/2+runnerSprite.getHeight()/2);
		addChild(runnerSprite,11);
		runnerSprite.autoRelease();
		
		Animation anim = new Animation(0,0.08f,new int[]{rids[0],
				rids[1],rids[2],rids[3],rids[4]}).autoRelease();
		Animate a = Animate.make(anim).autoRelease();
		runnerSprite.runAction(RepeatForever.make(a).autoRelease());
		
		MoveBy moveBy = MoveBy.make(runnnerTime,size.width, 0).autoRelease();
		// Tagged so selectRunner and checkLose can stop the walk without touching the run loop.
		moveBy.setTag(MOVETAG);
		runnerSprite.runAction(moveBy);
		
		Runner runner = new Runner(runnerSprite,type);
		runners.add(runner);
	}
	/**
	 * Pops the speed-up banner: it grows from 0 to full size in 0.5 s, fades out over 1 s, then
	 * removes itself.
	 */
	public void speedUpShow(){
		Sprite speedupsSprite = Sprite.make(Texture2D.makePNG(R.drawable.speedup).autoRelease()).autoRelease();
		speedupsSprite.setScale(0);
		speedupsSprite.setPosition(size.width/2, size.height/3*2);
		addChild(speedupsSprite,100);
		ScaleTo scaleTo = ScaleTo.make(0.5f, 0, 1).autoRelease();
		FadeTo fadeTo =FadeTo.make(1.0f, 255, 0).autoRelease();
		Sequence sequence = Sequence.make(scaleTo, fadeTo).autoRelease();
		sequence.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}
				@Override
				public void onStop(int actionId) {
					Action action = Action.from(actionId);
					Node node = action.getTarget();
					removeChild(node, true);
				}
				@Override
				public void onStart(int arg0) {
				}
			});
		speedupsSprite.runAction(sequence);
	}
	/**
	 * Ends the round when the front runner's box overlaps the boss's box; only index 0 is tested.
	 * It sets OVER, stops the tick and freezes the other runners by stopping their tagged walks,
	 * while their run loops continue. It then removes the front runner and bossSprite and plays a
	 * looping lose animation where the boss stood. That animation's 3 s DelayTime calls over.
	 */
	public void checkLose(){
		if(runners.size()==0)return;
		Runner runner = runners.get(0);
		if(runner.getRunnerSprite().getBoundingBoxRelativeToParent().isIntersect(bossSprite.getBoundingBoxRelativeToParent())){
			gameState=OVER;
			closeScheduler();
			// Starts at 1 because the front runner's sprite is removed below.
			for (int i = 1; i < runners.size(); i++) {
				runners.get(i).getRunnerSprite().stopAction(MOVETAG);
			}
			
			Sprite losesSprite = Sprite.make(Texture2D.makePNG(R.drawable.l1).autoRelease());
			losesSprite.setAnchor(0.5f, 0.5f);
			losesSprite.setPosition(bossSprite.getPositionX()-bossSprite.getWidth()/2, 
					bossSprite.getPositionY()+p2d(5));
			addChild(losesSprite,10);
			losesSprite.setScale(0.9F);
			losesSprite.autoRelease();
			Animation anim = new Animation(0,0.1F,new int[]{R.drawable.l1,
					R.drawable.l2,R.drawable.l3,R.drawable.l4,R.drawable.l5}).autoRelease();
			Animate a = Animate.make(anim).autoRelease();
			losesSprite.runAction(RepeatForever.make(a).autoRelease());
			AudioManager.playEffect(R.raw.lose);
			
			removeChild(runners.get(0).getRunnerSprite(), true);
			removeChild(bossSprite, true);
			
			DelayTime delayTime = DelayTime.make(3).autoRelease();
			delayTime.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int actionId, float arg1) {
				}
				@Override
				public void onStop(int actionId) {
					over();
				}
				@Override
				public void onStart(int arg0) {
				}
			});
			losesSprite.runAction(delayTime);
		}
	}

	
	/**
	 * Parallax scroll per tick, in dp: cloudTiledSprite 0.1, yuanshanSprite 0.2, yuanshuSprite
	 * 0.5, l2caocong2TiledSprite 0.7, groundTiledSprite, l2hulanTiledSprite and the buildings 2,
	 * and mulanTiledSprite 4. Buildings move at the ground's rate so they appear fixed to it.
	 */
	public void moveGround(){
		if(level!=2){
			cloudTiledSprite.offsetBy(p2d(-0.1f), 0);
			yuanshuSprite.offsetBy(p2d(-0.5f), 0);
		}
		mulanTiledSprite.offsetBy(p2d(-4f), 0);
		groundTiledSprite.offsetBy(p2d(-2f), 0);
		yuanshanSprite.offsetBy(p2d(-0.2f), 0);
		if(level==1&&l2caocong2TiledSprite!=null){
			l2caocong2TiledSprite.offsetBy(p2d(-0.7f),0);
			l2hulanTiledSprite.offsetBy(p2d(-2f),0);
		}
		// Backward loop so removing entry i leaves unvisited entries in place. A building is freed
		// once its center is a full width past the left edge; for example, a width of 100 goes at
		// x <= -100, when it is already fully off screen.
		for (int i = buildsSprites.size()-1; i>=0; i--) {
			if(buildsSprites.get(i).getPositionX()<=-buildsSprites.get(i).getWidth()){
				removeChild(buildsSprites.get(i), true);
				buildsSprites.remove(buildsSprites.get(i));
				Log.d("buildsSprites remove", "remove");
			}else{
				buildsSprites.get(i).translate(p2d(-2f), 0);
			}
		}
	}
	/**
	 * Adds a building group once tt exceeds the level's interval: after 201 ticks on level 0, 101
	 * on level 1 and 131 on level 2. tt is reset only here.
	 */
	public void moveBuildings(){
		tt++;
		switch (level) {
		case 0:
			if(tt>200){
				addBuildings();
				tt=0;
			}
			break;
		case 1:
			if(tt>100){
				addBuildings();
				tt=0;
			}
			break;
		case 2:
			if(tt>130){
				addBuildings();
				tt=0;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Places the opening group just beyond the right edge, so scenery arrives soon instead of
	 * after the first moveBuildings interval. Level 0 builds five sprites chained off each other's
	 * positions and sizes, level 1 builds one and level 2 builds four. Each goes into
	 * buildsSprites so moveGround scrolls and frees it.
	 */
	public void addFirstBuilding(){
		
		
		Sprite bu1Sprite,bu2Sprite,bu3Sprite,bu4Sprite;
		
		
		if(level==0){
			
			bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_yinghua).autoRelease());
			bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
					yuanshuSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(37));
			bu1Sprite.setAnchor(0.5f, 0.5f);
			addChild(bu1Sprite,9);
			bu1Sprite.autoRelease();
			buildsSprites.add(bu1Sprite);
			
			bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_liba).autoRelease());
			// p2d(random.nextInt(20)) adds a gap of 0 to 19 dp, so each round spaces the group a
			// little differently.
			bu2Sprite.setPosition(bu1Sprite.getPositionX()+bu1Sprite.getWidth()*0.5f+bu2Sprite.getWidth()/2+p2d(random.nextInt(20)), 
					bu1Sprite.getPositionY()-bu1Sprite.getHeight()/2-bu2Sprite.getHeight()/2);
			bu2Sprite.setAnchor(0.5f, 0.5f);
			addChild(bu2Sprite,9);
			bu2Sprite.autoRelease();
			buildsSprites.add(bu2Sprite);
			
			bu3Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_caofang).autoRelease());
			bu3Sprite.setPosition(bu2Sprite.getPositionX()+bu2Sprite.getWidth()/2+bu3Sprite.getWidth()/2, 
					yuanshuSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(55));
			bu3Sprite.setAnchor(0.5f, 0.5f);
			
			bu3Sprite.autoRelease();
			buildsSprites.add(bu3Sprite);
			
			bu4Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_liba).autoRelease());
			bu4Sprite.setPosition(bu3Sprite.getPositionX()-bu3Sprite.getWidth()*0.5f-p2d(random.nextInt(10)), 
					bu3Sprite.getPositionY()-bu3Sprite.getHeight()/2+bu4Sprite.getHeight()/2+p2d(3));
			bu4Sprite.setAnchor(0.5f, 0.5f);
			addChild(bu4Sprite,9);
			bu4Sprite.autoRelease();
			buildsSprites.add(bu4Sprite);
			
			Sprite bu5Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_liba).autoRelease());
			bu5Sprite.setPosition(bu3Sprite.getPositionX()+bu3Sprite.getWidth()*0.5f+p2d(random.nextInt(20)), 
					bu3Sprite.getPositionY()-bu3Sprite.getHeight()/2+bu5Sprite.getHeight()/2+p2d(3));
			bu5Sprite.setAnchor(0.5f, 0.5f);
			addChild(bu5Sprite,9);
			bu5Sprite.autoRelease();
			addChild(bu3Sprite,9);
			
			buildsSprites.add(bu5Sprite);
		}else if(level==1){
			bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l2_jingshideng).autoRelease());
			bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
					l2hulanTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(-9));
			bu1Sprite.setAnchor(0.5f, 0.5f);
			addChild(bu1Sprite,10);
			bu1Sprite.autoRelease();
			buildsSprites.add(bu1Sprite);
		}else if(level==2){
			bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_yifu).autoRelease());
			bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
					groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(45));
			bu1Sprite.setAnchor(0.5f, 0.5f);
			addChild(bu1Sprite,10);
			bu1Sprite.autoRelease();
			buildsSprites.add(bu1Sprite);
			
			bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_hx2).autoRelease());
			bu2Sprite.setPosition(bu1Sprite.getPositionX()-bu2Sprite.getWidth()*0.2f, 
					groundTiledSprite.getPositionY()+bu2Sprite.getHeight()/2+p2d(42));
			bu2Sprite.setAnchor(0.5f, 0.5f);
			addChild(bu2Sprite,10);
			bu2Sprite.autoRelease();
			buildsSprites.add(bu2Sprite);
			
			bu3Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_taiyangsan).autoRelease());
			bu3Sprite.setPosition(bu1Sprite.getPositionX()+bu1Sprite.getWidth()/2+bu3Sprite.getWidth()/2, 
					groundTiledSprite.getPositionY()+bu3Sprite.getHeight()/2+p2d(22));
			bu3Sprite.setAnchor(0.5f, 0.5f);
			addChild(bu3Sprite,10);
			bu3Sprite.autoRelease();
			buildsSprites.add(bu3Sprite);
			
			bu4Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_shuitong).autoRelease());
			bu4Sprite.setPosition(bu3Sprite.getPositionX()+bu4Sprite.getWidth()*1.5f, 
					groundTiledSprite.getPositionY()+bu4Sprite.getHeight()/2+p2d(44));
			bu4Sprite.setAnchor(0.5f, 0.5f);
			addChild(bu4Sprite,10);
			bu4Sprite.autoRelease();
			buildsSprites.add(bu4Sprite);
		}
	}
	/**
	 * Adds one randomly chosen group off the right edge: 6 patterns on level 0, 4 on level 1 and 9
	 * on level 2. The first sprite starts half its width past the edge, and the others are placed
	 * from its position and size with small random gaps. Every sprite made here is added both to
	 * the layer and to buildsSprites.
	 */
	public void addBuildings(){
		Sprite bu1Sprite,bu2Sprite,bu3Sprite,bu4Sprite;
		if(level==0){
			int pattern=random.nextInt(6);
			switch (pattern) {
			case 0:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_grass1).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						yuanshuSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(35));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,9);
				buildsSprites.add(bu1Sprite);
				bu1Sprite.autoRelease();
				break;
			case 1:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_grass1).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						yuanshuSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(35));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,9);
				buildsSprites.add(bu1Sprite);
				bu1Sprite.autoRelease();
				
				bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_grass2).autoRelease());
				// A random factor of 0.5 to 0.7 of bu2Sprite's width sets how far right of
				// bu1Sprite it sits.
				bu2Sprite.setPosition(bu1Sprite.getPositionX()+bu2Sprite.getWidth()*(random.nextFloat()*0.2f+0.5f), 
						bu1Sprite.getPositionY());
				bu2Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu2Sprite,9);
				bu2Sprite.autoRelease();
				buildsSprites.add(bu2Sprite);
				break;
			case 2:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_grass1).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						yuanshuSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(35));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				
				bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_tree).autoRelease());
				bu2Sprite.setPosition(bu1Sprite.getPositionX()+bu1Sprite.getWidth()*0.4f+p2d(random.nextInt(20)), 
						bu1Sprite.getPositionY()+p2d(random.nextInt(10)+10));
				bu2Sprite.setAnchor(0.5f, 0.5f);
				bu2Sprite.autoRelease();
				addChild(bu2Sprite,9);
				addChild(bu1Sprite,9);
				
				buildsSprites.add(bu2Sprite);
				
				bu3Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_grass2).autoRelease());
				bu3Sprite.setPosition(bu1Sprite.getPositionX()+bu3Sprite.getWidth()*(random.nextFloat()*0.2f+0.5f), 
						bu1Sprite.getPositionY());
				bu3Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu3Sprite,9);
				bu3Sprite.autoRelease();
				buildsSprites.add(bu3Sprite);
				break;
			case 3:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_yinghua).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						yuanshuSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(37));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,9);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				break;
			case 4:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_caofang).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						yuanshuSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(40));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				
				bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_liba).autoRelease());
				bu2Sprite.setPosition(bu1Sprite.getPositionX()+bu1Sprite.getWidth()*0.5f+p2d(random.nextInt(20)), 
						bu1Sprite.getPositionY()-bu1Sprite.getHeight()/2+bu2Sprite.getHeight()/2+p2d(5));
				bu2Sprite.setAnchor(0.5f, 0.5f);
				bu2Sprite.autoRelease();
				addChild(bu2Sprite,9);
				addChild(bu1Sprite,9);
				
				buildsSprites.add(bu2Sprite);
				break;
			case 5:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_yinghua).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						yuanshuSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(37));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,9);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				
				bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_liba).autoRelease());
				bu2Sprite.setPosition(bu1Sprite.getPositionX()+bu1Sprite.getWidth()*0.5f+bu2Sprite.getWidth()/2+p2d(random.nextInt(20)),
						bu1Sprite.getPositionY()-bu1Sprite.getHeight()/2-bu2Sprite.getHeight()/2);
				bu2Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu2Sprite,9);
				bu2Sprite.autoRelease();
				buildsSprites.add(bu2Sprite);
				
				bu3Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_caofang).autoRelease());
				bu3Sprite.setPosition(bu2Sprite.getPositionX()+bu2Sprite.getWidth()/2+bu3Sprite.getWidth()/2, 
						yuanshuSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(55));
				bu3Sprite.setAnchor(0.5f, 0.5f);
				bu3Sprite.autoRelease();
				buildsSprites.add(bu3Sprite);
				
				Sprite bu5Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_liba).autoRelease());
				bu5Sprite.setPosition(bu3Sprite.getPositionX()-bu3Sprite.getWidth()*0.5f-p2d(random.nextInt(10)), 
						bu3Sprite.getPositionY()-bu3Sprite.getHeight()/2+bu5Sprite.getHeight()/2+p2d(3));
				bu5Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu5Sprite,9);
				bu5Sprite.autoRelease();
				buildsSprites.add(bu5Sprite);
				
				bu4Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l1_liba).autoRelease());
				bu4Sprite.setPosition(bu3Sprite.getPositionX()+bu3Sprite.getWidth()*0.5f+p2d(random.nextInt(20)), 
						bu3Sprite.getPositionY()-bu3Sprite.getHeight()/2+bu4Sprite.getHeight()/2+p2d(3));
				bu4Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu4Sprite,9);
				bu4Sprite.autoRelease();
				addChild(bu3Sprite,9);
				buildsSprites.add(bu4Sprite);
				break;

			default:
				break;
			}
		}else if(level==1){
			// Each level 1 pattern adds one sprite standing on the l2hulanTiledSprite strip, 9 dp
			// below its center plus half the sprite's height.
			int pattern=random.nextInt(4);
			switch (pattern) {
			case 0:
				bu1Sprite= Sprite.make(Texture2D.makePNG(R.drawable.l2_lupai1).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						l2hulanTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(-9));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				break;
			case 1:
				bu1Sprite= Sprite.make(Texture2D.makePNG(R.drawable.l2_lupai2).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						l2hulanTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(-9));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				break;
			case 2:
				bu1Sprite= Sprite.make(Texture2D.makePNG(R.drawable.l2_ludeng).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						l2hulanTiledSprite.getPositionY()+bu1Sprite.getHeight()/2-p2d(9));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				bu1Sprite.autoRelease();
				addChild(bu1Sprite,10);
				buildsSprites.add(bu1Sprite);
				break;
			case 3:
				bu1Sprite= Sprite.make(Texture2D.makePNG(R.drawable.l2_jingshideng).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2, 
						l2hulanTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(-9));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				break;
			default:
				break;
			}
		}else if(level==2){
			// Level 2 sprites sit on the ground strip at per-texture offsets of 22 to 45 dp.
			// Patterns 5 to 8 add two to four sprites each.
			int pattern = random.nextInt(9);
			switch (pattern) {
			case 0:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_yeshu2).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(45));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				break;
			case 1:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_shuitong).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(44));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				break;
			case 2:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_hx1).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(44));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				break;
			case 3:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_taiyangsan).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(22));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				break;
			case 4:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_yifu).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(45));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				break;
			case 5:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_yeshu2).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(45));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				
				bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_shuitong).autoRelease());
				bu2Sprite.setPosition(bu1Sprite.getPositionX()+bu1Sprite.getWidth()/2, 
						groundTiledSprite.getPositionY()+bu2Sprite.getHeight()/2+p2d(44));
				bu2Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu2Sprite,10);
				bu2Sprite.autoRelease();
				buildsSprites.add(bu2Sprite);
				break;
			case 6:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_yifu).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(45));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				
				bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_hx2).autoRelease());
				bu2Sprite.setPosition(bu1Sprite.getPositionX()-bu2Sprite.getWidth()*0.4f,
						groundTiledSprite.getPositionY()+bu2Sprite.getHeight()/2+p2d(42));
				bu2Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu2Sprite,10);
				bu2Sprite.autoRelease();
				buildsSprites.add(bu2Sprite);
				
				bu3Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_piaoliupin).autoRelease());
				bu3Sprite.setPosition(bu1Sprite.getPositionX()+bu1Sprite.getWidth()*0.2f,
						groundTiledSprite.getPositionY()+bu3Sprite.getHeight()/2+p2d(44));
				bu3Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu3Sprite,10);
				bu3Sprite.autoRelease();
				buildsSprites.add(bu3Sprite);
				break;
			case 7:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_taiyangsan).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(22));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				
				bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_youyongquan).autoRelease());
				bu2Sprite.setPosition(bu1Sprite.getPositionX()+bu2Sprite.getWidth()*0.8f,
						groundTiledSprite.getPositionY()+bu2Sprite.getHeight()/2+p2d(33));
				bu2Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu2Sprite,10);
				bu2Sprite.autoRelease();
				buildsSprites.add(bu2Sprite);
				break;
			case 8:
				bu1Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_yifu).autoRelease());
				bu1Sprite.setPosition(size.width+bu1Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu1Sprite.getHeight()/2+p2d(45));
				bu1Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu1Sprite,10);
				bu1Sprite.autoRelease();
				buildsSprites.add(bu1Sprite);
				
				bu2Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_hx2).autoRelease());
				bu2Sprite.setPosition(bu1Sprite.getPositionX()-bu2Sprite.getWidth()*0.2f,
						groundTiledSprite.getPositionY()+bu2Sprite.getHeight()/2+p2d(42));
				bu2Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu2Sprite,10);
				bu2Sprite.autoRelease();
				buildsSprites.add(bu2Sprite);
				
				bu3Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_taiyangsan).autoRelease());
				bu3Sprite.setPosition(bu1Sprite.getPositionX()+bu1Sprite.getWidth()/2+bu3Sprite.getWidth()/2,
						groundTiledSprite.getPositionY()+bu3Sprite.getHeight()/2+p2d(22));
				bu3Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu3Sprite,10);
				bu3Sprite.autoRelease();
				buildsSprites.add(bu3Sprite);
				
				bu4Sprite = Sprite.make(Texture2D.makePNG(R.drawable.l3_shuitong).autoRelease());
				bu4Sprite.setPosition(bu3Sprite.getPositionX()+bu4Sprite.getWidth()*1.5f, 
						groundTiledSprite.getPositionY()+bu4Sprite.getHeight()/2+p2d(44));
				bu4Sprite.setAnchor(0.5f, 0.5f);
				addChild(bu4Sprite,10);
				bu4Sprite.autoRelease();
				buildsSprites.add(bu4Sprite);
				break;

			default:
				break;
			}
		}
		
	}
	/**
	 * Schedules the Timer made in init. Only the intro's go callback calls this, once per init.
	 */
	public void openScheduler(){
		Scheduler.getInstance().schedule(timer);
	}
	/**
	 * Unschedules the tick from both the global Scheduler and this node, hands the Timer to
	 * autoRelease and nulls both fields. The null test makes repeat calls do nothing, such as
	 * resetClick after a loss.
	 */
	public void closeScheduler(){
		if(timer!=null){
			Scheduler.getInstance().unschedule(timer);
			unschedule(targetSelector);
			timer.autoRelease();
			targetSelector=null;
			timer=null;
		}
	}
	
	/**
	 * Converts a dp value through ResolutionIndependent. Every fixed offset in the layer goes
	 * through it, so p2d(55) places the ground strip 55 dp up on any screen density.
	 */
	public float p2d(float p){
		return ResolutionIndependent.resolveDp(p);
	}
	@Override
	public void jDraw() {
	}
	@Override
	public void jOnEnter() {
	}
	/**
	 * Sends empty message 4 to MainActivity's handler once the scene's entry transition has
	 * finished.
	 */
	@Override
	public void jOnEnterTransitionDidFinish() {
		mainActivity._handler.sendEmptyMessage(4);
	}
	@Override
	public void jOnExit() {
		// Runs when the layer leaves the stage, for example after homeClick replaces the scene. It
		// stops the music, unloads the score font and stops the tick if it is still scheduled, so
		// updateRunning cannot fire on a layer that has gone.
		stopBgMusic();
		BitmapFont.unloadFont(scoreFont);
		if(timer!=null&&targetSelector!=null)closeScheduler();
	}

}
