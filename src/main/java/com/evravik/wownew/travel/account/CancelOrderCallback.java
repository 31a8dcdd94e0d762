/*
 * Handles the reply to a cancel-order request. On success it confirms, closes the activity and
 * marks the order as changed; on failure it either sends the user to log in or reports an error
 * and closes.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

final class CancelOrderCallback extends BaseRequest {
    final OrderDetailController owner;

    CancelOrderCallback(OrderDetailController controller, Context context, String serviceName) {
        super(context, serviceName);
        this.owner = controller;
    }

    @Override
    public final void onSuccess(Object response) {
        UserApp.showShortToast(owner.activity, "取消订单成功！");
        owner.activity.finish();
        UserApp.getInstance().putAppInfo("orderIsChange", "true");
    }

    @Override
    public final void onFailure(String loginErrorCode, String message) {
        // Error code L1 clears the logged-in state and opens LoginActivity; the order screen stays
        // open in that branch, unlike the other failure path.
        if ("L1".equals(loginErrorCode)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(owner.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(owner.activity, "数据加载失败！");
            owner.activity.finish();
        }
    }
}
