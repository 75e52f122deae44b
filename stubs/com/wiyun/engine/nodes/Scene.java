package com.wiyun.engine.nodes;

/**
 * Stand-in for the 2D engine's scene: a window-sized root node. With keys enabled, the back key
 * goes to onBackButton.
 */
public class Scene extends Node {
	boolean keyEnabled;

	public Scene() {
		Director.getInstance().fillWindow(this);
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	/** Returns true when the scene has handled the back key. */
	protected boolean onBackButton() {
		return false;
	}
}
