/*
 * Holds the account screen's data and starts its server requests. bindListeners stores the
 * activity and wires three rows to order and ticket queries. Each query builds a RequestConfig
 * from the UserApp session values plus its own extras, then hands it to RequestHelper with a
 * callback. The callbacks write results back into this object's lists and imgUrl, and use its
 * activity to show messages or open screens. bindListeners has to run first, since every callback
 * is given the activity it sets.
 */
package com.evravik.wownew.travel.account;

import android.graphics.drawable.Drawable;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步调用：下载内容信息
 */

public final class AccountDataLoader {

	/**
	 * Set by bindListeners and passed as the Context to each callback, which also reads it to show
	 * toasts and launch screens.
	 */
	AccountActivity activity;

	/**
	 * 订单列表数据
	 */
	List orderList;

	/**
	 * 余额列表
	 */
	public List balanceList = new ArrayList();

	/**
	 * 我的车票列表
	 */
	List ticketList;

	/**
	 * 图片URL
	 */
	String imgUrl;

	/**
	 * Stores request hashes and earlier responses. FavoriteQueryCallback reads it back when the
	 * server returns the same hash that was sent.
	 */
	CacheDb hashUtil = new CacheDb();

	/**
	 * 收藏夹信息列表
	 */
	public List favoriteList = new ArrayList();
	/**
	 * This is used both as the request action and as the lookup key in hashUtil.
	 * FavoriteQueryCallback repeats the literal, so the two must stay equal.
	 */
	final String favoriteAction = "queryLineFavorite";

	/**
	 * Asks for up to 1000 favorites on page 1 and attaches the hash stored for this exact request.
	 * The callback then reuses the stored copy if the response carries that same hash.
	 */
	public final void loadFavorites() {
		String mldServer = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String mldkey = UserApp.getInstance().sign;
		String ticket = UserApp.getInstance().ticket;
		RequestConfig config = new RequestConfig(mldServer, favoriteAction, token, mldkey, ticket);
		config.deactivate();
		config.putExtra("pageSize", "1000");
		config.putExtra("currentPage", "1");
		config.putExtra("mobile", UserApp.getInstance().getMobile());
		// The key is computed before the hash extra is added. The same json string goes to the
		// callback so it can look up the stored row.
		String json = RequestHelper2.cacheHashKey(config);
		String hash = hashUtil.getHash(favoriteAction, json);
		config.putExtra("hash", hash);
		FavoriteQueryCallback callback = new FavoriteQueryCallback(this, activity,hash, json);
		RequestHelper.execute(config, callback);
	}

	/**
	 * rel_no_pay queries orders with status 2, rel_no_geton queries status set 1,3,4,8, and
	 * rel_no_use queries tickets.
	 */
	public final void bindListeners(AccountActivity activity) {
		this.activity = activity;

		activity.findViewById(R.id.rel_no_pay).setOnClickListener(
				new PendingOrderClickListener(this));

		activity.findViewById(R.id.rel_no_geton).setOnClickListener(
				new MultiStatusOrderClickListener(this));

		activity.findViewById(R.id.rel_no_use).setOnClickListener(
				new TicketQueryClickListener(this));

	}

	/**
	 * TicketQueryCallback keeps the same status and passes it on to the ticket screen.
	 */
	public final void queryTickets(String ticketStatus) {
		TicketQueryCallback callback = new TicketQueryCallback(this, activity, ticketStatus);
		String server = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String mldkey = UserApp.getInstance().sign;
		String ticket = UserApp.getInstance().ticket;
		RequestConfig data = new RequestConfig(server, "queryTicket", token, mldkey, ticket);
		data.putExtra("ticket_status", ticketStatus);
		RequestHelper.execute(data, callback);
	}

	public final void queryBalance() {
		AccountBalanceCallback callback = new AccountBalanceCallback(this, activity);
		String server = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String mldkey = UserApp.getInstance().sign;
		String ticket = UserApp.getInstance().ticket;
		RequestConfig data = new RequestConfig(server, "member_transline", token, mldkey, ticket);
		data.putExtra("mobile", UserApp.getInstance().getMobile());
		data.putExtra("pageSize", "10");
		RequestHelper.execute(data, callback);
	}

	/**
	 * status may be a single value or a comma-separated set, as MultiStatusOrderClickListener
	 * sends.
	 */
	public final void queryOrders(String status) {
		final AccountOrderQueryCallback callback = new AccountOrderQueryCallback(this, activity, status);
		final String server = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String mldkey = UserApp.getInstance().sign;
		String ticket = UserApp.getInstance().ticket;
		RequestConfig data = new RequestConfig(server, "queryOrder", token, mldkey, ticket);
		data.putExtra("status", status);
		RequestHelper.execute(data, callback);
	}

	protected final void loadMemberInfoCount() {


		String mldServer = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String mldkey = UserApp.getInstance().sign;
		String ticket = UserApp.getInstance().ticket;
		RequestConfig config = new RequestConfig(mldServer, "member_infomationCount", token, mldkey, ticket);
		config.putExtra("mobile", UserApp.getInstance().getMobile());
		AccountInfoLoader callback = new AccountInfoLoader(this, activity);
		RequestHelper2.execute3(config, callback);
	}

	/**
	 * Reads the default user picture through activity, so bindListeners must have run first. It is
	 * stored as a bitmap in ImageLoader.cache under img_no_load.
	 */
	protected final void cacheNoLoadImage() {
		Drawable draw = activity.getResources().getDrawable(R.drawable.userpicture);

		ImageLoader.cache.put("img_no_load", NetworkUtils.drawableToBitmap((draw)));
	}
}
