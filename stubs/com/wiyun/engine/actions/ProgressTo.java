package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.ProgressTimer;

/**
 * Stand-in for the 2D engine's progress change of a progress timer, in percent.
 */
public class ProgressTo extends Action {
	final float from, to;

	private ProgressTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ProgressTo make(float duration, float from, float to) {
		return new ProgressTo(duration, from, to);
	}

	@Override
	void update(float t) {
		((ProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
