package com.wiyun.engine.types;

/**
 * Stand-in for the 2D engine's rectangle: origin at the bottom left, y up.
 */
public class WYRect {
	public float x, y, width, height;

	public static WYRect make(float x, float y, float width, float height) {
		WYRect rect = new WYRect();
		rect.x = x;
		rect.y = y;
		rect.width = width;
		rect.height = height;
		return rect;
	}

	/** True when the two rectangles overlap by more than an edge. */
	public boolean isIntersect(WYRect other) {
		return x < other.x + other.width && other.x < x + width && y < other.y + other.height
				&& other.y < y + height;
	}

	public boolean containsPoint(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}
}
