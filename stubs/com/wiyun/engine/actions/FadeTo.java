package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's fade between two alpha values (0 to 255).
 */
public class FadeTo extends Action {
	final int from, to;

	private FadeTo(float duration, int from, int to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static FadeTo make(float duration, int from, int to) {
		return new FadeTo(duration, from, to);
	}

	@Override
	void update(float t) {
		target.setAlpha(Math.round(from + (to - from) * t));
	}
}
