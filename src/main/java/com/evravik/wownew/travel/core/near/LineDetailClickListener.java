/*
 * Opens the line activity showcase screen through MyApp's for-result launcher. No bundle is
 * passed, so the screen gets no line data from this handler.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailActivityShowActivity;
import com.evravik.wownew.travel.main.MyApp;

/**
 * 打开线路活动展示页面的事件处理
 */
final class LineDetailClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    LineDetailClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(View v) {
        MyApp.launchActivityForResult(page.activity,
                LineDetailActivityShowActivity.class, null);
    }

}
