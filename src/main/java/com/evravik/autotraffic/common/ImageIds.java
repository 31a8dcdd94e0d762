/*
 * Static aliases for the image view ids of a list item and the main header.
 */
package com.evravik.autotraffic.common;

public final class ImageIds {
	public static final int listItemId = R.id.img_item;
	public static final int headerId = R.id.main_header;
}
