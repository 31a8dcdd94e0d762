/*
 * When run, hides the activity's letter overlay, but only while the activity's visible flag is
 * set. LetterSelectListener posts it 1.5 s after each letter selection.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class HideHintRunnable implements Runnable {
    final SwitchCityActivity activity;

    private HideHintRunnable(SwitchCityActivity activity) {
        this.activity = activity;
    }

    HideHintRunnable(SwitchCityActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void run() {
        if (this.activity.visible)
            this.activity.letterOverlay.setVisibility(View.GONE);
    }
}
