/*
 * Opens the line detail page when the detail view is tapped. It passes an empty title and the
 * parent activity's scenePrice as content in a Bundle.
 */
package com.evravik.wownew.travel.core.scenic;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.core.LineDetail2Activity;
import com.evravik.wownew.travel.main.MyApp;

final class DetailClickListener implements View.OnClickListener {
    private final ScenicDetailBinder binder;
    private final ScenicLineDetailActivity activity;

    DetailClickListener(ScenicDetailBinder binder, ScenicLineDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("content", this.activity.scenePrice);
        // The binder's activity, not the parent tab host, is the context that launches the page.
        MyApp.launchActivity(this.binder.activity, LineDetail2Activity.class, false, bundle);
    }
}
