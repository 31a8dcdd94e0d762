/*
 * Finishes the activity held by the presenter at click time; the clicked view is not used, so any
 * view can carry this listener.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

/**
 * Clicking closes the scenic screen.
 */
final class ScenicBackClickListener implements View.OnClickListener {
    final ScenicPresenter presenter;

    ScenicBackClickListener(ScenicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.activity.finish();
    }
}
