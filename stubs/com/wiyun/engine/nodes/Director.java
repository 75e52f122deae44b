package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 2D engine's director. It draws nothing; it ticks on the main looper about
 * every 16 ms. Each frame runs the scene changes and runThread runnables asked for so far, then,
 * unless the UI is paused, the timers and the actions of the scene that is showing. It keeps the
 * scene stack and routes touches and the back key into the running scene.
 */
public class Director {
	static final long FRAME_MS = 16;
	private static final Director INSTANCE = new Director();
	private Context context;
	private Handler handler;
	private final List<Scene> scenes = new ArrayList<Scene>();
	private final List<Runnable> pending = new ArrayList<Runnable>();
	private boolean uiPaused;
	private long lastFrame;
	private Node touched;
	private float downX, downY;

	public static Director getInstance() {
		return INSTANCE;
	}

	/** Starts a fresh engine on the view: empty scene stack, no timers, frames on the main looper. */
	public void attachInView(WYGLSurfaceView view) {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		context = view.getContext();
		scenes.clear();
		pending.clear();
		Scheduler.getInstance().timers.clear();
		uiPaused = false;
		touched = null;
		view.requestFocus();
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			List<Runnable> jobs = new ArrayList<Runnable>(pending);
			pending.clear();
			for (Runnable job : jobs) {
				job.run();
			}
			if (!uiPaused) {
				Scheduler.getInstance().tick(dt);
				Scene scene = getRunningScene();
				if (scene != null) {
					scene.stepActions(dt);
				}
			}
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public Context getContext() {
		return context;
	}

	public WYSize getWindowSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return WYSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	/** Makes the node window-sized and anchored at its bottom left, as layers and scenes are. */
	void fillWindow(Node node) {
		WYSize size = getWindowSize();
		node.setContentSize(size.width, size.height);
		node.setAnchor(0, 0);
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void runThread(Runnable runnable) {
		pending.add(runnable);
	}

	public void runWithScene(final Scene scene) {
		pending.add(new Runnable() {
			@Override
			public void run() {
				show(scene);
			}
		});
	}

	public void pushScene(final Scene scene) {
		pending.add(new Runnable() {
			@Override
			public void run() {
				getRunningScene().visit(Node.EXIT);
				show(scene);
			}
		});
	}

	public void replaceScene(final Scene scene) {
		pending.add(new Runnable() {
			@Override
			public void run() {
				end(scenes.remove(scenes.size() - 1));
				show(scene);
			}
		});
	}

	public void popScene() {
		pending.add(new Runnable() {
			@Override
			public void run() {
				end(scenes.remove(scenes.size() - 1));
				if (!scenes.isEmpty()) {
					enter(getRunningScene());
				}
			}
		});
	}

	private void show(Scene scene) {
		scenes.add(scene);
		enter(scene);
	}

	private void enter(Scene scene) {
		scene.visit(Node.ENTER);
		scene.visit(Node.ENTER_DONE);
	}

	private void end(Scene scene) {
		scene.visit(Node.EXIT);
		scene.cleanup();
	}

	public void pauseUI() {
		uiPaused = true;
	}

	public void resumeUI() {
		uiPaused = false;
	}

	/** Engine coordinates: origin bottom left, so the view's y is flipped. */
	public boolean onTouch(MotionEvent event) {
		Scene scene = getRunningScene();
		float x = event.getX(), y = getWindowSize().height - event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = scene == null ? null : hit(scene, x, y);
			downX = x;
			downY = y;
			if (touched instanceof Button) {
				((Button) touched).press();
			}
			return touched != null;
		case MotionEvent.ACTION_UP:
			Node node = touched;
			touched = null;
			if (node instanceof Button) {
				((Button) node).release(x, y);
			} else if (node instanceof PageControl) {
				((PageControl) node).release(x - downX, y - downY);
			}
			return node != null;
		case MotionEvent.ACTION_CANCEL:
			touched = null;
			return true;
		default:
			return touched != null;
		}
	}

	/** The topmost visible enabled button or page control under the point, children first. */
	private Node hit(Node node, float x, float y) {
		if (!node.visible) {
			return null;
		}
		for (int i = node.children.size() - 1; i >= 0; i--) {
			Node found = hit(node.children.get(i), x, y);
			if (found != null) {
				return found;
			}
		}
		boolean touchable = node instanceof PageControl
				|| (node instanceof Button && ((Button) node).enabled);
		return touchable && node.getBoundingBoxRelativeToWorld().containsPoint(x, y) ? node : null;
	}

	/** The back key goes to the running scene when it has keys enabled; true when it took it. */
	public boolean onBackButton() {
		Scene scene = getRunningScene();
		return scene != null && scene.keyEnabled && scene.onBackButton();
	}
}
