package com.garsario.adunion;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's ad object: no ad network. It keeps and logs what it was asked: set up,
 * the last ad point shown, resumed, destroyed.
 */
public class JoyAd {
	private static final String TAG = "JoyAd";
	private static JoyAd last;
	private boolean initialised;
	private String lastAdPoint;

	public JoyAd() {
		last = this;
	}

	/** The ad object made last. */
	public static JoyAd last() {
		return last;
	}

	public void initAd(Activity activity) {
		initialised = true;
		Log.i(TAG, "initAd " + activity.getClass().getSimpleName());
	}

	public void showAd(String adPoint) {
		lastAdPoint = adPoint;
		Log.i(TAG, "showAd " + adPoint);
	}

	public void resumeAd(Activity activity) {
		Log.i(TAG, "resumeAd " + activity.getClass().getSimpleName());
	}

	public void destroyAd() {
		initialised = false;
		Log.i(TAG, "destroyAd");
	}

	/** Every channel supports ads here. */
	public boolean haveSupportAd() {
		return true;
	}

	/** Seconds between two banner ads. */
	public int getSwitchTime() {
		return 30;
	}

	public boolean isInitialised() {
		return initialised;
	}

	public String getLastAdPoint() {
		return lastAdPoint;
	}
}
