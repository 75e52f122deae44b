package com.wiyun.engine.nodes;

/**
 * Stand-in for the 2D engine's Java callbacks of a node. jDraw is never called: nothing is drawn.
 */
public interface INodeVirtualMethods {
	void jDraw();

	void jOnEnter();

	void jOnEnterTransitionDidFinish();

	void jOnExit();
}
