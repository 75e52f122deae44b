package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's scale change from one scale to another.
 */
public class ScaleTo extends Action {
	final float from, to;

	private ScaleTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ScaleTo make(float duration, float from, float to) {
		return new ScaleTo(duration, from, to);
	}

	/** The same change played backwards. */
	public ScaleTo reverse() {
		return new ScaleTo(duration, to, from);
	}

	@Override
	void update(float t) {
		target.setScale(from + (to - from) * t);
	}
}
