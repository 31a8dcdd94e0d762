/*
 * Makes the whole alipay row a tap target: it checks the alipay radio and sets payWay to "1".
 */
package com.evravik.wownew.travel.common.pay;

import android.view.View;

final class SelectBalancePayListener implements View.OnClickListener {
	
	final OrderPayPresenter presenter;
	
	SelectBalancePayListener(OrderPayPresenter presenter) {
		
		this.presenter = presenter;
	}
	
	@Override
	public final void onClick(View view) {
		
		this.presenter.activity.alipayRadio.setChecked(true);
		
		this.presenter.payWay = "1";
		
	}
	
}
