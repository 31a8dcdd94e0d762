/*
 * Finishes the order activity held by the given ScenicOrderController when the attached view is
 * clicked, closing that screen.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final ScenicOrderController orderState;

    FinishClickListener(ScenicOrderController orderState) {
        this.orderState = orderState;
    }

    @Override
    public final void onClick(View v) {
        ScenicOrderController orderState_ = this.orderState;
        orderState_.activity.finish();
    }
}
