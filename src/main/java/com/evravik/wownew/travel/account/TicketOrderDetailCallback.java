/*
 * Handles the order-detail response on the ticket detail screen. It counts used and refunded
 * tickets over the server's list and filters that list down to the tickets the page already shows.
 * It then copies order info and first-ticket details into presenter fields, builds the image URL
 * and calls updateView. The presenter is shared mutable state: ticketList, unusedTicketList and
 * ticketListAll are replaced here, and other handlers such as the refund click listener read them
 * afterwards. A failed request shows a toast and finishes the activity.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单详情查询
 */
final class TicketOrderDetailCallback extends SimpleCallback {
    final TicketDetailPresenter presenter;

    TicketOrderDetailCallback(TicketDetailPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object o) {
        // The body is read as a map holding "ticketList", "orderInf", "lineImage_url" and
        // "lineImage_id".
        Map map = (Map) ((ApiResponse) o).getBody();
        // A missing ticketList becomes an empty list, so the loops below do nothing and both
        // counters stay 0.
        List ticketList = map.get("ticketList") != null ? (List) map.get
                ("ticketList") : new ArrayList();
        // The filtered list is built fresh so the presenter fields can be replaced with it below.
        List list = new ArrayList();
        list.clear();
        // Counted over the full server list, before filtering. Statuses 1, 2 and 5 count as used
        // and 3 and 4 as refunded; any other status adds to neither.
        int use = 0;
        int refund = 0;
        // Example: statuses 0, 1, 3 and 5 give use 2 and refund 1, and status 0 counts in neither.
        for (int i = 0; i < ticketList.size(); i++) {
            Map ticket = (Map) ticketList.get(i);
            // Every ticket must carry ticket_status. Its value is compared as text through
            // toString, so the number 1 and the string "1" both match.
            if (ticket.get("ticket_status").toString().equals("1") || ticket
                    .get("ticket_status").toString().equals("2") || ticket
                    .get("ticket_status").toString().equals("5")) {
                use++;
            }
            if (ticket.get("ticket_status").toString().equals("3") || ticket
                    .get("ticket_status").toString().equals("4")) {
                refund++;
            }
            // Keeps only the tickets this page already showed, matched by ticket_no. It uses the
            // unused list when that has entries, else the current ticketList. A server ticket
            // matching two entries is added twice.
            if (this.presenter.unusedTicketList.size() != 0) {
                for (int j = 0; j < this.presenter.unusedTicketList.size(); j++) {
                    // Each stored entry must have a ticket_no, since equals is called on it. A
                    // null ticket_no from the server never matches.
                    if (((Map) this.presenter.unusedTicketList.get(j)).get
                            ("ticket_no").equals(((Map) ticketList.get
                            (i)).get("ticket_no"))) {
                        list.add(ticketList.get(i));
                    }
                }
            } else {
                // With unusedTicketList empty, the previous ticketList is the filter, so a load
                // with an empty ticketList yields an empty filtered list.
                for (int j = 0; j < this.presenter.ticketList.size(); j++) {
                    if (((Map) this.presenter.ticketList.get(j)).get
                            ("ticket_no").equals(((Map) ticketList.get
                            (i)).get("ticket_no"))) {
                        list.add(ticketList.get(i));
                    }
                }
            }
        }
        // The old list is emptied before the field points at the new one, so any other holder of
        // the old list sees it empty.
        this.presenter.ticketList.clear();
        this.presenter.ticketList = list;
        // Pages opened from the unused-ticket list keep both lists pointing at the same filtered
        // list.
        if (this.presenter.activity.getIntent().getStringExtra("fromNoUseTicket") !=
                null) {
            this.presenter.unusedTicketList.clear();
            this.presenter.unusedTicketList = list;
        }
        // orderInf must be present. These fields and the two counts are written before line_type
        // is checked, so they change even when the page is not updated.
        Map orderInfo = (Map) map.get("orderInf");
        this.presenter.startStationName = (String) orderInfo.get("start_station");
        this.presenter.startTime = (String) orderInfo.get("start_time");
        this.presenter.payMoney = (String) orderInfo.get("pay_money");
        this.presenter.ticketNum = (String) orderInfo.get("ticket_num");
        this.presenter.lineName = (String) orderInfo.get("line_name");
        this.presenter.useTicketNum = String.valueOf(use);
        this.presenter.refundTicketNum = String.valueOf(refund);
        // line_type marks a usable order record. Without it nothing more is read and the page is
        // not updated.
        if (orderInfo.get("line_type") != null) {
            String imageId;
            this.presenter.lineType = (String) orderInfo.get("line_type");
            this.presenter.lineNo = (String) orderInfo.get("line_no");
            this.presenter.quitStatus = (String) orderInfo.get("quit_status");
            this.presenter.refundTime = (String) orderInfo.get("refund_time");
            this.presenter.refundMoney = (String) orderInfo.get("refund_money");
            this.presenter.unusedShareContent = (String) orderInfo.get("share_content");
            this.presenter.lockedTime = (String) orderInfo.get("locked_time");
            this.presenter.lockTime = (String) orderInfo.get("lock_time");
            String imageUrl = (String) map.get("lineImage_url");
            imageId = (String) map.get("lineImage_id");
            this.presenter.orderStatus = (String) orderInfo.get("order_status");
            this.presenter.lowPrice = (String) orderInfo.get("low_price");
            this.presenter.commentType = (String) orderInfo.get("comment_type");
            // Unlike the order-list path, confirm_status is read from the server here.
            this.presenter.confirmStatus = (String) orderInfo.get("confirm_status");
            // Defaults to "0" when absent; any other value is turned into text.
            this.presenter.globalIndex = orderInfo.get("global_index") == null ? "0" :
                    orderInfo.get("global_index").toString();
            // Only the first ticket supplies the price and passenger details.
            for (int k = 0; k < ticketList.size(); k++) {
                Map ticket = (Map) ticketList.get(k);
                if (ticket != null && k == 0) {
                    this.presenter.ticketPrice = (String) ticket.get("ticket_price");
                    this.presenter.mobile = (String) ticket.get("passenger_mobile");
                    this.presenter.userName = (String) ticket.get("passenger_name");
                    if (ticket.get("ticket_no") != null) {
                        // A missing ticket_no sets presenter.ticketNo to null rather than keeping
                        // an earlier value.
                        this.presenter.ticketNo = (String) ticket.get("ticket_no");
                    } else {
                        this.presenter.ticketNo = null;
                    }
                }
            }
            // ticketListAll keeps the unfiltered server list, unlike ticketList.
            this.presenter.ticketListAll.clear();
            // ticketListAll becomes the same list object read from the body, not a copy.
            this.presenter.ticketListAll = ticketList;
            // For example, a URL "base" with id "7" gives "base?id=7&width=128". A missing id
            // gives "id=null".
            this.presenter.lineImgUrl = imageUrl + "?id=" + imageId + "&width=128";
            // Called last so the view sees every field set above.
            this.presenter.updateView();
            return;
        }
        // Reached when line_type is missing. The activity stays open, unlike in onFailure.
        UserApp.toastShort("订单详情查询失败！");
    }

    /**
     * The page closes after either toast.
     */
    @Override
    public final void onFailure(String code, String message) {
        // No retry is made; the page closes after the toast.
        if (DateUtils.isSystemBusy(code)) {
            UserApp.showShortToast(this.presenter.activity, "系统繁忙，请稍候再试");
        } else {
            UserApp.showShortToast(this.presenter.activity, "订单详情查询失败！");
        }
        this.presenter.activity.finish();
    }
}
