/*
 * Caches the route, start time and status views and the clickable container of one order row;
 * OrderAdapter stores it as the row view's tag, so recycled rows skip findViewById.
 */
package com.evravik.autotraffic.common.account;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 我的订单界面ListView列表项
 */
public final class OrderViewHolder {

	final MyOrderActivity activity;
	TextView routeText;
	TextView startTimeText;
	TextView statusText;
	RelativeLayout container;

	public OrderViewHolder(MyOrderActivity activity) {
		this.activity = activity;
	}
}
