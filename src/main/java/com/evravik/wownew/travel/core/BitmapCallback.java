/*
 * Callback type that receives a Bitmap once it has been loaded.
 */
package com.evravik.wownew.travel.core;

import android.graphics.Bitmap;

public abstract interface BitmapCallback {
	public abstract void onBitmapLoaded(Bitmap bm);
}
