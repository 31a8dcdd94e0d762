/*
 * Handles the reply to an order-detail request. From the body's "orderInf" map and "ticketList"
 * list it builds a Bundle of order, ticket and line fields and opens MyUseTicketDetailActivity
 * with it. The order number comes from the constructor, not from the reply. Ticket statuses are
 * tallied into available and refunded counts, while price and passenger fields come only from the
 * first ticket. On failure it shows a busy-or-failed toast and finishes the pay activity.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.account.MyUseTicketDetailActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

final class OrderDetailCallback extends SimpleCallback {
    final OrderPayPresenter orderPayActivity;
    private final String orderNo;

    OrderDetailCallback(final OrderPayPresenter orderPayActivity,
                        final Context ctx,
                        final String orderNo) {
        super(ctx);
        this.orderPayActivity = orderPayActivity;
        this.orderNo = orderNo;
    }

    @Override
    public final void onSuccess(final Object response) {
        final Map<String, Object> body = (Map<String, Object>) ((ApiResponse) response).getBody();
        // A body without "ticketList" only shows the "no order info" toast and leaves the pay
        // screen open. When the list is present, "orderInf" is read without a check, so it has to
        // be present too.
        if (null != body.get("ticketList")) {
            List<?> ticketList = (List<?>) body.get("ticketList");
            Map<?, ?> orderInf = (Map<?, ?>) body.get("orderInf");

            String startPlace = (String) orderInf.get("start_station");
            String startTime = (String) orderInf.get("start_time");
            String totalPrice = (String) orderInf.get("pay_money");
            String ticketCount = (String) orderInf.get("ticket_num");
            String lineName = (String) orderInf.get("line_name");
            // Whether "line_type" is present decides between opening the detail screen and showing
            // the "detail query failed" toast.
            if (null != orderInf.get("line_type")) {
                String lineType = (String) orderInf.get("line_type");
                String lineNo = (String) orderInf.get("line_no");
                String quitStatus = (String) orderInf.get("quit_status");
                String refundTime = (String) orderInf.get("refund_time");
                String refundMoney = (String) orderInf.get("refund_money");
                String shareContent = (String) orderInf.get("share_content");
                String lockedTime = (String) orderInf.get("locked_time");
                String lockTime = (String) orderInf.get("lock_time");
                String createTime = (String) orderInf.get("create_time");
                String confirmStatus = (String) orderInf.get("confirm_status");
                String lowprice = (String) orderInf.get("low_price");
                String imgUrl = (String) body.get("lineImage_url");
                String imgId = (String) body.get("lineImage_id");
                String orderStatus = (String) orderInf.get("order_status");
                String commentType = (String) orderInf.get("comment_type");
                // "global_index" is turned into text with toString and defaults to "0" when
                // absent; every other field is cast straight to String and stays null when
                // missing.
                String globalIndex = orderInf.get("global_index") == null ? "0" : orderInf.get("global_index")
                        .toString();

                int refundTickets = 0;
                int avaliableTickets = 0;

                String lowPrice = "";
                String mobile = "";
                String username = "";
                String ticketNo = "";
                // Each ticket map is read for "ticket_status" without a check, so every entry has
                // to carry it. For example, statuses 1, 3, 5 and 4 give avaliableTickets 2 and
                // refundTickets 2, and a status such as 6 counts in neither.
                for (int i = 0; i < ticketList.size(); i++) {
                    Map<?, ?> ticketInf = (Map<?, ?>) ticketList.get(i);
                    // 可用车票记数
                    if (ticketInf.get("ticket_status").toString().equals("1") ||
                            ticketInf.get("ticket_status").toString().equals("2") ||
                            ticketInf.get("ticket_status").toString().equals("5")) {
                        avaliableTickets++;
                    }
                    // 已退票记数
                    if (ticketInf.get("ticket_status").toString().equals("3") ||
                            ticketInf.get("ticket_status").toString().equals("4")) {
                        refundTickets++;
                    }
                    // 取第⼀张票的信息
                    if (ticketInf != null && i == 0) {
                        // Only index 0 supplies price, mobile, name and ticket number. A missing
                        // "ticket_no" sets ticketNo to null, not the empty default; with an empty
                        // ticketList all four stay empty strings.
                        lowPrice = (String) ticketInf.get("ticket_price");
                        mobile = (String) ticketInf.get("passenger_mobile");
                        username = (String) ticketInf.get("passenger_name");
                        if (null != ticketInf.get("ticket_no")) {
                            ticketNo = (String) ticketInf.get("ticket_no");
                        } else {
                            ticketNo = null;
                        }
                    }
                }
                Bundle params = new Bundle();
                params.putString("lineName", lineName);
                params.putString("order_no", orderNo);
                params.putString("start_time", startTime);
                params.putString("startstationname", startPlace);
                params.putString("username", username);
                params.putString("mobile", mobile);
                params.putString("ticketNum", ticketCount);
                params.putString("pay_money", totalPrice);
                params.putString("ticket_price", lowPrice);
                params.putString("low_price", lowprice);
                params.putString("lineType", lineType);
                params.putString("lineNo", lineNo);
                params.putString("ticketNo", ticketNo);
                params.putString("orderStatus", orderStatus);
                params.putString("quitStatus", quitStatus);
                params.putString("refundTime", refundTime);
                params.putString("refundMoney", refundMoney);
                params.putString("shareContent", shareContent);
                params.putString("createTime", createTime);
                params.putString("confirmStatus", confirmStatus);
                params.putString("comment_type", commentType);
                params.putString("global_index", globalIndex);
                params.putString("lockedTime", lockedTime);
                params.putString("lockTime", lockTime);
                params.putString("refundticketnum", String.valueOf(refundTickets));
                params.putString("useticketnum", String.valueOf(avaliableTickets));
                params.putString("isFromPayAct", "true");
                // The list goes in through a Serializable cast, so the object the reply carries
                // must implement Serializable or the cast throws.
                params.putSerializable("ticketList", (Serializable) ticketList);
                // For example, imgUrl "u" and imgId "7" give "u?id=7&width=128"; a missing url or
                // id shows up as the text "null".
                String s = imgUrl + "?id=" + imgId + "&width=128";
                params.putString("lineImgUrl", s);

                MyApp.launchActivity(orderPayActivity.activity, MyUseTicketDetailActivity.class, true, params);
            } else {
                MyApp.toastShort("订单详情查询失败！");
            }
        } else {
            UserApp.showShortToast(orderPayActivity.activity, "暂无订单信息");
        }
    }

    @Override
    public final void onFailure(final String resultCode, final String resultMessage) {
        // Either way the pay activity is finished afterwards, so a failed detail lookup always
        // leaves the pay screen.
        boolean flag = DateUtils.isSystemBusy(resultCode);
        if (flag) {
            UserApp.showShortToast(orderPayActivity.activity, "系统繁忙，请稍候再试");
        } else {
            UserApp.showShortToast(orderPayActivity.activity, "订单详情查询失败！");
        }
        orderPayActivity.activity.finish();
    }
}
