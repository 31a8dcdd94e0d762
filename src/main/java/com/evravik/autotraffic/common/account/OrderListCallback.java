/*
 * Handles the order list response for MyOrderActivity. With no orders it shows the empty layout
 * and ends the pull-down refresh and load-more states. Otherwise it rebuilds orderBuffer from the
 * response and redisplays it. Orders with status "1" also have their order_no appended to the
 * activity's orders list.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.view.View;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单回调
 */
final class OrderListCallback extends BaseRequest {

	final MyOrderActivity activity;

	OrderListCallback(MyOrderActivity myOrderActivity, Context context) {
		super(context, false);
		activity = myOrderActivity;
	}

	@Override
	public final void onSuccess(final Object obj) {

		final ApiResponse response = (ApiResponse)obj;
		// 获取订单列表信息
		final Map<String, Object> resultMap = (Map<String, Object>)response.getBody();

		// A missing orderList entry leaves the list null, which is then treated as zero orders.
		List orderList = null;
		if (resultMap.get("orderList") != null) {
			orderList = (List) resultMap.get("orderList");
		}

		final int size = (orderList == null) ? 0 : orderList.size();
		if (size == 0) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.pullDownView.notifyRefreshComplete();
			activity.pullDownView.notifyLoadMoreComplete();
		} else {
			// Clearing first stops a repeat response from duplicating rows; activity.orders is not
			// cleared here, so it keeps growing across responses.
			activity.orderBuffer.clear();

			// showOrders runs after each order, so the list is redrawn with the partial buffer on
			// every pass and ends with the full one.
			for (int j = 0; j < size; j++) {
				final Map<String, Object> map = (Map<String, Object>) orderList.get(j);
				final Map<String, Object> order = new HashMap<String, Object>();

				// For example, statuses "1", "9", "0" put the first and third maps into
				// orderBuffer and one orderNo map into orders.
				if (map.get("order_status").equals("1")) {
					order.put("orderNo", map.get("order_no").toString());
					activity.orders.add(order);
				}

				// 排除订单状态为“已退单”的订单
				if ((map != null) && !map.get("order_status").equals("9")) {
					activity.orderBuffer.add(map);
				}

				// 刷新数据
				activity.showOrders(activity.orderBuffer);
			}
		}
	}

	@Override
	public void onFailure(String errorNumber, String message) {
		UserApp.showShortToast(activity, "订单查询失败！");
	}
}
