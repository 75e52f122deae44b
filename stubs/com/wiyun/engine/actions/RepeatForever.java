package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's endless repeat; the inner action's callbacks fire on each run.
 */
public class RepeatForever extends Action {
	final Action action;

	private RepeatForever(Action action) {
		super(0);
		this.action = action;
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	@Override
	void begin() {
		action.start(target);
	}

	@Override
	void advance(float dt) {
		action.step(dt);
		if (action.done && !done) {
			float left = action.elapsed - action.duration;
			action.start(target);
			if (left > 0) action.step(left);
		}
	}

	@Override
	float progress() {
		return 0;
	}

	@Override
	boolean isFinished() {
		return false;
	}

	@Override
	public void stop() {
		super.stop();
		action.stop();
	}
}
