package com.evravik.wownew.travel.core;

import android.view.View;

/**
 * Finishes the screen held by the given StationListController.
 */
final class FinishClickListener3 implements View.OnClickListener {
    final StationListController activity;

    FinishClickListener3(StationListController activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.activity.finish();
    }
}
