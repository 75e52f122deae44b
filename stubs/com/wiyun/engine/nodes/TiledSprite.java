package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/**
 * Stand-in for the 2D engine's tiled sprite: a texture repeated along the chosen directions and
 * scrolled by an offset.
 */
public class TiledSprite extends Sprite {
	boolean tileX, tileY;
	float offsetX, offsetY;

	public static TiledSprite make(Texture2D texture) {
		TiledSprite sprite = new TiledSprite();
		sprite.setTexture(texture);
		return sprite;
	}

	public void setTileDirection(boolean x, boolean y) {
		tileX = x;
		tileY = y;
	}

	/** Scrolls the tiles; along a tiled direction the offset wraps at one texture length. */
	public void offsetBy(float dx, float dy) {
		offsetX = wrap(offsetX + dx, tileX, texture.getWidth());
		offsetY = wrap(offsetY + dy, tileY, texture.getHeight());
	}

	private static float wrap(float offset, boolean tiled, float length) {
		return tiled && length > 0 ? offset % length : offset;
	}
}
