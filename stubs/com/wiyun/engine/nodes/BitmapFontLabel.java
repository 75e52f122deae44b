package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.BitmapFont;

/**
 * Stand-in for the 2D engine's bitmap-font label: keeps its text; its size is the text length
 * times the font's fixed glyph box.
 */
public class BitmapFontLabel extends Node {
	String text;

	public static BitmapFontLabel make(BitmapFont font, String text) {
		BitmapFontLabel label = new BitmapFontLabel();
		label.setText(text);
		return label;
	}

	public void setText(String text) {
		this.text = text;
		setContentSize(text.length() * BitmapFont.GLYPH_WIDTH, BitmapFont.GLYPH_HEIGHT);
	}

	public String getText() {
		return text;
	}

	public void setAlignment(int alignment) {
		// nothing is drawn, so the text has no alignment to keep
	}

	public void setSpaceWidth(float spaceWidth) {
		// every glyph, space too, takes the font's fixed glyph box
	}
}
