/*
 * Request callback for the ticket detail screen. A successful response closes the presenter's
 * activity whatever the payload holds, while a failure keeps the screen open and toasts the
 * server's message.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

/**
 * 请求成功后结束页面
 */
final class FinishCallback extends SimpleCallback {
    final TicketDetailPresenter presenter;

    FinishCallback(TicketDetailPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.presenter.activity.finish();
    }

    @Override
    public final void onFailure(String code, String message) {
        UserApp.showShortToast(this.presenter.activity, message);
    }
}
