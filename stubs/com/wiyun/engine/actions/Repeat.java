package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's repeat: runs its action a number of times; the inner action's
 * callbacks fire on each run.
 */
public class Repeat extends Action {
	final Action action;
	final int times;
	int count;

	Repeat(Action action, int times) {
		super(0);
		this.action = action;
		this.times = times;
	}

	public static Repeat make(Action action, int times) {
		return new Repeat(action, times);
	}

	@Override
	void begin() {
		count = 0;
		action.start(target);
	}

	@Override
	void advance(float dt) {
		action.step(dt);
		if (action.done && !done && ++count < times) {
			float left = action.elapsed - action.duration;
			action.start(target);
			if (left > 0) action.step(left);
		}
	}

	@Override
	float progress() {
		return (float) count / times;
	}

	@Override
	boolean isFinished() {
		return count >= times;
	}

	@Override
	public void stop() {
		super.stop();
		action.stop();
	}
}
