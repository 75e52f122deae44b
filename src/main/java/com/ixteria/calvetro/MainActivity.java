/*
 * Every ad call goes through the AdunionIns singleton. onResume resumes it and onDestroy tears it
 * down, so the next GetInstance builds a new one. The other public methods leave the app by
 * intent: the market page, a share chooser and the leaderboard screen. submitScore sends the
 * current mode with each score, so a layer must set mode before the round ends. exit only finishes
 * the activity once the user confirms the dialog.
 */
package com.ixteria.calvetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.util.SystemUtil;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.valravia.scence.StartScence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/**
 * The game's activity: it attaches the engine's view to the Director and starts on the start
 * menu. The layers reach the ads, scores, rating, sharing and leaving through it.
 */
public class MainActivity extends Activity {

	/** The chosen level: 3, 4 or 6 runner types; -1 while going back to the start menu. */
	public int mode;

	/** 1 sets the ads up, 4 closes the banner; 5 has no meaning. */
	public Handler _handler = new Handler(Looper.getMainLooper()) {
		// The handler is built on the main looper, so these ad calls run on the UI thread whatever
		// thread sent the message.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AdunionIns.GetInstance(MainActivity.this).InitAds();
				break;
			case 4:
				AdunionIns.GetInstance(MainActivity.this).CloseBannerAd();
				break;
			// Any other code, 5 included, is dropped.
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// setContentView must run first, or findViewById finds no wyv view to give the Director.
		Director.getInstance().attachInView((WYGLSurfaceView) findViewById(R.id.wyv));
		Director.getInstance().runWithScene(new StartScence(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdunionIns.GetInstance(this).ResumeAd();
	}

	@Override
	protected void onDestroy() {
		// This runs before super.onDestroy. Once destroyed, the singleton ignores ShowAds, and the
		// next GetInstance makes a fresh one.
		AdunionIns.GetInstance(this).DestroyAd();
		super.onDestroy();
	}

	/** Shown on the start menu, where the channel supports ads. */
	public void showBanner() {
		AdunionIns ad = AdunionIns.GetInstance(this);
		// The check goes to the ad SDK's own answer, so a channel without ads gets no banner call.
		if (ad.haveSupportAd()) {
			ad.ShowBannerAd(JoyBannerAdPosition.POS_LEFT_TOP);
		}
	}

	public void showPauseAd() {
		showAds("pause");
	}

	public void more() {
		showAds("more");
	}

	public void gift() {
		showAds("gift");
	}

	private void showAds(String point) {
		AdunionIns ad = AdunionIns.GetInstance(this);
		if (ad.haveSupportAd()) {
			ad.ShowAds(point);
		}
	}

	public void rate() {
		SystemUtil.openUrl(this, "market://details?id=" + getPackageName());
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharecontent));
		// The chooser carries the plain-text send intent inside it and uses R.string.share as its
		// title.
		startActivity(Intent.createChooser(intent, getString(R.string.share)));
	}

	public void showRanking() {
		startActivity(new Intent(this, LeaderboardsScreenActivity.class));
	}

	public void submitScore(int score) {
		// The score goes up as a double, paired with mode. For example, a 60 in the easy level is
		// stored as {60, 3}.
		ScoreloopManagerSingleton.get().onGamePlayEnded((double) score, mode);
	}

	public void exit() {
		// Sure finishes the activity and Cancel only dismisses the dialog. Nothing closes until
		// the user answers.
		new AlertDialog.Builder(this).setTitle(R.string.leavetitle).setMessage(R.string.leavemes)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
