/*
 * Handles the refund request response for the refund screen. Success shows the server message,
 * sets the orderIsChange flag in app info and finishes the presenter's activity. Failure either
 * sends the user to login or shows the message.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

/**
 * 退票请求回调
 * 
 */
final class RefundTicketCallback  extends SimpleCallback{
    final RefundTicketPresenter presenter;
    
    RefundTicketCallback(RefundTicketPresenter presenter, Context context){
		super(context);
    	
        this.presenter = presenter;
    }

	@Override
	public final void onSuccess(Object result) {
		ApiResponse response = (ApiResponse) result;
		// The server's own message is shown, whatever its text.
		UserApp.showShortToast(presenter.activity, response.getMessage());
		// Stored as the string "true", not a Boolean.
		UserApp.getInstance().putAppInfo("orderIsChange", "true");
		
		// The screen closes only on success; on failure it stays open.
		presenter.activity.finish();
	}

	@Override
	public final void onFailure(String status, String message) {
		// Status "L1" clears the login state and opens the login screen instead of showing the
		// message.
		if ("L1".equals(status)) {
			UserApp.getInstance().setLoggedIn(false);
			UserApp.openActivity(presenter.activity, LoginActivity.class);
		} else {
			UserApp.showShortToast(presenter.activity, message);
		}
	}
}
