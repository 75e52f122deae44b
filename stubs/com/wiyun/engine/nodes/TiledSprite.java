package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/**
 * Stand-in for the 2D engine's tiled sprite: a texture repeated and scrolled. Nothing is drawn,
 * so it keeps neither its tiling nor its scroll offset.
 */
public class TiledSprite extends Sprite {

	public static TiledSprite make(Texture2D texture) {
		TiledSprite sprite = new TiledSprite();
		sprite.setTexture(texture);
		return sprite;
	}

	public void setTileDirection(boolean x, boolean y) {
		// nothing is drawn, so there are no tiles to lay out
	}

	public void offsetBy(float dx, float dy) {
		// nothing is drawn, so there is no scroll to keep
	}
}
