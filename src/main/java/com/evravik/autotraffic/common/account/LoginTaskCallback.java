/*
 * BaseRequest-based login request that also handles its reply, in the same steps as LoginCallback:
 * the body map is copied into UserApp's user-info map, the password and SAVEPWD flag are added,
 * the user is marked logged in, the info is saved, and user name and password are stored as app
 * parameters.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

import java.util.Map;

final class LoginTaskCallback extends BaseRequest {
    final LoginActivity activity;

    private final String userName;

    private final String password;

    /**
     * url goes to BaseRequest; of the two remaining strings the first is kept as the password and
     * the second as the user name.
     */
    LoginTaskCallback(LoginActivity activity, Context context, String url, String paramString1, String paramString2) {
        super(context, url);
        this.activity = activity;
        this.password = paramString1;
        this.userName = paramString2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object context) {
        context = ((ApiResponse) context).getBody();
        final Map<String, String> result = (Map<String, String>) context;
        final Map<String, String> userInfoMap = UserApp.getInstance().getUserInfoMap();
        userInfoMap.putAll(result);
        userInfoMap.put("PASSWORD", this.password);
        userInfoMap.put("SAVEPWD", "1");
        UserApp.getInstance().setLoggedIn(true);
        UserApp.getInstance().saveUserInfo();
        UserApp.getInstance().putAppParam("PASSWORD", this.password);
        UserApp.getInstance().putAppParam("SAVEPWD", "1");
        UserApp.getInstance().putAppParam("lastUserName", this.userName);
        UserApp.getInstance().putAppParam("userPassWord", this.password);

        // Opened from another screen: return there after logging in
        if (this.activity.getIntent().getStringExtra("isBack") != null
                && this.activity.getIntent().getStringExtra("isBack").equals("true")) {
            this.activity.finish();
        }
        // Runs even after finish() above, because finish only schedules the activity to close.
        this.activity.onLoginStarted();
    }

    @Override
    public final void onFailure(@SuppressWarnings("unused") String code, String message) {
        UserApp.showShortToast(this.getContext(), message);
    }
}
