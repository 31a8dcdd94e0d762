/*
 * Receives the pick from the consult choice dialog. Index 0, the only item offered, is the company
 * phone, which is dialled through PhoneUtils from the presenter's activity.
 */
package com.evravik.wownew.travel.core;

import com.evravik.core.dialog.OnChoiceListener;
import com.evravik.core.utils.PhoneUtils;

final class ConsultDialogListener implements OnChoiceListener {
    final ConsultClickListener owner;

    ConsultDialogListener(ConsultClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onChoiceSelected(int which) {
        switch (which) {
            case 0:
                PhoneUtils.callNumber(owner.presenter.activity,
                        owner.presenter.companyTel
                );
                break;
        }
    }
}
