/*
 * Callback for the heartbeat request that updates the user's logged-in flag from the server's
 * answer.
 */
package com.evravik.wownew.travel.service;

import android.content.Context;

import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;

final class HeartbeatRequest extends BaseRequest {

    final BasicService service;

    HeartbeatRequest(BasicService service, Context context) {
        super(context, false);
        this.service = service;
    }

    @Override
    public final void onSuccess(Object result) {
        MyApp.logDebug2("心跳检测 返回数据咯");
        UserApp.getInstance().setLoggedIn(true);
    }

    @Override
    public final void onFailure(String errCode, String errMsg) {
        MyApp.logDebug2("心跳检测 返回数据咯");
        // Only error code C111 logs the user out; any other failure leaves the current login state
        // untouched.
        if ("C111".equals(errCode)) {
            UserApp.getInstance().setLoggedIn(false);
        }
    }
}
