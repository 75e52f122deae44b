package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/**
 * Stand-in for the 2D engine's progress timer: a sprite that shows a percentage of itself.
 */
public class ProgressTimer extends Sprite {
	float percentage;

	public static ProgressTimer make(Texture2D texture) {
		ProgressTimer timer = new ProgressTimer();
		timer.setTexture(texture);
		return timer;
	}

	public void setStyle(int style) {
		// nothing is drawn, so the shape the percentage takes does not matter
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public float getPercentage() {
		return percentage;
	}
}
