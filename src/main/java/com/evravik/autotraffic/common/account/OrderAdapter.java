/*
 * Adapts a list of order maps for the my-orders ListView. Each row shows the route, the start time
 * and a status label, and gets a click listener bound to its own map. Rows are recycled through an
 * OrderViewHolder kept as the view tag, so findViewById runs only when a row is first inflated.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;

import java.util.List;
import java.util.Map;

/**
 * 我的订单界面ListView适配器
 */
public final class OrderAdapter extends BaseAdapter {

	final MyOrderActivity orderActivity;
	MyOrderActivity contextActivity;
	private LayoutInflater inflater;
	private List items;

	public OrderAdapter(MyOrderActivity myOrderActivity, Context context, List list) {
		orderActivity = myOrderActivity;
		inflater = LayoutInflater.from(context);
		items = list;

		// The context must be a MyOrderActivity, or this cast throws ClassCastException.
		contextActivity = (MyOrderActivity) context;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds2.order_list_item, null);
			holder = new OrderViewHolder(orderActivity);
			holder.routeText = (TextView) convertView.findViewById(ViewIds.order_route);
			holder.startTimeText = (TextView) convertView.findViewById(ViewIds.order_start_time);
			holder.statusText = (TextView) convertView.findViewById(ViewIds.order_status);
			holder.container = (RelativeLayout) convertView.findViewById(ViewIds.order_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// Each item must be a Map holding start_station, arrive_station, start_time and
		// order_status entries.
		Map map = (Map) items.get(position);

		String startStation = (String) map.get("start_station");
		String endStation = (String) map.get("arrive_station");
		// For example, start_station "A" and arrive_station "B" give "A-B"; a missing entry shows
		// as "null".
		String route = startStation + "-" + endStation;
		holder.routeText.setText(route);
		holder.startTimeText.setText((CharSequence) map.get("start_time"));

		String status = (String) map.get("order_status");
		// Codes "0" to "7" and "9" map to labels, and any other code, such as "8", gives an empty
		// label; a missing order_status throws NullPointerException here.
		String statusName = status.equals("0") ? "已下单" : status.equals("1") ? "已支付" : status.equals("2")
				? "待支付" : status.equals("3") ? "退单" : status.equals("4") ? "人工退款" : status.equals("5") ? "支付失败"
						: status.equals("6") ? "确认支付" : status.equals("7") ? "自动退款" : status.equals("9") ? "已退单" : "";
		holder.statusText.setText(statusName);

		// A new listener is set on every bind, so a recycled row always points at the map for its
		// current position.
		holder.container.setOnClickListener(new OrderItemClickListener(this, map));
		return convertView;
	}

}
