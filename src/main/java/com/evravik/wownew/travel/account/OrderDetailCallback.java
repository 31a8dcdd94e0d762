/*
 * Turns the reply to an order-detail request into a Bundle and opens MyUseTicketDetailActivity
 * with it. TicketAdapter.queryOrderDetail creates this callback after TicketClickListener has
 * filled the adapter's selectedTickets. onSuccess reads that list when the reply arrives, so the
 * selection made at click time travels with the bundle. Order-level fields come from orderInf,
 * passenger fields from the first entry of ticketList, and the status counts from every ticket. On
 * failure a toast is shown and the hosting activity is finished.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 处理查询订单详情的返回
 */
final class OrderDetailCallback extends SimpleCallback {

    /**
     * 外部Adapter
     */
    final TicketAdapter adapter;

    /**
     * 本次请求的订单号
     */
    private final String orderNo;


    /**
     * 构造函数
     */
    OrderDetailCallback(TicketAdapter adapter, Context context, String orderNo) {
        super(context);
        this.adapter = adapter;
        // The order number is kept from the request rather than read from the reply, so the
        // bundle's order_no is the number that was clicked.
        this.orderNo = orderNo;
    }

    @Override
    public final void onSuccess(Object res) {
        final ApiResponse response = (ApiResponse) res;
        final Map t = (Map) response.getBody();
        // A body without ticketList counts as no order found: only the outer else toast runs and
        // no screen opens.
        if (t.get("ticketList") != null) {
            final List ticketList = (List) t.get("ticketList");
            final Map orderInf = (Map) t.get("orderInf");
            final String startStation = (String) orderInf.get("start_station");
            final String startTime = (String) orderInf.get("start_time");
            final String pay_money = (String) orderInf.get("pay_money");
            final String ticketNum = (String) orderInf.get("ticket_num");
            final String lineName = (String) orderInf.get("line_name");
            String ticketType = "";
            String lineType = "";
            // line_type gates the whole detail path; without it no bundle is built and a failure
            // toast is shown, even when ticketList is present.
            if (orderInf.get("line_type") != null) {
                lineType = (String) orderInf.get("line_type");
                final String lineNo = (String) orderInf.get("line_no");
                final String quitStatus = (String) orderInf.get("quit_status");
                final String refundTime = (String) orderInf.get("refund_time");
                final String refundMoney = (String) orderInf.get("refund_money");
                final String shareContent = (String) orderInf.get("share_content");
                final String orderStatus = (String) orderInf.get("order_status");
                final String createTime = (String) orderInf.get("create_time");
                final String confirmStatus = (String) orderInf.get("confirm_status");
                final String low_price = (String) orderInf.get("low_price");
                // The image URL and id are read from the body's top level, not from orderInf, and
                // are joined into one URL further down.
                final String lineImgUrl = (String) t.get("lineImage_url");
                final String lineImgId = (String) t.get("lineImage_id");
                // 已用票数
                int usedTicketNum = 0;
                //ticket变量的初始化，防止未定义
                String ticket_price = "";
                String mobile = "";
                String username = "";
                String ticketNo = "";
                int refundTicketNum = 0;
                // 统计各状态票数，并取第一张票的信息
                for (int i = 0; i < ticketList.size(); i++) {
                    final Map ticket = (Map) ticketList.get(i);
                    if (ticket.get("ticket_status").toString().equals("1")
                            || ticket.get("ticket_status").toString().equals("2")
                            || ticket.get("ticket_status").toString().equals("5")) {
                        usedTicketNum++;
                    }
                    if (ticket.get("ticket_status").toString().equals("3")
                            || ticket.get("ticket_status").toString().equals("4")) {
                        refundTicketNum++;
                    }
                    if (ticket != null) {
                        // Only the first ticket supplies price, passenger and ticket number. With
                        // an empty list the loop never runs, so these stay empty strings and both
                        // counts stay 0. ticket_type comes from orderInf, not from the ticket.
                        if (i == 0) {
                            ticket_price = (String) ticket.get("ticket_price");
                            mobile = (String) ticket.get("passenger_mobile");
                            username = (String) ticket.get("passenger_name");
                            ticketNo = (String) ticket.get("ticket_no");
                            ticketType = (String) orderInf.get("ticket_type");
                        }
                    }
                }
                // 传回参数到详单页面
                final Bundle bundle = new Bundle();
                bundle.putString("lineName", lineName);
                bundle.putString("order_no", this.orderNo);
                bundle.putString("start_time", startTime);
                bundle.putString("startstationname", startStation);
                bundle.putString("username", username);
                bundle.putString("mobile", mobile);
                bundle.putString("ticketNum", ticketNum);
                bundle.putString("pay_money", pay_money);
                bundle.putString("ticket_price", ticket_price);
                bundle.putString("lineType", lineType);
                bundle.putString("lineNo", lineNo);
                bundle.putString("ticketNo", ticketNo);
                bundle.putString("quitStatus", quitStatus);
                bundle.putString("refundTime", refundTime);
                bundle.putString("refundMoney", refundMoney);
                bundle.putString("shareContent", shareContent);
                bundle.putString("orderStatus", orderStatus);
                bundle.putString("ticket_type", ticketType);
                bundle.putString("low_price", low_price);
                bundle.putString("confirmStatus", confirmStatus);
                // 已退款票数
                bundle.putString("refundticketnum", String.valueOf(refundTicketNum));
                // 已用票数
                bundle.putString("useticketnum", String.valueOf(usedTicketNum));
                // The cast must succeed for putSerializable, so the parsed list object has to be
                // Serializable or a ClassCastException is thrown.
                bundle.putSerializable("ticketList", (Serializable) ticketList);
                bundle.putSerializable("ticketList1", (Serializable) this.adapter.selectedTickets);
                bundle.putString("fromNoUseTicket", "true");
                bundle.putString("createTime", createTime);
                // Concatenation writes a null id as the text null, and the width is fixed at 128.
                // Example: url u and id 7 give u?id=7&width=128.
                bundle.putString("lineImgUrl", lineImgUrl + "?id=" + lineImgId + "&width=128");
                MyApp.launchActivity(this.adapter.activity, MyUseTicketDetailActivity.class, false, bundle);
            } else {
                MyApp.toastShort("订单详情查询失败！");
            }
        } else {
            UserApp.showShortToast(this.adapter.activity, "暂无订单信息");
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        if (DateUtils.isSystemBusy(code)) {
            UserApp.showShortToast(this.adapter.activity, "系统繁忙，请稍候再试");
        } else {
            UserApp.showShortToast(this.adapter.activity, "订单详情查询失败！");
        }
        // finish runs on every failure, busy or not, so a failed detail lookup also closes the
        // ticket list screen.
        this.adapter.activity.finish();
    }
}
