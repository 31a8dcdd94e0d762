/*
 * When the rel_no_use row is tapped, starts a ticket query with an empty status string.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class TicketQueryClickListener implements View.OnClickListener {
	final AccountDataLoader accountData;

	TicketQueryClickListener(AccountDataLoader loader) {
		accountData = loader;
	}

	public final void onClick(View v) {
		accountData.queryTickets("");
	}
}
