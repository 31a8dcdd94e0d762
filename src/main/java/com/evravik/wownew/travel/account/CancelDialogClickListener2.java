package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

/**
 * 取消弹出框
 */
final class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
    final CancelOrderClickListener2 parent;

    CancelDialogClickListener2(CancelOrderClickListener2
            cancelOrderClickListener) {
        this.parent = cancelOrderClickListener;
    }

    /**
     * Empty: choosing "取消" leaves the order unchanged.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
