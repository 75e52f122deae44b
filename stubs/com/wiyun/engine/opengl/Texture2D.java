package com.wiyun.engine.opengl;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 2D engine's texture: no pixels are uploaded anywhere; it knows its drawable
 * and that drawable's real pixel size, unscaled.
 */
public class Texture2D extends BaseWYObject {
	private static final Map<Integer, float[]> SIZES = new HashMap<Integer, float[]>();
	private final int resId;
	private final float[] size;

	private Texture2D(int resId) {
		this.resId = resId;
		float[] known = SIZES.get(resId);
		if (known == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			Resources res = Director.getInstance().getContext().getResources();
			try (InputStream in = res.openRawResource(resId)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			known = new float[] { options.outWidth, options.outHeight };
			SIZES.put(resId, known);
		}
		size = known;
	}

	public static Texture2D makePNG(int resId) {
		return new Texture2D(resId);
	}

	public static Texture2D makeJPG(int resId) {
		return new Texture2D(resId);
	}

	public void loadTexture() {
		// no pixels are uploaded, so there is nothing to load ahead
	}

	public int getResId() {
		return resId;
	}

	public float getWidth() {
		return size[0];
	}

	public float getHeight() {
		return size[1];
	}
}
