/*
 * Handles the consult button. When the presenter has a non-empty company phone, it opens a
 * one-item choice dialog titled with the line number, and a ConsultDialogListener dials the number
 * if it is picked; otherwise it shows a short toast.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.core.dialog.ChoiceDialog;
import com.evravik.wownew.travel.main.MyApp;

final class ConsultClickListener implements View.OnClickListener {
    final LineDetailPresenter presenter;

    ConsultClickListener(LineDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        if ((presenter.companyTel != null) && (!(presenter.companyTel.equals("")))) {
            String[] items = new String[]{
                    presenter.companyTel
            };
            ChoiceDialog.showChoiceDialog(presenter.activity, "咨询预订的线路编号为 ："
                            + presenter.lineNo, items,
                    new ConsultDialogListener(this)
            );
        } else {
            MyApp.toastShort("暂无该咨询电话!");
        }
    }
}
