/*
 * After every change, shows 200 minus the current text length in the feedback counter, and shows a
 * short toast when the count reaches exactly 0.
 */
package com.evravik.autotraffic.common.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class FeedBackCountTextWatcher implements TextWatcher {
	final FeedBackActivity activity;

	FeedBackCountTextWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text,int start,int count,int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text,int start,int before,int count) {
		// For example, 150 characters shows 50; past 200 characters the value goes negative and no
		// toast is shown.
		int remaining = 200 - text.toString().length();
		this.activity.countView.setText(remaining + "");
		if(remaining == 0) {
			Toast.makeText(this.activity, "最多不能超过200字！感谢您的反馈", 0).show();
		}

	}
}
