/*
 * Handles a tap on the account screen by asking the server for the member's message list. A
 * RequestConfig for the "member_messageList" action carries the session token, sign and ticket
 * held by UserApp. The mobile, current city id and two fixed flags are added to it.
 * RequestHelper2.execute3 then sends it, and AccountMessageListCallback receives the result.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

final class AccountFourthClickListener implements View.OnClickListener {
    final AccountController controller;

    AccountFourthClickListener(AccountController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        MessageListHolder holder = new MessageListHolder();
        AccountActivity activity = this.controller.accountActivity;
        String mobile = UserApp.getInstance().getMobile();
        // The same activity is passed as both of the callback's activity-typed arguments, next to
        // a fresh MessageListHolder for the results.
        AccountMessageListCallback callback2 = new AccountMessageListCallback(holder, activity, activity);
        RequestConfig config = new RequestConfig(UserApp.getInstance().getServerUrl(), "member_messageList", UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
        config.putExtra("mobile", mobile);
        config.putExtra("result_type", "0");
        config.putExtra("newV", "1");
        config.putExtra("area_id", UserApp.getInstance().getCurCityId());
        RequestHelper2.execute3(config, callback2);
    }
}
