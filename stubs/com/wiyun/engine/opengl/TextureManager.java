package com.wiyun.engine.opengl;

import com.wiyun.engine.BaseWYObject;

/**
 * Stand-in for the 2D engine's texture cache: no pixels are uploaded, so it holds nothing.
 */
public class TextureManager extends BaseWYObject {
	private static final TextureManager INSTANCE = new TextureManager();

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public void removeTexture(int resId) {
		// no texture is kept, so there is nothing to free
	}
}
