/*
 * Click handler that launches LineDetailActivityShowActivity from the ScenicTicketListBuilder's
 * activity, passing a null Bundle so the new screen receives no extras.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailActivityShowActivity;
import com.evravik.wownew.travel.main.MyApp;

/**
 * 线路详情导航点击监听器
 */
final class LineDetailNavClickListener implements View.OnClickListener {
    /**
     * 外部类
     */
    final ScenicTicketListBuilder outer;

    LineDetailNavClickListener(final ScenicTicketListBuilder scenicticketlistbuilder) {
        outer = scenicticketlistbuilder;
    }

    @Override
    public final void onClick(final View v) {
        // outer.activity is the launch context, so it must be set before any click arrives.
        MyApp.launchActivity(outer.activity,
                LineDetailActivityShowActivity.class, false, null);
    }
}
