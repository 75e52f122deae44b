package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's relative rotation, in degrees.
 */
public class RotateBy extends Action {
	final float angle;
	float startAngle;

	private RotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static RotateBy make(float duration, float angle) {
		return new RotateBy(duration, angle);
	}

	@Override
	void begin() {
		startAngle = target.getRotation();
	}

	@Override
	void update(float t) {
		target.setRotation(startAngle + angle * t);
	}
}
