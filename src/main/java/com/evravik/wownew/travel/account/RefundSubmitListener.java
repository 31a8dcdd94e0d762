/*
 * On submit, checks that there is an order number and at least one selected ticket, showing a
 * toast and stopping otherwise. It then sends a coachCancelOrderService request with the order
 * number and comma-joined ticket codes, with the reply going to RefundTicketCallback.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;

/**
 * 退票提交点击事件
 * 
 */
final class RefundSubmitListener implements View.OnClickListener {
    final RefundTicketPresenter presenter;
    
	RefundSubmitListener(RefundTicketPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View v) {
		if (presenter.orderNo == null || presenter.orderNo.length() == 0) {
			UserApp.showShortToast(presenter.activity, "订单号不能为空！");
			return;
		}
		
		// The keys of selectedTickets are ticket numbers: keys "A" and "B" build "A,B," and the
		// trailing comma is then dropped to give "A,B". Their order follows HashMap iteration, not
		// the order of selection.
		StringBuffer allSelectedTicketNo = new StringBuffer();
		for (Object s : presenter.selectedTickets.keySet()) {
			allSelectedTicketNo.append(s).append(",");
		}

		if (allSelectedTicketNo.length() > 0) {
			allSelectedTicketNo.deleteCharAt(allSelectedTicketNo.length() - 1);
		}
		
		if(allSelectedTicketNo.toString().length() == 0)
		{
			UserApp.showShortToast(presenter.activity, "请勾选车票！");
			return;
		}

		// 提交退票请求
		String orderNo = presenter.orderNo;
		String ticketCodes = allSelectedTicketNo.toString();
		RefundTicketCallback callback = new RefundTicketCallback(presenter, presenter.activity);
		// The token, sign and ticket credentials come from the UserApp singleton.
		RequestConfig config = new RequestConfig(UserApp.getInstance().getServerUrl(), "coachCancelOrderService",
				UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
		config.putExtra("order_no", orderNo);
		config.putExtra("ticket_codes", ticketCodes);
		RequestHelper.execute(config, callback);
	}
}
