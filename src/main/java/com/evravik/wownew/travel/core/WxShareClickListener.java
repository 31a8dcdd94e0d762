/*
 * Toggles the insurance check box when its surrounding layout is tapped, and shares shareContent
 * to WeChat only when the tap turns the box on.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class WxShareClickListener implements View.OnClickListener {
	
	final CreateOrderPresenter presenter;
	
	WxShareClickListener(CreateOrderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View v) {
		if(presenter.activity.insuranceCheckBox.isChecked()){
    		presenter.activity.insuranceCheckBox.setChecked(false);
    		
      	}else{
      		presenter.activity.insuranceCheckBox.setChecked(true);

      		// The box is checked before the share call, whatever the call's outcome.
      		CreateOrderPresenter.shareToWeixin(presenter, MyApp.requireInstance().wxApi, presenter.shareContent);
      	}
		
	}

}
