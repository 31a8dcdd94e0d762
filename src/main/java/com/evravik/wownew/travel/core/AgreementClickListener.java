/*
 * Click handler that opens BookAgreementActivity from the presenter's activity through
 * MyApp.launchActivity, passing false and a null bundle.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

/** AgreementClickListener: 打开预订协议页面 */
final class AgreementClickListener implements View.OnClickListener {
    final CreateOrderPresenter helper;

    AgreementClickListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        // 跳转到协议展示 Activity（BookAgreementActivity）
        MyApp.launchActivity(this.helper.activity, BookAgreementActivity.class, false, null);
    }
}
