/*
 * Loads the order or ticket list of MyOrderActivity and shows it. attach must run first: it stores
 * the activity, reads the status and ticket_status extras that select the query, resets both
 * change flags and fills orders from lists passed in the Intent. reload repeats the network query
 * for each filter that is set. refreshIfChanged repeats a query only when another screen has set
 * orderIsChange or isBackTicket to true. Results come back through OrderListCallback or
 * OrderQueryCallback and reach the views as handler messages with what 1.
 */
package com.evravik.wownew.travel.account;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.pay.OrderQueryTask;
import com.evravik.wownew.travel.main.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单列表页面的数据加载与显示
 */
public final class OrderPresenter {

    OrderListAdapter adapter;
    MyOrderActivity activity;

    private ArrayList orderList;
    private ArrayList ticketList;

    /**
     * OrderListCallback only appends to this list; attach and refreshIfChanged are where it gets a
     * fresh list.
     */
    protected List unpaidOrders;

    //刷新列表
    Handler handler;
    /**
     * The list currently behind the view. OrderHandler reassigns it from each message, and in
     * ticket mode attach points it at the Intent's own list.
     */
    List orders;

    private OrderQueryTask payManager = new OrderQueryTask();

    /**
     * 订单查询状态管理
     */
    private TicketStatusQuery queryManager = new TicketStatusQuery();

    final int modeNone = 0;
    final int modeOrders = 1;
    final int modeTickets = 2;

    protected String statusFilter;
    protected String ticketStatus;

    public OrderPresenter() {
        // The handler binds to the constructing thread's looper and changes views, so the
        // presenter has to be built on the UI thread.
        handler = new OrderHandler(this);
    }

    //按车票状态查询车票信息
    private void queryTickets(String flag) {
        final OrderQueryCallback callback = new OrderQueryCallback(this);
        // The query manager is rebound to the current activity with a new callback on each call,
        // then queried with the single flag.
        this.queryManager.bind(this.activity, callback);
        this.queryManager.query(new String[]{flag});
    }

    /**
     * 待付款，已付款订单列表查询
     */
    private void queryOrders(String status) {
        final MyOrderActivity activity = this.activity;
        final OrderListCallback callback = new OrderListCallback(this, activity);
        final String address = UserApp.getInstance().getServerUrl();
        final String token = UserApp.getInstance().token;
        final String sign = UserApp.getInstance().sign;
        final String appId = UserApp.getInstance().ticket;
        RequestConfig config = new RequestConfig(address, "queryOrder", token, sign, appId);
        config.putExtra("status", status);
        RequestHelper2.execute3(config, callback);
    }

    public final void refreshIfChanged() {
        // The flag is reset to false after the query starts, so one change causes one reload; a
        // missing flag is skipped.
        if (UserApp.getInstance().getAppInfo("orderIsChange") != null) {
            if (UserApp.getInstance().getAppInfo("orderIsChange").equals("true")) {
                this.orders = new ArrayList();
                this.unpaidOrders = new ArrayList();
                queryOrders(this.statusFilter);
                UserApp.getInstance().putAppInfo("orderIsChange", "false");
            }
        }
        if (UserApp.getInstance().getAppInfo("isBackTicket") != null) {
            if (UserApp.getInstance().getAppInfo("isBackTicket").equals("true")) {
                if (this.orders != null) {
                    this.orders.clear();
                }
                this.orders = new ArrayList();
                queryTickets(this.ticketStatus);
                UserApp.getInstance().putAppInfo("isBackTicket", "false");
            }
        }
    }

    public final void attach(final MyOrderActivity activity) {
        this.activity = activity;

        // Only one placeholder is cached: img_click_loading on WIFI or when isShowImg is true,
        // otherwise img_click_load.
        if (NetworkUtils.getNetworkType(this.activity).equals("WIFI")) {
            Drawable d = this.activity.getResources().getDrawable(R.drawable.img_click_loading);
            AsyncImageLoader.imageCache.put("img_click_loading", NetworkUtils.drawableToBitmap(d));
        } else {
            if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
                Drawable d = this.activity.getResources().getDrawable(R.drawable.img_click_loading);
                AsyncImageLoader.imageCache.put("img_click_loading", NetworkUtils.drawableToBitmap(d));
            } else {
                Drawable d = this.activity.getResources().getDrawable(R.drawable.img_click_load);
                AsyncImageLoader.imageCache.put("img_click_load", NetworkUtils.drawableToBitmap(d));
            }
        }
        this.statusFilter = this.activity.getIntent().getStringExtra("status");
        this.ticketStatus = this.activity.getIntent().getStringExtra("ticket_status");
        // Resetting both flags here stops a change made before this screen opened from causing a
        // second load in refreshIfChanged.
        UserApp.getInstance().putAppInfo("orderIsChange", "false");
        UserApp.getInstance().putAppInfo("isBackTicket", "false");
        if (this.orders != null) {
            this.orders.clear();
        }
        if (this.unpaidOrders != null) {
            this.unpaidOrders.clear();
        }
        this.orders = new ArrayList();
        this.unpaidOrders = new ArrayList();
        //使用Intent传入的订单列表
        if (statusFilter != null && !statusFilter.equals("")) {
            // With a status filter the Intent must carry orderList, or size() throws. Each img_id
            // is prefixed with the imgUrlPrefix extra: prefix p and id 5 become p?id=5.
            orderList = (ArrayList) this.activity.getIntent().getSerializableExtra("orderList");
            final String imgIdExtra = this.activity.getIntent().getStringExtra("imgUrlPrefix");
            for (int i = 0; i < orderList.size(); i++) {
                final Map m = (Map) orderList.get(i);
                m.put("img_id", imgIdExtra + "?id=" + m.get("img_id"));
                orderList.set(i, m);
            }
            orders.addAll(orderList);
            // sendToTarget only queues the message, so the list appears after attach returns, once
            // the looper handles it.
            final Message msg = handler.obtainMessage(modeOrders);
            msg.obj = orders;
            msg.sendToTarget();
        }
        if (ticketStatus != null && !ticketStatus.equals("")) {
            ticketList = (ArrayList) this.activity.getIntent().getSerializableExtra("ticketList");
            // orders now is the Intent's list object itself, so a later clear in a callback
            // empties that same list.
            orders = ticketList;
            final Message msg = handler.obtainMessage(modeOrders);
            msg.obj = ticketList;
            msg.sendToTarget();
        }
        //根据订单状态设置标题
        if (statusFilter != null) {
            // Only the exact strings 1,3,4,8 (paid) and 2 (awaiting payment) set a title; any
            // other filter leaves the title unchanged.
            if (statusFilter.equals("1,3,4,8")) {
                this.activity.titleText.setText("已付款");
            } else if (statusFilter.equals("2")) {
                this.activity.titleText.setText("待付款");
            }
        }
        this.activity.backButton.setOnClickListener(new OrderListBackClickListener(this));
    }

    public final void reload() {
        // Both queries run if both filters are set, and neither runs if both are null or empty.
        if (this.statusFilter != null && !this.statusFilter.equals("")) {
            this.queryOrders(this.statusFilter);
        }
        if (this.ticketStatus != null && !this.ticketStatus.equals("")) {
            this.queryTickets(this.ticketStatus);
        }
    }
}
