/*
 * Back button handler that finishes the presenter's activity.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

/**
 * 点击返回键的事件处理
 */
final class FinishClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    FinishClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // Finishing the host activity also ends this presenter's page.
        page.activity.finish();
    }

}
