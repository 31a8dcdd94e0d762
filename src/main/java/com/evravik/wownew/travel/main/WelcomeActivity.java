/*
 * Splash screen that, on creation, stores the account secret param, schedules WelcomeRunnable
 * after one second and registers the push alias and tags. Each resume starts the service-address
 * check outside debug mode, then either reuses a recent session or logs in again with stored
 * credentials, and always starts the version check and data refresh. Results come back through
 * WelcomeMessageCallback, WelcomeLoginCallback and WelcomeConfigCallback.
 */
package com.evravik.wownew.travel.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.version.VersionUpdater;
import com.evravik.core.cache.DataUpdateQuery;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.R;

import java.util.Date;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

    // 延时
    private final int delayMillis = 1000;
    protected SharedPreferences prefs;
    protected String pageTitle;

    /**
     * Asks the server for the member's information count using the saved mobile; onResume calls it
     * after reusing a stored session.
     */
    protected final void requestInfoCount() {
        RequestConfig requestConfig = new RequestConfig(UserApp.getServerUrl(), "member_infomationCount",
                UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
        requestConfig.putExtra("mobile", UserApp.getInstance().getMobile());
        WelcomeMessageCallback messageCallback = new WelcomeMessageCallback(this, this);
        RequestHelper2.execute3(requestConfig, messageCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UserApp.getInstance().onAppStart();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_welcome);
        swipeToFinish = false;
        // Stored here because the automatic login in onResume reads this param to encrypt the
        // password.
        UserApp.getInstance().putAppParam("ACCOUNT_SECRET_KEY",
                getResources().getString(R.string.Account_Secret_Key));
        prefs = getSharedPreferences("ISFIRST", 0);
        pageTitle = getResources().getString(R.string.common_welcome_title);
        // The Handler is created on the main thread, so WelcomeRunnable runs there about 1000 ms
        // later.
        new Handler().postDelayed(new WelcomeRunnable(this), delayMillis);

        String string = MyApp.requireInstance().getAppParam("jpush_tags", "");
        // With no stored tags, the default is the resource tags, a comma and the token, e.g.
        // resource "a,b" gives "a,b," followed by the token; stored tags are passed as they are,
        // and updateAliasAndTags then skips resending them.
        if (string.length() == 0) {
            string = new StringBuilder(String.valueOf(
                    getResources().getString(R.string.jpush_tags))).append(",")
                    .append(MyApp.requireInstance().token).toString();
        }

        MyApp.requireInstance().updateAliasAndTags(MyApp.requireInstance().jpushAlias,
                string);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!UserApp.debugMode) {
            ServiceAddressChecker serviceResultHandler = new ServiceAddressChecker();
            serviceResultHandler.setCallback(new WelcomeConfigCallback(this));
            // An array holding one null is passed only to fill the varargs; ServiceAddressTask
            // ignores its arguments.
            new ServiceAddressTask(serviceResultHandler).execute(new String[]{null});
        }
        // The default "0" parses to zero, which fails the lastLoginTime > 0 test and forces the
        // credential branch.
        long lastLoginTime = Long.parseLong(UserApp.getInstance().getAppParam("lastLoginTime", "0"));
        Date currentDate = new Date();
        long minutes = DateUtils.minutesBetween(new Date(lastLoginTime), currentDate);
        String string;
        // 20 * 60 = 1200 minutes, so a session stored within the last 20 hours is reused: its id
        // becomes the Cookie and startupTag, and lastLoginStatMayChanged is set to "1".
        if (lastLoginTime > 0 && minutes <= 20 * 60
                && (string = UserApp.getInstance().getAppParam("lastLoginSessionId", null)) != null) {
            UserApp.getInstance().putAppInfo("lastLoginStatMayChanged", "1");
            UserApp.getInstance().cache.put("Cookie", string);
            UserApp.getInstance().startupTag = string;
            this.requestInfoCount();
        } else {
            String userName = UserApp.getInstance().getAppParam("lastUserName", "");
            String password = UserApp.getInstance().getUserInfo("PASSWORD");
            String savePwd = UserApp.getInstance().getUserInfo("SAVEPWD");
            String statMayChanged = UserApp.getInstance().getAppInfo("lastLoginStatMayChanged");
            // Automatic login needs a non-empty user name and password, SAVEPWD equal to "1", and
            // lastLoginStatMayChanged not "1", so once a session has been reused this branch sends
            // nothing while that flag stays "1".
            if (userName != null && !userName.equals("") && password != null && !password.equals("")
                    && "1".equals(savePwd) && !"1".equals(statMayChanged)) {
                WelcomeLoginCallback loginCallback = new WelcomeLoginCallback(this,
                        this);
                RequestConfig requestConfig = new RequestConfig(UserApp.getServerUrl(), "member_login_new",
                        UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
                requestConfig.putExtra("mobile", userName);
                requestConfig.putExtra("password", com.evravik.common.crypto.Encryptor.encrypt(password,
                        UserApp.getInstance().getAppParam("ACCOUNT_SECRET_KEY", "")));
                RequestHelper2.execute3(requestConfig, loginCallback);
            }
        }
        // These two run on every resume, whichever login branch was taken.
        VersionUpdater.getInstance().startCheck(UserApp.getInstance(), UserApp.getAppVersion());
        DataUpdateQuery.getInstance().refresh();
    }
}
