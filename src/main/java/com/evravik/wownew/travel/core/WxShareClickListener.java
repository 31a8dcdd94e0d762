package com.evravik.wownew.travel.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Toggles the insurance box. Checking it also tries to share shareContent to the WeChat timeline;
 * unchecking does nothing else.
 */
final class WxShareClickListener implements View.OnClickListener {
	
	final CreateOrderPresenter presenter;
	
	WxShareClickListener(CreateOrderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View v) {
		if(presenter.activity.insuranceCheckBox.isChecked()){
    		presenter.activity.insuranceCheckBox.setChecked(false);
    		
      	}else{
      		presenter.activity.insuranceCheckBox.setChecked(true);
      		
	      		final String text=presenter.shareContent;
	      		final com.tencent.mm.sdk.openapi.e api = MyApp.requireInstance().wxApi;
	      		// The box stays checked even when either check fails and nothing is sent.
	      		if(!api.a()){
	      			UserApp.showToast("你还没有安装微信");
	      		}else if(!api.b()){
	      			UserApp.showToast("你安装的微信版本不支持当前API");
	      		}else{

	  			WXWebpageObject webpage = new WXWebpageObject();
	  			 webpage.webpageUrl = presenter.activity.getResources().getString(R.string.wx_url); 
	  			final WXMediaMessage msg = new WXMediaMessage(webpage);
	  			msg.description = "";
	  			msg.title = text;
	  			
	  			// 设置缩略图  
	            Bitmap src = BitmapFactory.decodeResource(presenter.activity.getResources(), R.drawable.app_thumb);
	            // Only the 150x150 copy is used afterwards, so the decoded source is recycled
	            // right away.
	            Bitmap thumbBmp = Bitmap.createScaledBitmap(src, 150, 150, true);
	            src.recycle();
	            
	            msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumbBmp);
	     
	            com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
	            // The time suffix makes this value differ on every share.
	            req.a = "webpage"+ System.currentTimeMillis();
	            req.b = msg;
	            req.c = 1;//SendMessageToWX.Req.WXSceneTimeline;
	            	api.a(req);
	      		}
      	}
		
	}

}
