/*
 * On click, launches LineDetail2Activity from the builder's activity with a Bundle of a fixed
 * "title" and the "content" string fixed at construction. Every click sends the same text, even if
 * it was null.
 */
package com.evravik.wownew.travel.core.scenic;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.core.LineDetail2Activity;
import com.evravik.wownew.travel.main.MyApp;

final class FeeNoticeClickListener implements View.OnClickListener {
    final ScenicTicketListBuilder panel;
    private final String content;

    FeeNoticeClickListener(ScenicTicketListBuilder panel, String content) {
        this.panel = panel;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        Bundle d = new Bundle();
        d.putString("title", "费用说明");
        d.putString("content", this.content);
        MyApp.launchActivity(this.panel.activity, LineDetail2Activity.class, false, d);
    }
}
