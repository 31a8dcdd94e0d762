/*
 * Handles the reply to a request made for MyTicketDetailActivity. On success it shows the server's
 * message, sets "orderIsChange" to "true" and closes the screen.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

final class TicketDetailCallback extends BaseRequest {
    final MyTicketDetailActivity activity;

    TicketDetailCallback(MyTicketDetailActivity activity, Context context) {
        // Built with only a context, unlike CancelOrderCallback, which also passes a service name.
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response is cast to ApiResponse, and its message becomes the toast text.
        UserApp.showShortToast(activity, ((ApiResponse) response).getMessage());
        // CancelOrderCallback and CancelDialogOkListener write the same key and value.
        UserApp.getInstance().putAppInfo("orderIsChange", "true");
        activity.finish();
    }

    @Override
    public final void onFailure(String loginErrorCode, String message) {
        // "L1" marks the user logged out and opens login without closing. Other failures show the
        // server message and close.
        if ("L1".equals(loginErrorCode)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(activity, LoginActivity.class);
            return;
        }
        UserApp.showShortToast(activity, message);
        activity.finish();
    }
}
