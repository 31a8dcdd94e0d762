/*
 * Click handler that finishes the activity held by the given presenter, so the clicked view works
 * as a back or close button.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class ActivityFinishClickListener implements View.OnClickListener {
    ActivityFinishClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(View view) {
        owner.activity.finish();
    }
}
