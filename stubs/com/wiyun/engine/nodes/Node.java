package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 2D engine's node: the tree, its geometry (origin bottom left, y up, children
 * in their parent's space) and the actions running on it. Nothing is drawn.
 */
public class Node extends BaseWYObject {
	Node parent;
	int zOrder;
	final List<Node> children = new ArrayList<Node>();
	final List<Action> actions = new ArrayList<Action>();
	/** The actions that were running when pauseAllActions was called; later ones still run. */
	final List<Action> pausedActions = new ArrayList<Action>();
	INodeVirtualMethods virtualMethods;
	float x, y, width, height, anchorX = 0.5f, anchorY = 0.5f, scaleX = 1, scaleY = 1;
	boolean visible = true;

	public void autoRelease(boolean autoRelease) {
		// no memory management
	}

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		virtualMethods = methods;
	}

	public void setTouchEnabled(boolean enabled) {
		// touches reach buttons and page controls whatever their layer says
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/** Children stay in drawing order: by z, and in the order they were added within one z. */
	public void addChild(Node child, int z) {
		child.parent = this;
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) {
			i--;
		}
		children.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup) {
				child.cleanup();
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children)) {
			removeChild(child, cleanup);
		}
	}

	/** Stops the actions of this node and its children, and the timers that call into them. */
	void cleanup() {
		Scheduler.getInstance().unscheduleTarget(this);
		stopActionsOfTree();
	}

	private void stopActionsOfTree() {
		stopAllActions();
		for (Node child : children) {
			child.stopActionsOfTree();
		}
	}

	public List<Node> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void translate(float dx, float dy) {
		setPosition(x + dx, y + dy);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setAnchorX(float x) {
		anchorX = x;
	}

	public void setAnchorY(float y) {
		anchorY = y;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setAlpha(int alpha) {
		// nothing is drawn, so there is no opacity to keep
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** This node's box in its parent's space, from position, anchor, size and scale. */
	public WYRect getBoundingBoxRelativeToParent() {
		float w = width * scaleX, h = height * scaleY;
		return WYRect.make(x - anchorX * w, y - anchorY * h, w, h);
	}

	/** This node's box in window coordinates: its box carried through each parent's space. */
	public WYRect getBoundingBoxRelativeToWorld() {
		WYRect box = getBoundingBoxRelativeToParent();
		for (Node p = parent; p != null; p = p.parent) {
			box = WYRect.make(p.x + p.scaleX * (box.x - p.anchorX * p.width),
					p.y + p.scaleY * (box.y - p.anchorY * p.height), box.width * p.scaleX,
					box.height * p.scaleY);
		}
		return box;
	}

	public void runAction(Action action) {
		actions.add(action);
		action.start(this);
	}

	/** Stops this node's first action with the tag, without its onStop. */
	public void stopAction(int tag) {
		for (Action action : actions) {
			if (action.getTag() == tag) {
				actions.remove(action);
				pausedActions.remove(action);
				action.stop();
				return;
			}
		}
	}

	public void stopAllActions() {
		for (Action action : new ArrayList<Action>(actions)) {
			action.stop();
		}
		actions.clear();
		pausedActions.clear();
	}

	public void pauseAllActions() {
		pausedActions.addAll(actions);
	}

	public void resumeAllActions() {
		pausedActions.clear();
	}

	/** Steps the running actions of this node and its children by dt seconds. */
	void stepActions(float dt) {
		for (Action action : new ArrayList<Action>(actions)) {
			if (!action.isDone() && !pausedActions.contains(action)) {
				action.step(dt);
			}
			if (action.isDone()) {
				actions.remove(action);
				pausedActions.remove(action);
			}
		}
		for (Node child : new ArrayList<Node>(children)) {
			if (child.parent == this) {
				child.stepActions(dt);
			}
		}
	}

	public void unschedule(TargetSelector selector) {
		Scheduler.getInstance().unscheduleSelector(selector);
	}

	/** Calls a callback of this node and its children, parents first. */
	void visit(int callback) {
		if (virtualMethods != null) {
			switch (callback) {
			case ENTER: virtualMethods.jOnEnter(); break;
			case ENTER_DONE: virtualMethods.jOnEnterTransitionDidFinish(); break;
			default: virtualMethods.jOnExit(); break;
			}
		}
		for (Node child : new ArrayList<Node>(children)) {
			child.visit(callback);
		}
	}

	static final int ENTER = 0, ENTER_DONE = 1, EXIT = 2;
}
