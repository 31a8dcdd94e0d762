/*
 * Handles the book button. For a logged-in user, it packs the line number, image, type, name,
 * activity price data and share text from the presenter into a Bundle and starts
 * CreateOrderActivity; otherwise it shows the presenter's login dialog.
 */
package com.evravik.wownew.travel.core;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

/**
 * Book button. It does nothing unless lineStatus is exactly "1": every other status is the greyed
 * "现已停售" state set in bindLineData.
 */
final class OrderClickListener implements View.OnClickListener {
    final LineDetailPresenter presenter;

    OrderClickListener(LineDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("deprecation")

    @Override
    public final void onClick(View view) {
        // 立即预订之前判断是否登录
        if (!("1".equals(this.presenter.lineStatus)))
            return;

        // Login is checked only after the status check, so an off-sale line never asks the user to
        // log in.
        if (UserApp.getInstance().isLoggedIn()) {
            // 跳转到订单信息填写页面
            Bundle bundle = new Bundle();
            bundle.putString("fromLineDetail", "true");
            bundle.putString("lineNo", this.presenter.lineNo);
            bundle.putString("line_img_url", this.presenter.imageUrl);
            bundle.putString("line_type", this.presenter.lineType);
            bundle.putString("lineName", this.presenter.lineName);
            bundle.putString("activityStatus", this.presenter.activityStatus);
            bundle.putString("reducePrice", this.presenter.reducePrice);
            bundle.putString("shareDesc", this.presenter.shareDesc);
            bundle.putString("shareContent", this.presenter.shareContent);
            AppFlags.flagTwo = true;
            AppFlags.flagThree = false;
            MyApp.launchActivity(this.presenter.activity, CreateOrderActivity.class,
                    false, bundle);
        } else {
            // 提示登录
            this.presenter.showLoginDialog();
        }
    }
}
