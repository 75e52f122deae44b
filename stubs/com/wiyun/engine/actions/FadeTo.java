package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's fade between two alpha values (0 to 255): nothing is drawn, so it
 * only takes its duration.
 */
public class FadeTo extends Action {

	private FadeTo(float duration) {
		super(duration);
	}

	public static FadeTo make(float duration, int from, int to) {
		return new FadeTo(duration);
	}
}
