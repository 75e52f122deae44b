package com.wiyun.engine.utils;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the 2D engine's bitmap font: opens the raw font resource (so a missing font fails
 * as it would) and keeps no glyphs; labels use a fixed glyph box.
 */
public class BitmapFont extends BaseWYObject {
	/** The size of one glyph in pixels: labels are their text length times this box. */
	public static final float GLYPH_WIDTH = 16, GLYPH_HEIGHT = 24;

	public static BitmapFont loadFont(int resId) {
		try (InputStream in = Director.getInstance().getContext().getResources().openRawResource(resId)) {
			in.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return new BitmapFont();
	}

	public static void unloadFont(BitmapFont font) {
		// no glyphs are kept, so there is nothing to free
	}
}
