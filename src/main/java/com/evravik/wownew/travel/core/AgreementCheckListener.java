/*
 * Click handler that flips the agreement checkbox on the order screen. It reads and writes the
 * checkbox through the presenter's activity reference.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

/** AgreementCheckListener: 切换协议复选框的选中状态 */
final class AgreementCheckListener implements View.OnClickListener {
    /**
     * The presenter whose activity owns the checkbox; the listener keeps no other state.
     */
    final CreateOrderPresenter helper;

    AgreementCheckListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        // 已选中则取消选中，否则设为选中
        if (this.helper.activity.agreeCheckBox.isChecked()) {
            this.helper.activity.agreeCheckBox.setChecked(false);
        } else {
            this.helper.activity.agreeCheckBox.setChecked(true);
        }
    }
}
