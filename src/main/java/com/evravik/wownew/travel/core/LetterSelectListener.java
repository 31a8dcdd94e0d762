/*
 * Handles a letter picked on the index bar. It scrolls the city list to that letter's first row
 * using cityMap, shows the letter in the overlay, and reschedules the runnable that hides it.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.autotraffic.core.widget.OnLetterSelectedListener;

final class LetterSelectListener implements OnLetterSelectedListener {
    final SwitchCityActivity activity;

    private LetterSelectListener(SwitchCityActivity activity) {
        this.activity = activity;
    }

    LetterSelectListener(SwitchCityActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onLetterSelected(String letter) {
        // Returns quietly when no letter index has been built yet; letters with no entry in the
        // index are ignored too.
        if (this.activity.cityMap == null) {
            return;
        }
        if (this.activity.cityMap.get(letter) != null) {
            int index = (Integer) this.activity.cityMap.get(letter);
            this.activity.cityListView.setSelection(index);
            this.activity.letterOverlay.setText(this.activity.sectionLetters[index]);
            this.activity.letterOverlay.setText(letter);
            this.activity.letterOverlay.setVisibility(View.VISIBLE);
            // Removing the pending hide first keeps only one queued, so the overlay stays up for
            // 1500 ms after the latest selection.
            this.activity.mainHandler.removeCallbacks(this.activity.overlayHider);
            this.activity.mainHandler.postDelayed(this.activity.overlayHider, 1500L);
        }
    }
}
