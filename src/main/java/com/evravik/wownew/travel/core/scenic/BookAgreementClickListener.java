/*
 * Opens BookAgreementActivity from the order activity of the given ScenicOrderController whenever
 * the attached view is clicked, calling MyApp.launchActivity with false and a null Bundle.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.evravik.wownew.travel.core.BookAgreementActivity;
import com.evravik.wownew.travel.main.MyApp;

final class BookAgreementClickListener implements View.OnClickListener {
    final ScenicOrderController orderState;

    BookAgreementClickListener(ScenicOrderController orderState) {
        this.orderState = orderState;
    }

    @Override
    public final void onClick(View v) {
        ScenicOrderController orderState_ = this.orderState;
        MyApp.launchActivity(orderState_.activity,
                BookAgreementActivity.class, false, null);
    }
}
