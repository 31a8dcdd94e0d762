/*
 * Gives the load_image view id the constant name loadingImage.
 */
package com.evravik.autotraffic.common;

public final class AppViewIds {
	public static final int loadingImage = R.id.load_image;
}
