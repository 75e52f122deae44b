package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's endless repeat; the inner action's callbacks fire on each run.
 */
public class RepeatForever extends Repeat {

	private RepeatForever(Action action) {
		super(action, Integer.MAX_VALUE);
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}
}
