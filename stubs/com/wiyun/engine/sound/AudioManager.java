package com.wiyun.engine.sound;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the 2D engine's audio: nothing is heard. It keeps the state a player would have:
 * which background music is playing, paused or stopped, the mute flag and the preloaded effects.
 */
public class AudioManager {
	private static int music;
	private static boolean musicPlaying;
	private static boolean muted;
	private static final Set<Integer> effects = new HashSet<Integer>();

	public static void preloadBackgroundMusic(int resId, int format) {
		// nothing is decoded, so there is nothing to load ahead
	}

	public static void playBackgroundMusic(int resId, int format, int loops) {
		music = resId;
		musicPlaying = true;
	}

	public static void pauseBackgroundMusic() {
		musicPlaying = false;
	}

	public static void resumeBackgroundMusic() {
		musicPlaying = music != 0;
	}

	public static void stopBackgroundMusic() {
		music = 0;
		musicPlaying = false;
	}

	/** The background music playing now, or 0 when it is stopped or paused. */
	public static int getBackgroundMusic() {
		return musicPlaying ? music : 0;
	}

	public static void preloadEffect(int resId, int format) {
		effects.add(resId);
	}

	public static void removeEffect(int resId) {
		effects.remove(resId);
	}

	public static void playEffect(int resId) {
		// no sound output
	}

	public static boolean isMuted() {
		return muted;
	}

	public static void setMute(boolean mute) {
		muted = mute;
	}
}
