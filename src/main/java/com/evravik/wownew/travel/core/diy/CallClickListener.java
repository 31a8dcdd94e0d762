/*
 * Handles a tap on the call control of a line detail screen. When the controller holds a company
 * phone number, it opens a choice dialog offering that single number, titled with a fixed prefix
 * and the line number; otherwise it shows a short toast.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

import com.evravik.core.dialog.ChoiceDialog;
import com.evravik.wownew.travel.main.MyApp;

final class CallClickListener implements View.OnClickListener {
	
	final LineDetailController presenter;
	
	CallClickListener(LineDetailController lineDetailController) {
		presenter = lineDetailController;
	}
	
	@Override
	public final void onClick(View view) {
		if (presenter.companyTel != null && !presenter.companyTel.equals("")) {
            String tel[] = new String[1];
            tel[0] = presenter.companyTel;
            ChoiceDialog.showChoiceDialog(presenter.activity,
                                          (new StringBuilder("\u54A8\u8BE2\u9884\u8BA2\u7684\u7EBF\u8DEF\u7F16\u53F7\u4E3A \uFF1A")).append(presenter.lineNo).toString(),
                                          tel, new CallDialogListener(this));
        } else {
            MyApp.toastShort("暂无该咨询电话!");
        }
	}
	
}
