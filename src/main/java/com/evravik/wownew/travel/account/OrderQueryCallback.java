/*
 * Receives the result of the ticket-status query from TicketStatusQuery and feeds it to the order
 * list. A RespCode other than 0000 only shows a busy or a generic toast. On 0000 the Body's
 * ticketList replaces the presenter's orders and is posted to the handler with what 1, as
 * OrderListCallback does.
 */
package com.evravik.wownew.travel.account;

import android.os.Message;
import android.view.View;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderQueryCallback implements PullDownCallback {

    final OrderPresenter presenter;

    final int what;

    OrderQueryCallback(OrderPresenter presenter) {
        this.presenter = presenter;
        what = 1;
    }

    @Override
    public final void onRefresh() {
        // Here onRefresh only reports that the operation stopped; it starts no new query.
        UserApp.toastShort("操作被中止");
    }

    @Override
    public final void onError(String res) {
        UserApp.toastShort("订单查询失败！");
    }

    @Override
    public final void onSuccess(Map data) {
        // A null result is ignored without any toast.
        if (data != null) {
            if (!"0000".equals(data.get("RespCode").toString())) {
                if (DateUtils.isSystemBusy(data.get("RespCode").toString()))
                    UserApp.showShortToast(presenter.activity, "系统繁忙，请稍候再试");
                else
                    UserApp.showShortToast(presenter.activity, "订单查询失败！");
            } else {
                final Map body = (Map) data.get("Body");
                List orderList = null;
                if (body.get("ticketList") != null) {
                    orderList = (List) body.get("ticketList");
                }
                // An empty result shows the empty layout and returns before orders is touched, so
                // the old list and the pull-down state stay as they were.
                if (orderList == null || orderList.size() == 0) {
                    presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }

                if (presenter.orders == null) {
                    presenter.orders = new ArrayList();
                }

                presenter.orders.clear();
                presenter.orders.addAll(orderList);
                final Message msg = presenter.handler.obtainMessage(what);
                msg.obj = presenter.orders;
                msg.sendToTarget();
            }
        }
    }
}
