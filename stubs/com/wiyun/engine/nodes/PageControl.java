package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 2D engine's page control: a window-sized node showing one page at a time,
 * centred in it. A tap calls onPageClicked; a horizontal swipe goes to the next or previous page
 * and calls onPageChanged.
 */
public class PageControl extends Node {
	/** A touch that moves further than this, in pixels, is a swipe rather than a tap. */
	static final float SWIPE = 30;
	final List<Node> pages = new ArrayList<Node>();
	int current;
	IPageControlCallback callback;

	public interface IPageControlCallback {
		void onPageChanged(int tag, int page);

		void onPageClicked(int tag, int page);

		void onPagePositionChanged(int tag, int page, float position);
	}

	public static PageControl make() {
		PageControl control = new PageControl();
		Director.getInstance().fillWindow(control);
		return control;
	}

	public void setPageSpacing(float spacing) {
		// only the current page shows, so pages keep no spacing
	}

	public void addPage(Node page) {
		pages.add(page);
		page.setPosition(width / 2, height / 2);
		addChild(page);
		showPage(current);
	}

	public void setInitialPage(int page) {
		showPage(page);
	}

	public int getCurrentPage() {
		return current;
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	private void showPage(int page) {
		current = page;
		for (int i = 0; i < pages.size(); i++) {
			pages.get(i).setVisible(i == page);
		}
	}

	/** A touch let go after moving dx, dy from where it went down. */
	void release(float dx, float dy) {
		if (Math.abs(dx) <= SWIPE && Math.abs(dy) <= SWIPE) {
			callback.onPageClicked(0, current);
		} else if (Math.abs(dx) > Math.abs(dy)) {
			int page = Math.max(0, Math.min(pages.size() - 1, dx < 0 ? current + 1 : current - 1));
			if (page != current) {
				showPage(page);
				callback.onPageChanged(0, page);
			}
		}
	}
}
