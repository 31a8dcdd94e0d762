/*
 * Toggles one ticket's selection when its row is tapped. The check button's tag "0" or "1" records
 * the state and its background shows it. The ticket's ticket_no is added to or removed from the
 * presenter's selectedTickets.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.wownew.travel.R;

import java.util.Map;

/**
 * 选择车票的点击事件监听器
 * 
 */
final class TicketItemClickListener implements View.OnClickListener {
    final RefundTicketPresenter presenter;
    
	private final TicketViewHolder holder;
	private final Map ticketInfo;

	TicketItemClickListener(RefundTicketPresenter presenter, TicketViewHolder holder, Map ticketInfo) {
		this.presenter = presenter;
		this.holder = holder;
		this.ticketInfo = ticketInfo;
	}

	@Override
	public final void onClick(View v) {
		String ticketNo = (String) ticketInfo.get("ticket_no");

		// Only the exact tag "0" counts as unselected; any other tag, including null, takes the
		// else branch, which sets "0", unchecks the button and removes the ticket.
		if ("0".equals(holder.checkButton.getTag())) {// 没选中
			holder.checkButton.setTag("1");
			holder.checkButton.setBackgroundResource(R.drawable.ic_check_on);

			presenter.selectedTickets.put(ticketNo, "");
		} else {
			holder.checkButton.setTag("0");
			holder.checkButton.setBackgroundResource(R.drawable.ic_check_off);

			presenter.selectedTickets.remove(ticketNo);
		}
	}
}
