/*
 * Makes the whole wechat row a tap target: it checks the wechat radio and sets payWay to "5".
 */
package com.evravik.wownew.travel.common.pay;

import android.view.View;

final class SelectOtherPayListener implements View.OnClickListener {
	
	final OrderPayPresenter presenter;
	
	SelectOtherPayListener(OrderPayPresenter presenter) {
		
		this.presenter = presenter;
	}
	
	@Override
	public final void onClick(View view) {
		
		this.presenter.activity.wechatRadio.setChecked(true);
		
		this.presenter.payWay = "5";
		
	}
	
}
