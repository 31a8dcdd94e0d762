/*
 * Sends the back button click to the presenter, which decides whether leaving needs a confirmation
 * dialog.
 */
package com.evravik.wownew.travel.common.pay;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final OrderPayPresenter presenter;

	ExitClickListener(OrderPayPresenter presenter) {

		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {

		this.presenter.confirmExit();
	}
}
