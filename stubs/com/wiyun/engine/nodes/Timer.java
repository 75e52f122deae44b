package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Stand-in for the 2D engine's timer: a selector called once per interval.
 */
public class Timer extends BaseWYObject {
	final TargetSelector selector;
	final float interval;
	double elapsed;

	public Timer(TargetSelector selector, float interval) {
		this.selector = selector;
		this.interval = interval;
	}
}
