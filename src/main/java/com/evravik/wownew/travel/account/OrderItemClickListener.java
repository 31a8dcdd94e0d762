/*
 * Handles clicks on a whole order row and sends exactly the same queryOrder call as
 * OrderButtonClickListener. Both are built with the same arguments in getView, so a tap on the row
 * and a tap on its detail area lead to the same detail lookup.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import java.util.Map;

final class  OrderItemClickListener implements View.OnClickListener {
		final OrderListAdapter adapter;
		private final Map order;
		private final ViewHolder holder;
		private final String createTime;
		private final int usedTicketNum;
		private final String payMoney;
		private final String lineId;
		private final int refundTicketNum;
		OrderItemClickListener(OrderListAdapter adapter, Map order, ViewHolder holder, String createTime, int usedTicketNum, String payMoney, String lineId, int refundTicketNum) {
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
			// Because statusFilter is read at click time, changing the filter after the list was
			// drawn changes what a click does. Filters other than these two make the click do
			// nothing.
			if(adapter.activity.orderHelper.statusFilter.equals("2")){
				String confirmStatus = "";
				if(order.get("confirm_status") != null){
					confirmStatus = order.get("confirm_status").toString();
				}
				// The title and count passed here are whatever the holder's TextViews show now.
				// These are the formatted values set by getView, such as a type-7 title of the
				// form "line-name".
				adapter.queryOrder((String)order.get("order_no").toString(), (String)holder.ticketCountText.getText().toString(), 
						(String)holder.titleText.getText().toString(), createTime, 
						confirmStatus, String.valueOf(usedTicketNum), payMoney, lineId, String.valueOf(refundTicketNum));
			}else if(adapter.activity.orderHelper.statusFilter.equals("1,3,4,8")){
				String confirmStatus = "";
				if(order.get("confirm_status") != null){
					confirmStatus = order.get("confirm_status").toString();
				}
				adapter.queryOrder((String)order.get("order_no").toString(), (String)holder.ticketCountText.getText().toString(), 
						(String)holder.titleText.getText().toString(), createTime, confirmStatus, String.valueOf(usedTicketNum), 
						payMoney, lineId, String.valueOf(refundTicketNum));
			}
		}
}
