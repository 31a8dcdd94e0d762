/*
 * Checks the order form and, once every check passes, sends a CoachCreateOrderService request
 * through RequestHelper with an OrderPayCallback. The checks run in a fixed order and the first
 * failure shows a toast and stops: a stage id is set, the ticket total is non-zero, unitPrice is
 * above zero, a pick-up name is entered and accepted by ValidateUtils.isValidName, a phone is
 * entered, the agreement box is checked, the share condition holds, and limitTime has not passed.
 * unitPrice here is the order total that the increase and decrease listeners write.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.ValidateUtils;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

import java.util.Date;

final class SubmitOrderListener implements View.OnClickListener {
    final ScenicOrderController orderState;
    private final int[] ticketCounts;
    private final String[] ticketIds;

    SubmitOrderListener(ScenicOrderController orderState, int[] ticketCounts, String[] ticketIds) {
        this.orderState = orderState;
        this.ticketCounts = ticketCounts;
        this.ticketIds = ticketIds;
    }

    @Override
    public final void onClick(View v) {
        if (this.orderState.stageId != null) {
            // Built on top of String.valueOf(null), so the leading "null" is cut off below
            String numString = null;
            int totalTickets = 0;
            for (int i = 0; i < this.ticketCounts.length; i++) {
                if (this.ticketCounts[i] != 0) {
                    totalTickets += this.ticketCounts[i];
                    numString = String.valueOf(numString) + this.ticketCounts[i] + ",";
                }
            }
            if (totalTickets == 0) {
                MyApp.toastShort("购票数不能为零！");
            } else if (this.orderState.unitPrice <= 0.0f) {
                MyApp.toastShort("购票金额不能小于或等于0元！");
            } else if (this.orderState.activity.nameInput.getText().toString().length() == 0) {
                MyApp.toastShort("请输入取票人！");
            } else if (this.orderState.activity.nameInput.getText().toString().length() <= 0 || ValidateUtils.isValidName(this.orderState.activity.nameInput.getText().toString())) {
                if (this.orderState.activity.phoneInput.getText().toString().length() == 0) {
                    MyApp.toastShort("请输入手机号码！");
                } else if (!this.orderState.activity.agreeCheckBox.isChecked()) {
                    MyApp.toastShort("同意预订协议才可提交订单！");
                } else {
                    String ticketId = null;
                    for (int i2 = 0; i2 < this.ticketCounts.length; i2++) {
                        if (this.ticketCounts[i2] != 0) {
                            // ticketIds must have an entry at every index where ticketCounts is
                            // non-zero.
                            ticketId = String.valueOf(ticketId) + this.ticketIds[i2] + ",";
                        }
                    }
                    // With AppFlags.flagOne false, a checked share box blocks submission; with it
                    // true, the request instead carries a share_name extra.
                    if (!AppFlags.flagOne && this.orderState.activity.shareCheckBox.isChecked()) {
                        MyApp.toastShort("微信分享失败，可能是微信分享窗口没弹出，稍等下或再次尝试。");
                    } else if (new Date().after(DateUtils.parseDate(this.orderState.limitTime, "yyyy-MM-dd HH:mm:ss"))) {
                        MyApp.toastShort("超过预定时间，请选择其它团期。");
                    } else {
                        ScenicOrderController scenicOrderController = this.orderState;
                        String str = this.orderState.stageId;
                        String str2 = this.orderState.stationId;
                        // Reached only with a non-zero total, so both strings were built at least
                        // once. Example: counts {2,0,1} and ids {a,b,c} give "null2,1," and
                        // "nulla,c,", trimmed to "2,1" and "a,c"; both loops skip zero counts, so
                        // the lists stay aligned.
                        String subNum = numString.substring(4, numString.length() - 1);
                        String subId = ticketId.substring(4, ticketId.length() - 1);
                        // sName holds the phone number, sent below as notice_mobiles.
                        String sName = this.orderState.activity.phoneInput.getText().toString();
                        this.orderState.activity.priceText.getText().toString();
                        OrderPayCallback callback = new OrderPayCallback(scenicOrderController, scenicOrderController.activity);
                        UserApp.getInstance();
                        String serviceUrl = UserApp.getServerUrl();
                        String token = UserApp.getInstance().token;
                        String sign = UserApp.getInstance().sign;
                        String ticket = UserApp.getInstance().ticket;
                        // The server URL, token, sign and ticket all come from the UserApp
                        // instance.
                        RequestConfig request = new RequestConfig(serviceUrl, "CoachCreateOrderService", token, sign, ticket);
                        request.putExtra("notice_names", scenicOrderController.activity.nameInput.getText().toString());
                        request.putExtra("ticket_nums", subNum);
                        request.putExtra("ticket_ids", subId);
                        request.putExtra("notice_mobiles", sName);
                        request.putExtra("station_id", str2);
                        request.putExtra("stage_id", str);
                        if (AppFlags.flagOne) {
                            request.putExtra("share_name", "分享微信");
                        }
                        RequestHelper.execute(request, callback);
                    }
                }
            } else {
                MyApp.toastShort("取票人只能输入中文、英文、数字！");
            }
        } else {
            MyApp.toastShort("请选择出发日期！");
        }
    }
}
