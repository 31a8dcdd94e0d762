/*
 * Back button handler for the refund screen that finishes the activity held by the given
 * RefundTicketPresenter.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * 返回按钮点击事件
 * 
 */
final class RefundTicketBackClickListener implements View.OnClickListener {
    final RefundTicketPresenter presenter;
    
	RefundTicketBackClickListener(RefundTicketPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View v) {
		// Leaves without submitting; the selection is discarded.
		presenter.activity.finish();
	}
}
