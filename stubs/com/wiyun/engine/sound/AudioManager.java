package com.wiyun.engine.sound;

/**
 * Stand-in for the 2D engine's audio: nothing is heard. It keeps the state a player would have:
 * which background music is playing, paused or stopped, and the mute flag.
 */
public class AudioManager {
	private static int music;
	private static boolean musicPlaying;
	private static boolean muted;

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
		// nothing is decoded, so there is nothing to load ahead
	}

	public static void removeEffect(int resId) {
		// no effect is kept, so there is nothing to free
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
