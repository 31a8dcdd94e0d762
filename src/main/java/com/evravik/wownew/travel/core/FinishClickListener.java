/*
 * Closes the given LineDetail2Activity when its view is clicked.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final LineDetail2Activity activity;

    FinishClickListener(LineDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}
