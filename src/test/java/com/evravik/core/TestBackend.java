/*
 * Starts the backend server in-process on a free port and points the app at it. call builds a
 * request the way the app does, with the current user's token, sign and ticket, runs it through
 * RequestHelper2, and blocks on the test loop until a callback answers. register chains two calls,
 * reading between them the SMS code the server recorded.
 */
package com.evravik.core;

import static com.evravik.core.TestLoop.waitFor;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

import backend.BackendServer;

/**
 * The backend replacement, started in-process for a test, and a way to call it as the app does.
 */
public final class TestBackend {

    public final BackendServer server;

    public TestBackend() throws Exception {
        // Port 0 lets the system pick a free port; the app must be pointed at the resulting
        // address before any request is made.
        server = BackendServer.start(0);
        UserApp.setServerAddr(server.getAddress());
    }

    /** Sends one request through RequestHelper2; answers its Body, or "code:message" on a failure. */
    public Object call(Context context, String mti, String... params) throws Exception {
        UserApp app = UserApp.getInstance();
        RequestConfig config = new RequestConfig(UserApp.getServerUrl(), mti, app.token, app.sign, app.ticket);
        // Parameters come as name, value pairs; an odd count makes the last params[i + 1] read
        // past the array and throw.
        for (int i = 0; i < params.length; i += 2) {
            config.putExtra(params[i], params[i + 1]);
        }
        // A one-slot array lets the anonymous callback hand back its answer; the wait below takes
        // null as not yet answered, so a null Body keeps it waiting until the timeout.
        Object[] reply = new Object[1];
        RequestHelper2.execute3(config, new BaseRequest(context) {
            @Override
            public void onSuccess(Object response) {
                reply[0] = ((ApiResponse) response).getBody();
            }

            @Override
            public void onFailure(String code, String message) {
                reply[0] = code + ":" + message;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Registers a user with the SMS code the server sent. */
    public void register(Context context, String mobile, String password) throws Exception {
        call(context, "member_CodeApplication", "mobile", mobile);
        // The code is read only after call has waited for the first reply, so the server has
        // already had the first request.
        call(context, "member_register", "mobile", mobile, "password", password, "code", server.lastSmsCode(mobile));
    }

    public void stop() {
        server.stop();
    }
}
