package com.wiyun.engine.opengl;

import com.wiyun.engine.BaseWYObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the 2D engine's texture cache: the set of drawables whose textures are loaded.
 */
public class TextureManager extends BaseWYObject {
	private static final TextureManager INSTANCE = new TextureManager();
	private final Set<Integer> loaded = new HashSet<Integer>();

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	void add(int resId) {
		loaded.add(resId);
	}

	public void removeTexture(int resId) {
		loaded.remove(resId);
	}
}
