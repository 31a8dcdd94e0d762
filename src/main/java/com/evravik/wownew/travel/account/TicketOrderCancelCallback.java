/*
 * Both paths show a toast through the presenter's activity. Only the exact success message sets
 * orderIsChange, so other screens refresh only after a real cancellation.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;

/**
 * Handles the cancel-order response for the detail screen. Either finishes the activity or reports
 * a failure.
 */
final class TicketOrderCancelCallback extends SimpleCallback
{
    TicketOrderCancelCallback(TicketDetailPresenter presenter, Context context)
    {
        super(context);
        this.presenter = presenter;
    }

    final TicketDetailPresenter presenter;

    @Override
    public final void onSuccess(Object response)
    {
        // The response must be an ApiResponse, and its message text, not a status code, decides
        // the outcome.
        ApiResponse aResult = (ApiResponse) response;
        String message = aResult.getMessage();
        // Success requires this exact message text. Any other message shows a load-failure toast
        // and keeps the screen open.
        if (!"交易成功".equals(message))
        {
            UserApp.showShortToast(presenter.activity,
                    "数据加载失败！");
        }
        else
        {
            UserApp.showShortToast(presenter.activity, "取消订单成功！");
            // Screens that check orderIsChange will query the order again.
            UserApp.getInstance().putAppInfo("orderIsChange", "true");
            presenter.activity.finish();
        }
    }

    @Override
    public final void onFailure(String errorCode, String message)
    {
        // A toast appears only when there is no error code, but the activity finishes either way.
        if (DateUtils.isSystemBusy(errorCode))
        {
            UserApp.showShortToast(presenter.activity,
                    "系统繁忙，请稍候再试");
        }
        // Because the activity finishes on failure, a busy or failed cancel closes the page
        // without showing the order's new state.
        presenter.activity.finish();
    }

}
