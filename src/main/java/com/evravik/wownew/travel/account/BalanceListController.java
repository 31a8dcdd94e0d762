/*
 * Drives the balance-detail screen of MyBalanceActivity, and init must run first. It stores the
 * activity, shows the total from the sum_balance extra and the rows from the balanceList extra,
 * and wires the back button. loadTransactions sends a member_transline request whose callback
 * feeds BalanceHandler. That handler then sets the list, the empty layout and the pull-down view
 * from the page, pageSize, hasMore and balances fields held here.
 */
package com.evravik.wownew.travel.account;

import android.os.Handler;
import android.view.View;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额明细控制器
 * 
 * 
 */
public final class BalanceListController {

	MyBalanceActivity activity;

	// 消息队列
	Handler handler = new BalanceHandler(this);

	// 余额
	public String balanceSum;

	// 余额明细
	List balances = new ArrayList();

	// 余额适配器
	BalanceAdapter adapter;

	public int refreshType = 0; // 刷新类型：0 - 刷新；1-加载更多

	public int page = 1; // 页码
	
	public int pageSize = 10; // 每页记录条数
	
	/**
	 * Read only by BalanceHandler's refresh branch, where true forces the refresh-complete flag to
	 * true.
	 */
	boolean hasMore = false; // 有更多

	public Map params = new HashMap();

	/**
	 * 按列表是否为空切换下拉视图
	 */
	static void updateListVisibility(BalanceListController controller, List list) {

		if (list.size() > 0) {
			controller.activity.pullDownView.setVisibility(View.VISIBLE);
		} else {
			controller.activity.pullDownView.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化方法
	 */
	public final void init(MyBalanceActivity activity) {

		this.activity = activity;

		balanceSum = this.activity.getIntent().getStringExtra("sum_balance");

		balances = (List) this.activity.getIntent().getSerializableExtra("balanceList");

		// The balanceList extra must be present, or this size call throws. Ten rows or more count
		// as a full first page and pass false; fewer pass true.
		if (balances.size() >= 10) { //每页显示10条
			this.activity.pullDownView.notifyLoadMoreComplete(false);
		} else {
			this.activity.pullDownView.notifyLoadMoreComplete(true);
		}

		this.activity.backButton.setOnClickListener(new BackClickListener(this));

		// The total is divided by 100 before display, so "12345" becomes 123.45 and is shown as ￥
		// 123.45. A null or non-numeric sum makes the BigDecimal constructor throw.
		float test = new BigDecimal(balanceSum).divide(new BigDecimal("100.0")).floatValue();

		this.activity.titleText.setText("￥ " + test);

		showBalances(balances);

	}

	/**
	 * 加载余额列表
	 */
	public final void loadTransactions(final int refreshType) {

		MyBalanceActivity activity = this.activity;

		// 数据回调
		BalanceQueryCallback callback = new BalanceQueryCallback(this, activity, refreshType);

		UserApp.getInstance();

		// 请求地址
		String url = UserApp.getServerUrl();

		// 令牌
		String op = UserApp.getInstance().token;

		// 会话标识
		String session = UserApp.getInstance().sign;

		// 用户标识
		String userId = UserApp.getInstance().ticket;

		// 请求配置
		RequestConfig config = new RequestConfig(url, "member_transline", op, session, userId);

		// 用户手机
		config.putExtra("mobile", UserApp.getInstance().getMobile());

		// The page reset reads this field, not the refreshType argument, which goes only to the
		// callback.
		if (this.refreshType == 0) {
			this.page = 1;
		}

		// Sends page × pageSize under the key pageSize and sends no page number: page 3 at 10 rows
		// per page sends 30.
		config.putExtra("pageSize", Integer.valueOf(this.page * pageSize));

		// 提交请求并获取响应数据
		RequestHelper.execute(config, callback);

	}

	/**
	 * 显示余额面板
	 */
	public final void showBalances(List list) {

		// 显示列表
		if (list.size() != 0) {

			this.activity.emptyLayout.setVisibility(View.GONE);

			// Stores the trans_time of the last row under lastBalance, so each row must be a Map
			// with that key.
			this.params.put("lastBalance", ((Map) list.get(list.size() - 1)).get("trans_time").toString());

			// The adapter is built from the balances field rather than from the list argument;
			// init passes that same list.
			adapter = new BalanceAdapter(this.activity, balances);

			this.activity.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			this.activity.pullDownView.setAutoLoadMore(true);

		} else {
			this.activity.emptyLayout.setVisibility(View.VISIBLE);
		}

	}

}
