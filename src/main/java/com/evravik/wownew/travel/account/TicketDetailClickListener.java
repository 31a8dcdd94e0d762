/*
 * Opens MyTicketDetailActivity for one ticket row. On click it puts the order number, read from
 * the map at that moment, together with the ticket values captured when getView bound the row into
 * a Bundle, and launches through UserApp.launchActivity. Two status keys are sent: "ticketStatus"
 * holds the activity's current filter and "ticketStatus1" the row's own ticket_status.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.Map;

/** 车票查看*/
final class TicketDetailClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	private final Map order;
	private final String ticketNo;
	private final String ticketId;
	private final String orderPrice;
	private final String startTime;
	private final String ticketStatus;
	
	TicketDetailClickListener(OrderListAdapter adapter, Map order, String ticketNo, String ticketId, String orderPrice, String startTime, String ticketStatus) {
		this.adapter = adapter;
		this.order = order;
		this.ticketNo = ticketNo;
		this.ticketId = ticketId;
		this.orderPrice = orderPrice;
		this.startTime = startTime;
		this.ticketStatus = ticketStatus;
	}

	@Override
	public final void onClick(View v) {
		// A missing order_no yields a null string in the bundle rather than an exception.
		String orderNo = (String) order.get("order_no");
		Bundle b = new Bundle();
		b.putString("orderNo",orderNo);
		b.putString("ticketNo",ticketNo);
		b.putString("ticketId",ticketId);
		b.putString("orderPrice",orderPrice);
		b.putString("ticketStatus", adapter.activity.orderHelper.ticketStatus);
		b.putString("startTime",startTime);
		b.putString("ticketStatus1",ticketStatus);
		// The list of unpaid order numbers must be Serializable, or the cast throws ClassCastException.
		b.putSerializable("orderNoList", (Serializable)adapter.activity.orderHelper.unpaidOrders);
		// The adapter's activity serves as the launch context.
		UserApp.launchActivity(adapter.activity, MyTicketDetailActivity.class, false, b);
	}
}
