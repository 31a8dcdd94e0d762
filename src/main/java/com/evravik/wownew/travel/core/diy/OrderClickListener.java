/*
 * Starts booking for a line from the detail screen, but only when the controller's lineStatus is
 * "1"; any other status leaves the tap without effect. A logged-in user goes to the order screen
 * with the line's details as string extras, and anyone else gets the login dialog.
 */
package com.evravik.wownew.travel.core.diy;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.core.CreateOrderActivity;
import com.evravik.wownew.travel.main.MyApp;

/**
 * @category 订购按钮监听器
 * 
 *
 */
final class OrderClickListener implements android.view.View.OnClickListener {
	
	final LineDetailController presenter;
	
	OrderClickListener(LineDetailController lineDetailController) {
		presenter = lineDetailController;
	}
	
	@Override
	public final void onClick(View view) {
	    // Comparing from the literal keeps a null lineStatus from throwing.
	    if ("1".equals(presenter.lineStatus)) {
	    	if (UserApp.getInstance().isLoggedIn()) {
		        Bundle bundle = new Bundle();
		        // fromLineDetail is passed as the string "true", not a boolean, so the receiver
		        // must read it with getString.
		        bundle.putString("fromLineDetail", "true");
		        bundle.putString("lineNo", presenter.lineNo);
		        bundle.putString("line_img_url", presenter.lineImageUrl);
		        bundle.putString("line_type", presenter.lineType);
		        bundle.putString("lineName", presenter.lineName);
		        bundle.putString("activityStatus", presenter.activityState);
		        bundle.putString("reducePrice", presenter.reducePrice);
		        bundle.putString("shareDesc", presenter.shareDesc);
		        bundle.putString("shareContent", presenter.shareContent);
		        AppFlags.flagTwo = true;
		        AppFlags.flagThree = false;
		        MyApp.launchActivity(presenter.activity, CreateOrderActivity.class, false, bundle);
	    	} else {
	    		presenter.showLoginDialog();
	    	}
        }
	}
	
}
