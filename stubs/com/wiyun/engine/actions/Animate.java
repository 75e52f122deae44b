package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Stand-in for the 2D engine's frame animation: sets the sprite's texture to each frame in turn.
 */
public class Animate extends Action {
	final int[] frames;

	private Animate(Animation animation) {
		super(animation.getDelay() * animation.getFrames().length);
		frames = animation.getFrames();
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	void update(float t) {
		int frame = Math.min(frames.length - 1, (int) (t * frames.length));
		((Sprite) target).setTexture(Texture2D.makePNG(frames[frame]));
	}
}
