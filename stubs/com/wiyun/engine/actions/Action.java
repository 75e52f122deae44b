package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 2D engine's action: runs over its duration on the node it was given. The
 * callback's onStart fires when it starts, onUpdate at each step, and onStop when it ends by
 * itself (not when it is stopped or its node is cleaned up).
 */
public abstract class Action extends BaseWYObject {
	private static int nextId = 1;
	private static final Map<Integer, Action> STARTED = new HashMap<Integer, Action>();
	final int id = nextId++;
	final float duration;
	float elapsed;
	Node target;
	int tag;
	Callback callback;
	boolean done;

	public interface Callback {
		void onStart(int actionId);

		void onStop(int actionId);

		void onUpdate(int actionId, float t);
	}

	protected Action(float duration) {
		this.duration = duration;
	}

	/** The action with that id while it is running. */
	public static Action from(int actionId) {
		return STARTED.get(actionId);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public Node getTarget() {
		return target;
	}

	public boolean isDone() {
		return done;
	}

	public void start(Node target) {
		this.target = target;
		elapsed = 0;
		done = false;
		STARTED.put(id, this);
		begin();
		if (callback != null) callback.onStart(id);
	}

	/** Ends the action without its onStop. */
	public void stop() {
		done = true;
		STARTED.remove(id);
	}

	public void step(float dt) {
		elapsed += dt;
		advance(dt);
		if (done) {
			return;
		}
		if (callback != null) callback.onUpdate(id, progress());
		if (!done && isFinished()) {
			done = true;
			if (callback != null) callback.onStop(id);
			STARTED.remove(id);
		}
	}

	/** Reads what the action starts from on its node. */
	void begin() {
	}

	/** Moves the node on to the action's current progress. */
	void advance(float dt) {
		update(progress());
	}

	void update(float t) {
	}

	float progress() {
		return duration <= 0 ? 1 : Math.min(1, elapsed / duration);
	}

	boolean isFinished() {
		return elapsed >= duration;
	}
}
