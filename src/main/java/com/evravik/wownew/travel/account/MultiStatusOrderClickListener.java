/*
 * When the rel_no_geton row is tapped, queries orders for the status set 1,3,4,8 in a single
 * request.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class MultiStatusOrderClickListener implements View.OnClickListener {
	final AccountDataLoader accountData;

	MultiStatusOrderClickListener(AccountDataLoader loader) {
		accountData = loader;
	}

	public final void onClick(View v) {
		accountData.queryOrders("1,3,4,8");
	}
}
