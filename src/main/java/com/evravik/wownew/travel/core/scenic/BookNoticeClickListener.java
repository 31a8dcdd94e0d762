/*
 * Opens LineDetail2Activity from the builder's activity with a Bundle holding a fixed title under
 * "title" and the text given at construction under "content". content is final, so every click
 * passes the same text, null included.
 */
package com.evravik.wownew.travel.core.scenic;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.core.LineDetail2Activity;
import com.evravik.wownew.travel.main.MyApp;

final class BookNoticeClickListener implements View.OnClickListener {
    final ScenicTicketListBuilder panel;
    private final String content;

    BookNoticeClickListener(ScenicTicketListBuilder panel, String content) {
        this.panel = panel;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        Bundle d = new Bundle();
        d.putString("title", "预定须知");
        d.putString("content", this.content);
        MyApp.launchActivity(this.panel.activity, LineDetail2Activity.class, false, d);
    }
}
