/*
 * Runs the login heartbeat on the handler's thread when HeartbeatTimerTask posts what 10: if the
 * app marked the login state as possibly changed, it sends a request carrying the user's token,
 * sign, ticket and mobile, with the service's HeartbeatRequest as callback.
 */
package com.evravik.wownew.travel.service;

import android.os.Handler;
import android.os.Message;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;

final class HeartbeatHandler extends Handler {

    final BasicService service;

    HeartbeatHandler(BasicService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10: // 检测心跳
                // The literal-first equals treats a missing value as not "1", so no request is
                // sent.
                if ("1".equals(UserApp.getInstance().getAppInfo("lastLoginStatMayChanged"))) {
                    MyApp.logDebug2("心跳检测 用户登录了");
                    RequestConfig requestConfig = new RequestConfig(UserApp.getServerUrl(), service.loginStateKey, UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
                    requestConfig.putExtra("mobile", UserApp.getInstance().getMobile());
                    requestConfig.putExtra("SHOW_THROWABLE", false);
                    RequestHelper2.execute3(requestConfig, service.heartbeatSender);
                }
                break;
        }
        // Messages with any other what value get only the base handling.
        super.handleMessage(msg);
    }

}
