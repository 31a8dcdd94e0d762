/*
 * Gives the website string resource id a constant name.
 */
package com.evravik.autotraffic.common;

public final class StringIds {
	public static final int website = R.string.website;
}
