/*
 * Applies the outcome of a balance-list request to the screen on the Handler's thread. Message
 * what 2 is a pull-down refresh and 3 is an automatic load of more rows. In both cases msg.obj
 * decides whether the list or the empty layout is shown, and the controller's balances list
 * decides whether the pull-down view is visible. The size of that list against page × pageSize
 * picks the flag passed to the completion call.
 */
package com.evravik.wownew.travel.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * 余额消息处理器
 * 
 * 
 * 
 */
final class BalanceHandler extends Handler {

	final BalanceListController controller;

	BalanceHandler(BalanceListController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

		case 2: // 下拉刷新
			if (msg.obj != null) {
				List orderList = (List) msg.obj;
				if (!orderList.isEmpty()) {
					if (orderList.size() > 0) {

						this.controller.activity.emptyLayout.setVisibility(View.GONE);

						if (controller.refreshType == 1) {
							// Scrolls to the first row of the newest page: page 3 with 10 rows per
							// page selects position 20.
							this.controller.activity.listView.setSelection((this.controller.page * this.controller.pageSize) - this.controller.pageSize);
						}

						this.controller.activity.listView.setVisibility(View.VISIBLE);

					} else {
						//没有数据 显示空布局
						this.controller.activity.listView.setVisibility(View.GONE);
						this.controller.activity.emptyLayout.setVisibility(View.VISIBLE);
					}

				}
			}
			
			BalanceListController.updateListVisibility(this.controller, this.controller.balances);
			
			// Example: page 2 with 10 rows per page expects 20 rows, so holding 15 rows, or having
			// hasMore set, passes true.
			if ((this.controller.balances.size() < (this.controller.page * this.controller.pageSize)) || this.controller.hasMore) {

				this.controller.activity.pullDownView.notifyRefreshComplete(true);

			} else {

				this.controller.activity.pullDownView.notifyRefreshComplete(false);

			}

			break;
		case 3: // 自动加载更多

			if (msg.obj != null) {
				List orderList = (List) msg.obj;
				if (!orderList.isEmpty()) {
					if (orderList.size() > 0) {

						this.controller.activity.emptyLayout.setVisibility(View.GONE);

						this.controller.activity.listView.setVisibility(View.VISIBLE);

					} else {
						this.controller.activity.listView.setVisibility(View.GONE);
						this.controller.activity.emptyLayout.setVisibility(View.VISIBLE);
					}

				}
			}

			BalanceListController.updateListVisibility(this.controller, this.controller.balances);

			// Uses the same rule as init: a full block, such as 30 rows at page 3, passes false,
			// and anything fewer passes true.
			if (this.controller.balances.size() >= (this.controller.page * this.controller.pageSize)) {
				this.controller.activity.pullDownView.notifyLoadMoreComplete(false);
			} else {
				this.controller.activity.pullDownView.notifyLoadMoreComplete(true);
			}

			break;

		}

	}
}
