/*
 * Timer job that moves the image gallery forward by one position each time it runs. It reads the
 * current selection, adds one, wraps to 0 past the last URL, stores the result in
 * controller.currentImageIndex and posts message 1. GalleryHandler then applies the selection.
 */
package com.evravik.wownew.travel.core.diy;

import android.os.Message;

import java.util.TimerTask;

/**
* @Description:图像轮播定时器
*  
*/	
final class GalleryScrollTask extends TimerTask {
	final LineDetailController controller;

	GalleryScrollTask(LineDetailController controller) {
		super();
		this.controller = controller;
	}

	/** 
     * @Description: 执行自动轮播 
     */  
	@Override
	public final void run() {
	    Message message = new Message();    
	    message.what = 1; 
	    // This runs on the Timer thread, so it only reads the gallery and leaves the selection
	    // change to the handler.
	    controller.currentImageIndex = controller.activity.imageGallery
	           .getSelectedItemPosition();
	    controller.currentImageIndex = controller.currentImageIndex + 1;
	    // Example with 3 URLs: position 2 becomes 3, which is greater than 2, so the index wraps
	    // to 0.
	    if (controller.currentImageIndex > controller.imageUrls.size() - 1) {
	    	controller.currentImageIndex = 0;//切换到第一张
	    } 
	    controller.handler.sendMessage(message);  
	}
}
