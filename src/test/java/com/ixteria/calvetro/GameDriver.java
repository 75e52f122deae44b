package com.ixteria.calvetro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Plays the game as a user does: MainActivity launched, touches on the engine view, time passing. */
public class GameDriver {
	public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	public void advance(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** From the start menu: start, swipe to the page, tap it, and wait for the game screen. */
	public void startLevel(int page) {
		advance(0.1);
		tap(R.drawable.start_bt);
		for (int i = 0; i < page; i++) {
			swipe(500, 200, 100, 200);
		}
		tap(new int[] { R.drawable.lv_easy, R.drawable.lv_normal, R.drawable.lv_hard }[page]);
		advance(0.2);
	}

	public <T extends Node> T layer(Class<T> type) {
		for (Node child : Director.getInstance().getRunningScene().getChildren()) {
			if (type.isInstance(child)) return type.cast(child);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/** The first visible sprite or button in the running scene showing that drawable, or null. */
	public Node find(int drawable) {
		return find(Director.getInstance().getRunningScene(), drawable);
	}

	private Node find(Node node, int drawable) {
		if (!node.isVisible()) return null;
		if ((node instanceof Sprite && ((Sprite) node).getTexture().getResId() == drawable)
				|| (node instanceof Button && ((Button) node).getTexture().getResId() == drawable)) {
			return node;
		}
		for (Node child : node.getChildren()) {
			Node found = find(child, drawable);
			if (found != null) return found;
		}
		return null;
	}

	public void tap(int drawable) {
		Node node = find(drawable);
		if (node == null) throw new AssertionError("nothing shows drawable " + drawable);
		tap(node);
	}

	public void tap(Node node) {
		WYRect box = node.getBoundingBoxRelativeToWorld();
		touch(box.x + box.width / 2, box.y + box.height / 2);
	}

	public void touch(float x, float y) {
		swipe(x, y, x, y);
	}

	/** A finger put down at one point and lifted at another, in engine coordinates. */
	public void swipe(float x1, float y1, float x2, float y2) {
		float h = Director.getInstance().getWindowSize().height;
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.wyv).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, h - y1, 0));
		activity.findViewById(R.id.wyv).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x2, h - y2, 0));
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
