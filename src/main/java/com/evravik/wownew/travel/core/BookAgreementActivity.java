/*
 * Shows the booking agreement page and attaches listeners to its agree button and its title-bar
 * back button, each listener built with this activity.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.evravik.autotraffic.common.base.BaseActivity;

//预定协议

public class BookAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById calls below, or they return null
		// for these ids.
		setContentView(R.layout.book_agreement_layout);
		
		Button btnAgree = (Button)findViewById(R.id.agree_btn);
		
		btnAgree.setOnClickListener(new AgreeClickListener(this));
		ImageButton backButton = (ImageButton)findViewById(R.id.app_back_btn);
		backButton.setOnClickListener(new BookAgreementCloseListener(this));
	}
	
	

}
