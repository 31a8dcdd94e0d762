/*
 * Receives a Bitmap through its single method once loading finishes.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;

public interface BitmapCallback {

	/**
	 * 绑定图像
	 * 
	 */
	void onBitmapLoaded(Bitmap result);
	
}
