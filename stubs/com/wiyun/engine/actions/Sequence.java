package com.wiyun.engine.actions;

/**
 * Stand-in for the 2D engine's sequence: runs its actions one after the other; each inner action's
 * callbacks fire as it runs.
 */
public class Sequence extends Action {
	final Action[] actions;
	int current;

	private Sequence(Action... actions) {
		super(0);
		this.actions = actions;
	}

	public static Sequence make(Action first, Action second) {
		return new Sequence(first, second);
	}

	@Override
	void begin() {
		current = 0;
		actions[0].start(target);
	}

	@Override
	void advance(float dt) {
		Action action = actions[current];
		action.step(dt);
		if (action.done && !done) {
			float left = action.elapsed - action.duration;
			if (++current < actions.length) {
				actions[current].start(target);
				if (left > 0) actions[current].step(left);
			}
		}
	}

	@Override
	float progress() {
		return (float) current / actions.length;
	}

	@Override
	boolean isFinished() {
		return current >= actions.length;
	}

	@Override
	public void stop() {
		super.stop();
		if (current < actions.length) actions[current].stop();
	}
}
