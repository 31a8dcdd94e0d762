/*
 * Shares only while presenter.activity.insuranceCheckBox is checked, passing the presenter,
 * MyApp's wxApi and the presenter's shareContent to CreateOrderPresenter.shareToWeixin; an
 * unchecked box makes the click do nothing.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

/** OrderShareClickListener: 勾选了微信分享选项时调用微信分享 */
final class OrderShareClickListener implements View.OnClickListener {
    final CreateOrderPresenter helper;

    OrderShareClickListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        // 勾选了微信分享选项时，用 MyApp 中的微信 API 执行分享
        if (this.helper.activity.insuranceCheckBox.isChecked()) {
            CreateOrderPresenter.shareToWeixin(this.helper, MyApp.requireInstance().wxApi, this.helper.shareContent);
        }
    }
}
