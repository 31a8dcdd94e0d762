/*
 * Dialog button listener that closes the dialog first and then finishes the pay activity behind
 * it.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {

	final OrderPayActivity activity;

	FinishActivityClickListener(OrderPayActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		activity.finish();

	}

}
