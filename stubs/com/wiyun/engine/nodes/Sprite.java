package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/**
 * Stand-in for the 2D engine's sprite: a node showing one texture, sized by it.
 */
public class Sprite extends Node {
	Texture2D texture;

	public static Sprite make(Texture2D texture) {
		Sprite sprite = new Sprite();
		sprite.setTexture(texture);
		return sprite;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		setContentSize(texture.getWidth(), texture.getHeight());
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setAutoFit(boolean autoFit) {
		// the texture always fills the content size: there is no drawing to fit
	}
}
