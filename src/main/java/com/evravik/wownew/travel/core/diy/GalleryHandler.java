/*
 * Applies the gallery position computed by GalleryScrollTask on the thread whose Looper was
 * current when the controller was built. Only message what 1 is acted on; others are ignored.
 */
package com.evravik.wownew.travel.core.diy;

import android.os.Handler;
import android.os.Message;

//方法描述：处理轮播图片
final class GalleryHandler extends Handler {   
 	final LineDetailController controller;     
 	GalleryHandler(LineDetailController controller) {
		super();
		this.controller = controller;
	}
 	 	
 @Override       
 public final void handleMessage(Message msg) {
     super.handleMessage(msg);
     switch (msg.what) {
     case 1:
         // Reads currentImageIndex when the message is handled, not when it was sent.
         controller.activity.imageGallery.setSelection(controller.currentImageIndex);// 切换到滚动到的图片
        break;
                 
         default:            
         break;            
     }        
     }   
}
