package com.wiyun.engine;

/**
 * Stand-in for the 2D engine's base object (the engine itself can't be had). The real one counts
 * native references; here there is no memory management, and autoRelease only hands the object
 * back typed as the caller wants it.
 */
public class BaseWYObject {

	@SuppressWarnings("unchecked")
	public <T> T autoRelease() {
		return (T) this;
	}
}
