/*
 * Click handler that finishes the show activity it was constructed with, so the clicked view
 * becomes a close control.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class DetailCloseClickListener implements View.OnClickListener {
    DetailCloseClickListener(LineDetailActivityShowActivity activity) {
        this.activity = activity;
    }

    final LineDetailActivityShowActivity activity;

    @Override
    public final void onClick(View view) {
        ((LineDetailActivityShowActivity) activity).finish();
    }
}
