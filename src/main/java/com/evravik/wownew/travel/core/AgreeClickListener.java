/*
 * Records agreement by saving "is_agree_book_agreement" as "1" in UserApp's app info, then closes
 * the given BookAgreementActivity.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.core.user.UserApp;

final class AgreeClickListener implements View.OnClickListener {
	final BookAgreementActivity activity;

	AgreeClickListener(BookAgreementActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		UserApp.getInstance().putAppInfo("is_agree_book_agreement", "1");
		activity.finish();
	}
}
