/*
 * Receives the ticket-detail query result for MyTicketDetailActivity. When the reply has RespCode
 * 0000 and a Body map, its values are copied into the activity's fields, and then the static
 * showTicketDetail renders them. Other response codes show a busy or failure toast and close the
 * activity, while an empty body only shows a toast. The refresh and error callbacks only show
 * toasts.
 */
package com.evravik.wownew.travel.account;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.core.dialog.LoadingDialog;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;

import java.util.Map;

final class TicketDetailQueryCallback implements PullDownCallback {
    final MyTicketDetailActivity activity;

    TicketDetailQueryCallback(MyTicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        UserApp.toastShort("操作被中止");
    }

    @Override
    public final void onError(String error) {
        UserApp.toastShort("订单详情查询失败！");
    }

    @Override
    public final void onSuccess(Map map) {
        // A null result is ignored silently: there is no toast, no finish, and the loading dialog
        // is not dismissed here.
        if (map != null) {
            if (!"0000".equals(map.get("RespCode").toString())) {
                if (DateUtils.isSystemBusy(map.get("RespCode").toString())) {
                    UserApp.showShortToast(activity, "系统繁忙，请稍候再试");
                } else {
                    UserApp.showShortToast(activity, "订单详情查询失败！");
                }
                activity.finish();
                return;
            }
            // The loading dialog is dismissed only once the response code is 0000, and before the
            // body is checked.
            LoadingDialog.dismiss();
            Map map2 = (Map) map.get("Body");
            if (map2 == null) {
                UserApp.showShortToast(activity, "暂无订单信息");
                return;
            }
            // Each field takes the value under the key on its own line through a String cast. A
            // non-String value would throw ClassCastException, and a missing key leaves the field
            // null.
            activity.tripDate = (String) map2.get("startCity");
            activity.tripTime = (String) map2.get("startStation");
            activity.qrCodeUrl = (String) map2.get("ticket_url");
            activity.vehicleInfo = (String) map2.get("passengerMobile");
            activity.ticketNumber = (String) map2.get("ticketNo");
            activity.status = (String) map2.get("ticketStatus");
            activity.routeName = (String) map2.get("line_name");
            activity.statusLabel = (String) map2.get("refund_time");
            MyTicketDetailActivity.showTicketDetail(activity);
        }
    }
}
