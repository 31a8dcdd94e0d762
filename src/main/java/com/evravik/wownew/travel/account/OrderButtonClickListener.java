/*
 * Handles clicks on a row's detail area, which getView binds to a new instance each time it fills
 * an order row. It reads the adapter activity's statusFilter when the click happens, not when the
 * row was drawn. For either accepted filter it calls OrderListAdapter.queryOrder with the order
 * number, the row's current count and title text, and the values captured at bind time.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import java.util.Map;

final class OrderButtonClickListener implements View.OnClickListener {
		final OrderListAdapter adapter;
		private final Map order;
		private final ViewHolder holder;
		private final String createTime;
		private final int usedTicketNum;
		private final String payMoney;
		private final String lineId;
		private final int refundTicketNum;
		
		OrderButtonClickListener(OrderListAdapter adapter, Map order, ViewHolder holder, String createTime, int usedTicketNum, String payMoney, String lineId, int refundTicketNum) {
			this.adapter = adapter;
			this.order = order;
			this.holder = holder;
			this.createTime = createTime;
			this.usedTicketNum = usedTicketNum;
			this.payMoney = payMoney;
			this.lineId = lineId;
			this.refundTicketNum = refundTicketNum;
		}

		@Override
		public final void onClick(View v) {
			// statusFilter must be non-null here. Any filter other than "2" or "1,3,4,8" does
			// nothing.
			if(adapter.activity.orderHelper.statusFilter.equals("2")){
				// confirm_status may be absent from the map, and then an empty string is sent in
				// its place.
				String confirmStatus = "";
				if(order.get("confirm_status") != null){
					confirmStatus = order.get("confirm_status").toString();
				}
				// order_no must be present, or toString throws NullPointerException. The count
				// argument is the formatted text shown in the row (for example "2张"), not the raw
				// ticket_num.
				adapter.queryOrder((String)order.get("order_no").toString(), (String)holder.ticketCountText.getText().toString(), 
						(String)holder.titleText.getText().toString(), createTime, 
						confirmStatus, String.valueOf(usedTicketNum), payMoney, lineId, String.valueOf(refundTicketNum));
			}else if(adapter.activity.orderHelper.statusFilter.equals("1,3,4,8")){
				String confirmStatus = "";
				if(order.get("confirm_status") != null){
					confirmStatus = order.get("confirm_status").toString();
				}
				adapter.queryOrder((String)order.get("order_no").toString(), (String)holder.ticketCountText.getText().toString(), 
						(String)holder.titleText.getText().toString(), createTime, confirmStatus, String.valueOf(usedTicketNum), payMoney, 
						lineId, String.valueOf(refundTicketNum));
			}
		}
}
