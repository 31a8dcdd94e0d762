/*
 * Opens the shared text detail screen titled 费用说明, with page.lineExplain as its content.
 */
package com.evravik.wownew.travel.core.near;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.core.LineDetail2Activity;
import com.evravik.wownew.travel.main.MyApp;

/**
 * 点击费用说明点击事件的实现
 */
final class FeeDescClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    FeeDescClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // Only the title and content are passed; the company fields that the booking notes handler
        // adds are left out.
        Bundle bundle = new Bundle();
        bundle.putString("title", "费用说明");
        bundle.putString("content", page.lineExplain);
        MyApp.launchActivity(page.activity, LineDetail2Activity.class,
                false, bundle);
    }

}
