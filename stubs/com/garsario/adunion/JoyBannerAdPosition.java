package com.garsario.adunion;

/**
 * Stand-in for the ad SDK's banner positions (no ad network can be had here).
 */
public enum JoyBannerAdPosition {
	POS_LEFT_TOP, POS_CENTER_BOTTOM
}
