package com.evravik.autotraffic.common;

/**
 * Direction of the last vertical scroll on a BaseActivity.
 */
public final class ScrollFlags {
	/** True when the finger last moved up. */
	public static boolean scrollUp = false;
}
