package com.garsario.adunion;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's banner: no ad network. It keeps and logs what it was asked: built
 * (how often, at which position), shown or closed, destroyed.
 */
public class JoyBannerAd {
	private static final String TAG = "JoyBannerAd";
	private static JoyBannerAd last;
	private JoyBannerAdPosition position;
	private int builds;
	private boolean shown;

	public JoyBannerAd() {
		last = this;
	}

	/** The banner made last. */
	public static JoyBannerAd last() {
		return last;
	}

	public void initBannerAd(Activity activity, JoyBannerAdPosition position) {
		this.position = position;
		builds++;
		Log.i(TAG, "initBannerAd " + position);
	}

	public void showBannerAd() {
		shown = true;
		Log.i(TAG, "showBannerAd");
	}

	public void closeBannerAd() {
		shown = false;
		Log.i(TAG, "closeBannerAd");
	}

	public void destroyBannerAd() {
		shown = false;
		position = null;
		Log.i(TAG, "destroyBannerAd");
	}

	public JoyBannerAdPosition getPosition() {
		return position;
	}

	public int getBuilds() {
		return builds;
	}

	public boolean isShown() {
		return shown;
	}
}
