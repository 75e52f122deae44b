package com.scoreloop.client.android.ui;

import android.content.Context;

/**
 * Stand-in for the scores service's singleton (no scores server can be had here).
 */
public class ScoreloopManagerSingleton {
	private static ScoreloopManager manager;

	public static void init(Context context, String gameSecret) {
		manager = new ScoreloopManager();
	}

	public static ScoreloopManager get() {
		return manager;
	}

	public static void destroy() {
		manager = null;
	}
}
