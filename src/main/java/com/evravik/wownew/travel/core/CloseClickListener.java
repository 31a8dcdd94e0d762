/*
 * Click handler for closing the order screen: it calls the static
 * CreateOrderPresenter.finishLineActivities and then finishes the presenter's own activity.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

/** CloseClickListener: 先执行 finishLineActivities，再关闭当前 Activity */
final class CloseClickListener implements View.OnClickListener {
    final CreateOrderPresenter helper;

    CloseClickListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        // 先关闭相关 Activity，然后关闭当前 Activity
        CreateOrderPresenter presenter = this.helper;
        CreateOrderPresenter.finishLineActivities();
        // The static call takes no presenter or activity, so the current activity is finished
        // separately here.
        this.helper.activity.finish();
    }
}
