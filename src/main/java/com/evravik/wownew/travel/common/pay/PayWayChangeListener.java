/*
 * Keeps payWay in step with the radio group. It reads the two radios directly and ignores
 * checkedId, and it leaves payWay unchanged when neither is checked.
 */
package com.evravik.wownew.travel.common.pay;

import android.widget.RadioGroup;

final class PayWayChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	final OrderPayPresenter presenter;
	
	PayWayChangeListener(OrderPayPresenter presenter) {
		
		this.presenter = presenter;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		
		if (this.presenter.activity.alipayRadio.isChecked()) {
			
			this.presenter.payWay = "1";
			
		} else if (this.presenter.activity.wechatRadio
				.isChecked()) {
			
			this.presenter.payWay = "5";
			
		}
		
	}
	
}
