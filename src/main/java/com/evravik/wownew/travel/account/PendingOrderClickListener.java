/*
 * When the rel_no_pay row is tapped, queries orders with the single status 2.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class PendingOrderClickListener implements View.OnClickListener {
	final AccountDataLoader accountData;

	PendingOrderClickListener(AccountDataLoader loader) {
		accountData = loader;
	}

	public final void onClick(View v) {
		accountData.queryOrders("2");
	}
}
