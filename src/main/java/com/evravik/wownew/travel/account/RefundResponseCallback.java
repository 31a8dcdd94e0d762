/*
 * Handles the refund reply. On success it toasts the server message, stores orderIsChange as true
 * in the app info and closes the detail screen. Failure code L1 marks the user logged out and
 * opens LoginActivity; any other failure toasts errData and closes the screen.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

final class RefundResponseCallback extends SimpleCallback {
    RefundResponseCallback(OrderDetailController orderDetailController, Context context) {
        super(context);
        controller = orderDetailController;
    }

    private final OrderDetailController controller;

    @Override
    public final void onSuccess(final Object resultObj) {
        final ApiResponse response = (ApiResponse) resultObj;
        final String message = response.getMessage();
        UserApp.showShortToast(controller.activity, message);
        UserApp.getInstance().putAppInfo("orderIsChange", "true");
        controller.activity.finish();
    }

    @Override
    public final void onFailure(final String errCode, final String errData) {
        if ("L1".equals(errCode)) {
            UserApp.getInstance().setLoggedIn(false);
            // In the L1 case the detail screen is not finished and stays behind the login screen.
            UserApp.openActivity(controller.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(controller.activity, errData);
            controller.activity.finish();
        }
    }
}
