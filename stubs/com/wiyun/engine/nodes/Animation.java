package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;

/**
 * Stand-in for the 2D engine's animation: frames (drawables) shown for a fixed time each;
 * the id is not used.
 */
public class Animation extends BaseWYObject {
	final float delay;
	final int[] frames;

	public Animation(int id, float delay, int[] frames) {
		this.delay = delay;
		this.frames = frames;
	}

	public float getDelay() {
		return delay;
	}

	public int[] getFrames() {
		return frames;
	}
}
