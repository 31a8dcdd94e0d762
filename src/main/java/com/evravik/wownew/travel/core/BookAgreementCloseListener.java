/*
 * Click handler that finishes the booking agreement activity it was built with, so the clicked
 * view closes that screen.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class BookAgreementCloseListener implements View.OnClickListener {
    BookAgreementCloseListener(BookAgreementActivity activity) {
        this.activity = activity;
    }

    final BookAgreementActivity activity;

    @Override
    public final void onClick(View view) {
        ((BookAgreementActivity) activity).finish();
    }
}
