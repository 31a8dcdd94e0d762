/*
 * Click handler that closes the profile screen by finishing MyInfoActivity, without saving
 * anything itself.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class InfoBackClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    InfoBackClickListener(MyInfoActivity myInfoActivity) {
        super();
        this.activity = myInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
