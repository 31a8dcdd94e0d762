/*
 * Opens the shared text detail screen titled 预订须知, with the line's booking notes as its content,
 * and also passes the operating company's name and address.
 */
package com.evravik.wownew.travel.core.near;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.core.LineDetail2Activity;
import com.evravik.wownew.travel.main.MyApp;

/**
 * 点击预定须知后事件处理
 */
final class BookNoticeClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    BookNoticeClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "预订须知");
        bundle
                .putString("content", page.lineIllustrate);
        bundle.putString("company", page.companyName);
        bundle.putString("companyAddr",
                page.companyAddress);
        // LineDetail2Activity also shows the fee and itinerary text; of those callers, only this
        // one adds company fields.
        MyApp.launchActivity(page.activity, LineDetail2Activity.class,
                false, bundle);
    }

}
