package com.evravik.autotraffic.common.config;

/**
 * Intent actions the coach screens share.
 */
public final class CoachIntentConfig {
	/** Action of the intent that returns to the main screen. */
	public static String backViewAction;
}
