/*
 * Click handler that closes the screen by finishing the activity held by the given
 * LineDetailController.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{

    CloseClickListener(LineDetailController activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.activity.finish();
    }

    final LineDetailController activity;
}
