/*
 * Flips the order activity's agreement checkbox on each click, reaching the activity through the
 * ScenicOrderController given at construction.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

final class AgreeCheckToggleListener implements View.OnClickListener {
    final ScenicOrderController orderState;

    AgreeCheckToggleListener(ScenicOrderController orderState) {
        this.orderState = orderState;
    }

    @Override
    public final void onClick(View v) {
        ScenicOrderController orderState_ = this.orderState;
        // Writing the opposite of isChecked means two clicks return the box to where it started.
        if (orderState_.activity.agreeCheckBox.isChecked()) {
            ScenicOrderController orderState_2 = this.orderState;
            orderState_2.activity.agreeCheckBox.setChecked(false);
        } else {
            ScenicOrderController orderState_3 = this.orderState;
            orderState_3.activity.agreeCheckBox.setChecked(true);
        }
    }
}
