/*
 * Handles the cancel-ticket response on the ticket detail screen. Success shows the server
 * message, sets two change flags and queries the same order again through the presenter, so the
 * page refreshes in place instead of closing. Failure either redirects to login or shows the
 * message.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

/**
 * 取消车票，回调，刷新页面
 */
final class TicketCancelCallback extends SimpleCallback {
    final TicketDetailPresenter presenter;

    TicketCancelCallback(TicketDetailPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        UserApp.showShortToast(this.presenter.activity, ((ApiResponse) obj)
                .getMessage());
        // Marks the order as changed under both keys before reloading the detail.
        UserApp.getInstance().putAppInfo("orderIsChange1", "true");
        UserApp.getInstance().putAppInfo("orderIsChange", "true");
        // The screen is not finished; queryOrder with the same orderNo reloads its data.
        this.presenter.queryOrder(this.presenter.orderNo);
    }

    @Override
    public final void onFailure(String code, String message) {
        // Code "L1" clears the login state and opens the login page instead of showing the
        // message.
        if ("L1".equals(code)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.presenter.activity, LoginActivity.class);
            return;
        }
        UserApp.showShortToast(this.presenter.activity, message);
    }
}
