/*
 * On success it copies the order fields from "orderInf" and the first non-null ticket from
 * "ticketList" into OrderDetailController. It also sets the ticket paging views by ticket count
 * and calls updateViews. It then looks up the cached results of the same request in CacheDb and,
 * when any exist, passes the first to showTicket. On failure it shows a toast chosen by code and
 * finishes the activity.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.view.View;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.cache.CacheDb;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills the controller's order fields from the detail response, then shows the cached ticket at
 * ticketIndex.
 */
final class OrderDetailScreenCallback extends SimpleCallback {
    /**
     * The controller whose fields and activity this callback writes.
     */
    final OrderDetailController owner;
    /**
     * Kept so the cache key for the same request can be rebuilt after the response.
     */
    private final RequestConfig request;

    OrderDetailScreenCallback(OrderDetailController controller, Context context, RequestConfig requestConfig) {
        super(context);
        this.owner = controller;
        this.request = requestConfig;
    }

    @Override
    public final void onSuccess(Object response) {
        ApiResponse apiResponse = (ApiResponse) response;
        // Every field below is cast to String, so a non-text value in the body throws
        // ClassCastException.
        Map body = (Map) apiResponse.getBody();
        List list;
        Map map;
        Map map2;
        // A body without "ticketList" counts as no order: only a toast is shown and the screen
        // stays open.
        if (body.get("ticketList") != null) {
            list = (List) body.get("ticketList");
            // orderInf must come with ticketList, or the start_time read below throws.
            map = (Map) body.get("orderInf");
            // "start_time" must have at least 10 characters or substring throws. For "yyyy-MM-dd
            // HH:mm..." the first 10 give the date and characters 11-15 give HH:mm.
            owner.startDate = ((String) map.get("start_time")).substring(0, 10);
            // startDateTime and startTime both receive the full start_time text.
            owner.startDateTime = (String) map.get("start_time");
            owner.startStation = (String) map.get("start_station");
            // A value of 10 to 15 characters fails this test and takes the else branch.
            if (map.get("start_time").toString().length() >= 16) {
                owner.startClock = ((String) map.get("start_time")).substring(11, 16);
            } else {
                // A value shorter than 16 characters is shown whole as the clock.
                owner.startClock = (String) map.get("start_time");
            }
            owner.startTime = (String) map.get("start_time");
            owner.extraLabel = (String) map.get("pay_way");
            owner.payMoney = (String) map.get("pay_money");
            owner.refundTime = (String) map.get("refund_time");
            owner.quitStatus = (String) map.get("quit_status");
            owner.refundMoney = (String) map.get("refund_money");
            owner.lockedTime = (String) map.get("locked_time");
            // lockMinutes receives "lock_time" while lockedTime receives "locked_time"; the two
            // keys differ by one letter.
            owner.lockMinutes = (String) map.get("lock_time");
            owner.orderStatus = (String) map.get("order_status");
            // payAmount gets the same "pay_money" value as payMoney.
            owner.payAmount = (String) map.get("pay_money");
            owner.ticketNum = (String) map.get("ticket_num");
            owner.lineName = (String) map.get("line_name");
            owner.servicePhone = (String) map.get("company_tel");
            owner.extraInfo = (String) map.get("line_no");
            // The count includes null entries, so two entries with one null still show the paging
            // views.
            int size = list.size();
            // One ticket hides the previous and next ticket areas and the "n/N" counter, and more than one shows them.
            // An empty list leaves them unchanged.
            if (size == 1) {
                owner.activity.refundLayout.setVisibility(View.GONE);
                owner.activity.ticketLayout.setVisibility(View.GONE);
                owner.activity.refundText.setVisibility(View.GONE);
            } else if (size > 1) {
                owner.activity.refundLayout.setVisibility(View.VISIBLE);
                owner.activity.ticketLayout.setVisibility(View.VISIBLE);
                owner.activity.refundText.setVisibility(View.VISIBLE);
            }
            // Only the first ticket's details are taken
            for (int i = 0; i < list.size(); i++) {
                // Null entries are skipped. If the first entry is null, no ticket fields are
                // updated.
                map2 = (Map) list.get(i);
                if (map2 != null) {
                    if (i == 0) {
                        owner.extraText = (String) map2.get("ticket_id");
                        owner.ticketUrl = (String) map2.get("ticket_url");
                        owner.ticketPrice = (String) map2.get("ticket_price");
                        if (map2.get("ticket_no") != null) {
                            owner.ticketNo = (String) map2.get("ticket_no");
                        } else {
                            // A missing ticket number becomes an empty string rather than null.
                            owner.ticketNo = "";
                        }
                        owner.ticketStatus = (String) map2.get("ticket_status");
                        owner.mobile = (String) map2.get("passenger_mobile");
                        // Stops after the first ticket, so later tickets never change the fields.
                        break;
                    }
                    // Reached only for non-null entries after index 0, which happens when the
                    // first entry was null; they are passed over and the fields keep their earlier
                    // values.
                    continue;
                }
            }
            // Runs before the cache lookup, so the text fields appear even when no cached ticket
            // exists.
            owner.updateViews();
            // The ticket shown comes from the cache under this request's key, not from this
            // response. If nothing is cached, nothing is shown.
            String cacheKey = RequestHelper2.cacheKey(request);
            // The fetched list stays on the controller and is null or empty when nothing matched
            // the service name and key.
            owner.orderResults = CacheDb.fetch(owner.queryServiceName, cacheKey);
            if (owner.orderResults != null && owner.orderResults.size() > 0) {
                // Only the first cached result is wrapped in a one-element list and shown at
                // ticketIndex.
                Map map3 = (Map) owner.orderResults.get(0);
                list = new ArrayList();
                list.add(map3);
                owner.showTicket(list, owner.ticketIndex);
                return;
            }
            return;
        }
        // Reached only when ticketList is missing; the activity stays open, unlike in onFailure.
        UserApp.showShortToast(owner.activity, "暂无订单信息");
    }

    @Override
    public final void onFailure(String loginErrorCode, String message) {
        // A blank code shows the "busy, try later" toast and any other code shows the query-failed
        // toast. Either way the screen closes.
        if (DateUtils.isSystemBusy(loginErrorCode)) {
            UserApp.showShortToast(owner.activity, "系统繁忙，请稍候再试");
        } else {
            UserApp.showShortToast(owner.activity, "订单详情查询失败！");
        }
        owner.activity.finish();
    }
}
