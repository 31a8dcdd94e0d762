/*
 * Receives the chosen option index; the cancel row reports options.length.
 */
package com.evravik.core.dialog;

public interface OnChoiceListener {
    void onChoiceSelected(int paramInt);
}
