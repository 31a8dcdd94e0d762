/*
 * Handles the queryOrder reply. It rebuilds the presenter's orders from orderList, copies each
 * status-2 order into unpaidOrders as an orderNo-only map, and prefixes every img_id with the
 * body's imgUrl. The filled list is then posted to the presenter's handler with what 1, so
 * OrderHandler rebinds the list on the UI thread.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理订单列表的请求结果
 */
final class OrderListCallback extends BaseRequest {

    final OrderPresenter presenter;

    private final int msgLoaded;

    OrderListCallback(OrderPresenter presenter, Context context) {
        super(context, false);
        this.presenter = presenter;
        // 1 is the message code that OrderHandler treats as a loaded list.
        this.msgLoaded = 1;
    }

    @Override
    public final void onSuccess(Object res) {
        final ApiResponse response = (ApiResponse) res;
        final Map body = (Map) response.getBody();
        // imgUrl must be present; a missing key throws on toString before any order is read.
        final String imgUrl = body.get("imgUrl").toString();
        List orderList = null;
        if (body.get("orderList") != null) {
            orderList = (List) body.get("orderList");
        }
        // An empty or missing list only shows the empty layout. No message is sent, so the
        // previous orders stay and OrderHandler does not run.
        if (orderList == null || orderList.size() == 0) {
            this.presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            //清空历史数据
            this.presenter.orders.clear();
            for (int i = 0; i < orderList.size(); i++) {
                final Map orderInf = (Map) orderList.get(i);
                final Map waitingPayOrder = new HashMap();
                // 待付款列表
                if (orderInf.get("order_status").equals("2")) {
                    waitingPayOrder.put("orderNo", orderInf.get("order_no").toString());
                    this.presenter.unpaidOrders.add(waitingPayOrder);
                }
                if (orderInf != null) {
                    // The response map is changed in place. Example: imgUrl u and img_id 12 turn
                    // img_id into u?id=12.
                    orderInf.put("img_id", imgUrl + "?id=" + orderInf.get("img_id"));
                    //补充全路径
                    presenter.orders.add(orderInf);
                }
            }
            final Message msg = this.presenter.handler.obtainMessage(msgLoaded);
            msg.obj = this.presenter.orders;
            msg.sendToTarget();
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        // Code L1 marks the user as logged out and opens LoginActivity; any other code only shows
        // a toast.
        if ("L1".equals(code)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.presenter.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(this.presenter.activity, "订单查询失败！");
        }
    }
}
