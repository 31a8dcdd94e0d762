/*
 * Gives the DCDialogStyle style id a constant named for the loading dialog.
 */
package com.evravik.autotraffic.common;

public final class AppStyles {
	public static final int loadingDialogStyle = R.style.DCDialogStyle;
}
