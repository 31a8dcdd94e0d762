/*
 * Sends a click to RegisterActivity: releaseResources first, then the static submitForm for the
 * same activity.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * 注册界面点击监听
 */
final class RegisterSubmitClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterSubmitClickListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Same order as the editor action: release resources before submitting.
	 */
	public final void onClick(View view) {
		activity.releaseResources();
		RegisterActivity.submitForm(activity);
	}
}
