package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 2D engine's scheduler: each frame, a timer fires once for every whole interval
 * that has passed.
 */
public class Scheduler {
	private static final Scheduler INSTANCE = new Scheduler();
	final List<Timer> timers = new ArrayList<Timer>();

	public static Scheduler getInstance() {
		return INSTANCE;
	}

	public void schedule(Timer timer) {
		if (!timers.contains(timer)) {
			timer.elapsed = 0;
			timers.add(timer);
		}
	}

	public void unschedule(Timer timer) {
		timers.remove(timer);
	}

	void unscheduleSelector(TargetSelector selector) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			if (timer.selector == selector) {
				timers.remove(timer);
			}
		}
	}

	/** Drops the timers whose target is the node or one of its children. */
	void unscheduleTarget(Node node) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			for (Object t = timer.selector.getTarget(); t instanceof Node; t = ((Node) t).parent) {
				if (t == node) {
					timers.remove(timer);
					break;
				}
			}
		}
	}

	void tick(float dt) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			timer.elapsed += dt;
			while (timer.elapsed >= timer.interval && timers.contains(timer)) {
				timer.elapsed -= timer.interval;
				timer.selector.invoke();
			}
		}
	}
}
