/*
 * Handles the consult button. When the company phone is non-empty, a choice dialog titled with the
 * line number lists that single number, and ConsultDialogListener dials it when chosen. Otherwise
 * a toast says no number is available.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import com.evravik.core.dialog.ChoiceDialog;
import com.evravik.wownew.travel.main.MyApp;

/**
 * 点击咨询的事件处理，弹出电话选择框
 */
final class ConsultClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    ConsultClickListener(LineDetailPresenter presenter) {
        this.page = presenter;
    }

    @Override
    public final void onClick(View v) {
        if (page.companyTel != null && !page.companyTel.equals("")) {
            // The array has one item, so the only index the dialog can report is 0.
            String[] items = {page.companyTel};
            // 咨询图片和文字的弹出框点击之后的操作
            ChoiceDialog.showChoiceDialog(page.activity, "咨询预订的线路编号为 ：" +
                            page.lineNo, items,
                    new ConsultDialogListener(this));
        } else {
            MyApp.toastShort("暂无该咨询电话!");
        }

    }
}
