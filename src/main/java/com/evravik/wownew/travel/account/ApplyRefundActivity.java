/*
 * Sets up the refund application screen. onCreate inflates the layout, looks up the back button,
 * submit button and content container, then calls bind on the RefundTicketPresenter last, so every
 * view field is already assigned when the presenter gets this activity.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;

public class ApplyRefundActivity extends BaseActivity {
	LinearLayout contentLayout;
	/**
	 * Public and created together with the activity, before onCreate runs.
	 */
	public RefundTicketPresenter refundHelper = new RefundTicketPresenter();
    ImageButton backButton;
    Button submitButton;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_refund);
		backButton = (ImageButton) this.findViewById(R.id.backButton);
		submitButton = (Button) this.findViewById(R.id.btSubmit);
		contentLayout = (LinearLayout) this.findViewById(R.id.contentLayout);
		refundHelper.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
