/*
 * Dials the company phone when the first and only option of the consult dialog is chosen; other
 * indexes do nothing. It reaches the page through the parent click listener.
 */
package com.evravik.wownew.travel.core.near;

import com.evravik.core.dialog.OnChoiceListener;
import com.evravik.core.utils.PhoneUtils;

/**
 * 点击咨询后弹框的选择事件
 */
final class ConsultDialogListener implements OnChoiceListener {
    final ConsultClickListener parent;

    ConsultDialogListener(ConsultClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onChoiceSelected(int which) {
        switch (which) {
            case 0:
                PhoneUtils.callNumber(parent.page.activity,
                        parent.page.companyTel);
                break;
            default:
                break;
        }
    }
}
