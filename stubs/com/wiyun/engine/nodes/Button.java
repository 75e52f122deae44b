package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Stand-in for the 2D engine's button: a node sized by its normal texture that calls its
 * selector when a touch is released inside it. A disabled button takes no touches.
 */
public class Button extends Node {
	Texture2D normal, selected, disabled;
	TargetSelector selector;
	boolean enabled = true;
	boolean pressed;

	public static Button make(int normal, int selected, Node target, String method) {
		return make(normal, selected, normal, normal, new TargetSelector(target, method, null));
	}

	public static Button make(int normal, int selected, int disabled, int focused, Node target,
			String method) {
		return make(normal, selected, disabled, focused, new TargetSelector(target, method, null));
	}

	public static Button make(int normal, int selected, int disabled, int focused,
			TargetSelector selector) {
		Button button = new Button();
		button.setTexture(Texture2D.makePNG(normal), Texture2D.makePNG(selected),
				Texture2D.makePNG(disabled), Texture2D.makePNG(focused));
		button.selector = selector;
		return button;
	}

	public void setTexture(Texture2D normal, Texture2D selected, Texture2D disabled,
			Texture2D focused) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	/** The texture the button shows now. */
	public Texture2D getTexture() {
		return !enabled ? disabled : pressed ? selected : normal;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setClickScale(float scale) {
		// nothing is drawn, so a pressed button does not grow
	}

	void press() {
		pressed = true;
	}

	void release(float x, float y) {
		pressed = false;
		if (enabled && getBoundingBoxRelativeToWorld().containsPoint(x, y)) {
			selector.invoke();
		}
	}
}
