/*
 * Receives the choice from the call dialog and dials the company number for index 0, the only
 * entry offered, through the detail screen's activity; any other index does nothing.
 */
package com.evravik.wownew.travel.core.diy;

import com.evravik.core.dialog.OnChoiceListener;
import com.evravik.core.utils.PhoneUtils;

/**
 * 
 * @category 电话呼叫监听器
 *
 */
final class CallDialogListener implements OnChoiceListener {
	
	final CallClickListener clickListener;
	
	CallDialogListener(CallClickListener callClickListener) {
		clickListener = callClickListener;
	}
	
	@Override
	public final void onChoiceSelected(int i) {
		switch (i) {
            case 0:
                PhoneUtils.callNumber(clickListener.presenter.activity, clickListener.presenter.companyTel);
            default:
                break;
        }
    }
    
}
