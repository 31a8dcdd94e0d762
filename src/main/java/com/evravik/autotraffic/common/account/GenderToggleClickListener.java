/*
 * Click handler that flips the profile screen's sex label between "男" and "女". Any text other than
 * "男", empty included, becomes "男"; the shown value is later compared with the loaded sex when
 * saving.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class GenderToggleClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    GenderToggleClickListener(MyInfoActivity myInfoActivity) {
        super();
        this.activity = myInfoActivity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        if (this.activity.sexText.getText().equals("男")) {
            this.activity.sexText.setText("女");
        }
        else {
            this.activity.sexText.setText("男");
        }
    }
}
