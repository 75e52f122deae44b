package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's relative rotation, in degrees: nothing is drawn, so it only takes
 * its duration.
 */
public class RotateBy extends Action {

	private RotateBy(float duration) {
		super(duration);
	}

	public static RotateBy make(float duration, float angle) {
		return new RotateBy(duration);
	}
}
