/*
 * The field named activity holds the controller, so each click goes through controller.activity
 * and finishes whichever activity that field holds at click time.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

/**
 * Finishes the screen held by the given StationListController.
 */
final class StationListFinishClickListener implements View.OnClickListener {
    final StationListController activity;

    StationListFinishClickListener(StationListController activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.activity.finish();
    }
}
