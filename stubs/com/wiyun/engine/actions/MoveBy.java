package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's relative move: from where the node is when it starts.
 */
public class MoveBy extends Action {
	final float dx, dy;
	float startX, startY;

	private MoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy make(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	@Override
	void begin() {
		startX = target.getPositionX();
		startY = target.getPositionY();
	}

	@Override
	void update(float t) {
		target.setPosition(startX + dx * t, startY + dy * t);
	}
}
