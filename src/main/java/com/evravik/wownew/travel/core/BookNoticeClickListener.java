/*
 * Click handler that opens the shared text detail screen with a fixed title, the line's illustrate
 * text as its content, and the company name and address taken from the presenter.
 */
package com.evravik.wownew.travel.core;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class BookNoticeClickListener implements View.OnClickListener {
    BookNoticeClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "预订须知");
        bundle.putString("content", owner.lineIllustrate);
        bundle.putString("company", owner.companyName);
        bundle.putString("companyAddr", owner.companyAddress);
        // Unlike the feature, fee and itinerary listeners, this bundle also carries company and
        // companyAddr; the values are read at click time.
        MyApp.launchActivity(owner.activity, LineDetail2Activity.class, false, bundle);
    }
}
