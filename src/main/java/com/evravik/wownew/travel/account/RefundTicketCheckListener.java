/*
 * Toggles one ticket row's check button on the refund screen. The state is kept in the button's
 * tag, and the ticket number is added to or removed from the presenter's selectedTickets map. Each
 * instance is bound to one row's holder and ticket map, so the selection lives in the presenter
 * and not in the views.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.wownew.travel.R;

import java.util.Map;

/**
 * 选择车票的点击事件监听器
 * 
 */
final class RefundTicketCheckListener implements View.OnClickListener {
    final RefundTicketPresenter presenter;
    
	private final TicketViewHolder holder;
	private final Map ticketInfo;

	RefundTicketCheckListener(RefundTicketPresenter presenter,
			TicketViewHolder holder, Map ticketInfo) {
		this.presenter = presenter;
		this.holder = holder;
		this.ticketInfo = ticketInfo;
	}

	@Override
	public final void onClick(View v) {
		String ticketNo = (String) ticketInfo.get("ticket_no");

		// Only the tag "0" means unchecked; any other tag, including none, counts as checked, so
		// the click unchecks it.
		if ("0".equals(holder.checkButton.getTag())) { // 没选中
			holder.checkButton.setTag("1");
			// Tag and drawable change together, so the image always matches the stored state.
			holder.checkButton.setBackgroundResource(R.drawable.ic_check_on);

			// The selection is a set keyed by ticket number; the value is unused.
			presenter.selectedTickets.put(ticketNo, "");
		} else {
			holder.checkButton.setTag("0");
			holder.checkButton.setBackgroundResource(R.drawable.ic_check_off);

			presenter.selectedTickets.remove(ticketNo);
		}
	}
}
