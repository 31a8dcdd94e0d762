/*
 * Clears the owning OrderQueryTask's progressDialog reference whenever that dialog is dismissed,
 * whether by the back key or by the finished query.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnDismissListener {
    final OrderQueryTask owner;

    DismissListener(OrderQueryTask orderquerytask) {
        owner = orderquerytask;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        }
    }
}
