/*
 * Sends the "member_messageList" request when the view is clicked. It reads the user's mobile,
 * current city and credentials from the UserApp singleton, and the reply goes to
 * MessageListCallback. The listener keeps no state between clicks, so each tap builds its own
 * holder, callback and request.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;

final class MessageListClickListener implements View.OnClickListener {
    /**
     * Passed twice to MessageListCallback on each click.
     */
    final AccountActivity activity;

    MessageListClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void onClick(View view) {
        // Requests "member_messageList" for the current user's mobile and city with result_type
        // "0" and newV "1". The reply goes to MessageListCallback with a new holder.
        MessageListHolder messageListHolder = new MessageListHolder();
        AccountActivity accountActivity = this.activity;
        String mobile = UserApp.getInstance().getMobile();
        MessageListCallback messageListCallback = new MessageListCallback(messageListHolder, accountActivity, accountActivity);
        UserApp.getInstance();
        String serverUrl = UserApp.getServerUrl();
        // Token, sign and ticket are read when the view is tapped, so each request carries the
        // credentials current at that moment.
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        // The service name and the three credentials go in the config, and the remaining
        // parameters are added as extras.
        RequestConfig requestConfig = new RequestConfig(serverUrl, "member_messageList", token, sign, ticket);
        requestConfig.putExtra("mobile", mobile);
        requestConfig.putExtra("result_type", "0");
        requestConfig.putExtra("newV", "1");
        // The city id is also read per click, so a city change between taps changes the request.
        requestConfig.putExtra("area_id", UserApp.getInstance().getCurCityId());
        // Only the callback handles the reply; this listener does nothing after sending.
        RequestHelper.execute(requestConfig, messageListCallback);
    }
}
