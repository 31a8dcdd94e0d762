/*
 * Opens the shared text detail screen titled 参考行程, with page.lineDistance as its content.
 */
package com.evravik.wownew.travel.core.near;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.core.LineDetail2Activity;
import com.evravik.wownew.travel.main.MyApp;

/**
 * 点击参考行程后事件处理
 */
final class ReferenceClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    ReferenceClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "参考行程");
        bundle.putString("content", page.lineDistance);
        // Unlike the booking notes handler, this one passes no company fields.
        MyApp.launchActivity(page.activity, LineDetail2Activity.class,
                false, bundle);
    }

}
