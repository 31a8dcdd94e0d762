/*
 * Click listener for one order row: it holds the adapter and that row's map, and on click it reads
 * the owning MyOrderActivity and the map.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import java.util.Map;

final class OrderItemClickListener implements View.OnClickListener {

	final OrderAdapter adapter;
	private final Map item;

	OrderItemClickListener(OrderAdapter orderAdapter, Map map) {
		adapter = orderAdapter;
		item = map;
	}

	public final void onClick(View view) {
		MyOrderActivity activity = adapter.orderActivity;
		Map map = item;
	}
}
