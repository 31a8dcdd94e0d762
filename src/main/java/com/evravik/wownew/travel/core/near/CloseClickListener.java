/*
 * Back-button click handler that finishes the controller's activity and so closes the screen;
 * NearController.initializeLayout attaches it.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final NearController owner;

    CloseClickListener(NearController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.finish();
    }
}
