package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's delay: does nothing for its duration.
 */
public class DelayTime extends Action {

	private DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}
}
