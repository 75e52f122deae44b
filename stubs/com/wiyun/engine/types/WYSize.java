package com.wiyun.engine.types;

/**
 * Stand-in for the 2D engine's size type: a width and a height.
 */
public class WYSize {
	public float width;
	public float height;

	public static WYSize make(float width, float height) {
		WYSize size = new WYSize();
		size.width = width;
		size.height = height;
		return size;
	}
}
