package com.wiyun.engine.nodes;

/**
 * Stand-in for the 2D engine's layer: a window-sized node anchored at its bottom left.
 */
public class Layer extends Node {

	public Layer() {
		Director.getInstance().fillWindow(this);
	}
}
