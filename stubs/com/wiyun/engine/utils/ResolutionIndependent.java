package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;

/**
 * Stand-in for the 2D engine's density helper: dp times the display's density.
 */
public class ResolutionIndependent {

	public static float resolveDp(float dp) {
		return dp * Director.getInstance().getContext().getResources().getDisplayMetrics().density;
	}
}
