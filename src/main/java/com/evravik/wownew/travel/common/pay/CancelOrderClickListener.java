/*
 * Dialog button listener for cancelling an order. It asks for the order status while the order is
 * not yet marked cancelled, and otherwise leaves through exitPayment.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class CancelOrderClickListener implements DialogInterface.OnClickListener {

	final OrderPayActivity activity;

	CancelOrderClickListener(OrderPayActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		if (!activity.orderCancelled) {

			activity.requestOrderStatus(activity.payHelper.orderNo);

			dialog.dismiss();

		} else {

			dialog.dismiss();

			OrderPayActivity.exitPayment(activity);

		}

	}

}
