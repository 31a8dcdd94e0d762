/*
 * Checks the order form when submit is pressed and, if every check passes, sends a
 * CoachCreateOrderService request whose reply goes to OrderCreateCallback. The checks run in a
 * fixed order, and the first failure shows a toast and returns: station, stage, ticket total,
 * price, pickup name, phone, agreement box, share state and booking deadline. ticketCounts and
 * ticketNames are read at the same index, so ticketNames must be at least as long as ticketCounts.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.ValidateUtils;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

import java.util.Date;

/** OrderSubmitListener: 点击时做若干校验并提交订单创建请求。 */
final class OrderSubmitListener implements View.OnClickListener {
    /**
     * Quantity per ticket type, indexed in step with ticketNames. The array reference is kept, so
     * values changed by other code before the click are the ones counted.
     */
    private final int[] ticketCounts;
    private final String[] ticketNames;
    final CreateOrderPresenter helper;

    OrderSubmitListener(CreateOrderPresenter presenter, int[] ticketCounts, String[] ticketNames) {
        this.helper = presenter;
        this.ticketCounts = ticketCounts;
        this.ticketNames = ticketNames;
    }

    @Override
    public final void onClick(View view) {
        // 1) 未选择上车地点
        if (helper.stationId == null) {
            MyApp.toastShort("请先选择上车地点！");
            return;
        }

        // 2) 未选择出发日期/班次
        if (helper.stageId == null) {
            MyApp.toastShort("请选择出发日期！");
            return;
        }

        // 3) 统计所选票种的总数，并构建票数列表
        String totalNumsString = null;
        String ticketIdsString = null;
        int totalQuantity = 0;

        for (int i = 0; i < ticketCounts.length; i++) {
            if (ticketCounts[i] != 0) {
                totalQuantity += ticketCounts[i];
                // Concatenating onto null writes the text "null" first. For example, counts {2, 0,
                // 1} build "null2,1,".
                totalNumsString = totalNumsString + ticketCounts[i] + ",";
            }
        }

        if (totalQuantity == 0) {
            MyApp.toastShort("购票数不能为零！");
            return;
        }

        // 4) 总价校验
        if (helper.totalPrice <= 0.0f) {
            MyApp.toastShort("购票金额不能小于或等于0元！");
            return;
        }

        // 5) 取票人校验
        if (helper.activity.nameEdit.getText().toString().length() == 0) {
            MyApp.toastShort("请输入取票人！");
            return;
        }

        // Only names that ValidateUtils.isValidName accepts get through; the toast names the
        // allowed character classes.
        if (helper.activity.nameEdit.getText().toString().length() > 0 &&
                !ValidateUtils.isValidName(helper.activity.nameEdit.getText().toString())) {
            MyApp.toastShort("取票人只能输入中文、英文、数字！");
            return;
        }

        // 6) 手机号校验
        if (helper.activity.phoneEdit.getText().toString().length() == 0) {
            MyApp.toastShort("请输入手机号码！");
            return;
        }

        // 7) 是否同意预订协议
        if (!helper.activity.agreeCheckBox.isChecked()) {
            MyApp.toastShort("同意预订协议才可提交订单！");
            return;
        }

        // 8) 组装票种ID 列表（只包含数量非 0 的票种）
        for (int i = 0; i < ticketCounts.length; i++) {
            if (ticketCounts[i] != 0) {
                ticketIdsString = ticketIdsString + ticketNames[i] + ",";
            }
        }

        // 勾选了微信分享但分享未成功时，禁止提交
        if (!AppFlags.flagOne && helper.activity.insuranceCheckBox.isChecked()) {
            MyApp.toastShort("微信分享失败，可能是微信分享窗口没弹出，稍等下或再次尝试。");
            return;
        }

        // 9) 时间校验（判断当前时间是否已超过预定时间）
        Date limitTimeDate = DateUtils.parseDate(helper.limitTime, "yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        // The order is refused once the device clock is later than limitTime; a time exactly equal
        // to it still passes.
        if (now.after(limitTimeDate)) {
            MyApp.toastShort("超过预定时间，请选择其它团期。");
            return;
        }

        // 所有校验通过，开始调用创建订单服务
        CreateOrderPresenter presenter = helper;

        // 准备参数：拼接结果以 "null" 开头、以逗号结尾，这里去掉两者
        String stageId = helper.stageId;
        String stationId = helper.stationId;
        // substring(4, length - 1) removes the four characters of "null" and the trailing comma,
        // so "null2,1," becomes "2,1". A non-zero total guarantees at least one non-zero count, so
        // the string is never null at this point.
        String avoidLeadingComma = totalNumsString.substring(4, totalNumsString.length() - 1);
        // Ticket ids use the same non-zero filter as the counts, so positions in the two comma
        // lists match.
        String avoidLeadingComma2 = ticketIdsString.substring(4, ticketIdsString.length() - 1);
        String phone = helper.activity.phoneEdit.getText().toString();
        String totalPriceText = helper.activity.totalPriceText.getText().toString();
        CreateOrderActivity activity = presenter.activity;

        // 构造回调：把当前 presenter 与 context 传给回调（回调负责处理成功跳转等）
        OrderCreateCallback callback = new OrderCreateCallback(presenter, activity);

        // 构造后端请求
        UserApp.getInstance();
        // The server address and the user's token, sign and ticket are read from the UserApp
        // singleton at click time and passed to RequestConfig with the service name.
        String serverUrl = UserApp.getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;

        RequestConfig requestConfig = new RequestConfig(serverUrl, "CoachCreateOrderService", token, sign, ticket);
        requestConfig.putExtra("ticket_nums", avoidLeadingComma);
        requestConfig.putExtra("ticket_ids", avoidLeadingComma2);
        requestConfig.putExtra("notice_mobiles", phone);
        requestConfig.putExtra("station_id", stationId);
        requestConfig.putExtra("stage_id", stageId);

        // 如果填写了取票人名称则传
        if (helper.activity.nameEdit.getText().toString().length() > 0) {
            requestConfig.putExtra("notice_names", helper.activity.nameEdit.getText().toString());
        }

        // 微信分享成功时，传入分享名称字段
        if (AppFlags.flagOne) {
            requestConfig.putExtra("share_name", "分享微信");
        }

        // 执行请求
        RequestHelper.execute(requestConfig, callback);
    }
}
