/*
 * Application subclass that, at startup, loads config strings from resources, seeds default app
 * params, and wires the analytics, map, crash handler, push and share SDKs. It publishes itself
 * through the static instance2, which requireInstance and the listener classes read, so onCreate
 * must run before any of them. It also keeps per-process state such as the current location and
 * its client, the push tags and alias, and the two custom share platforms whose click listeners
 * are set here. The activity lifecycle overrides report resume and pause to analytics before
 * deferring to UserApp.
 */
package com.evravik.wownew.travel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.evravik.core.exception.ExceptionHandler;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DiskCache;
import com.evravik.wownew.travel.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MyApp extends UserApp {

    public static boolean debugEnabled = true;
    public static boolean pushDebugEnabled = true;
    /**
     * 当前Application Context
     */
    static MyApp instance2;
    public String mapKey;
    public String wxAppId;
    public BMapManager mapManager;
    protected LocationClient locationClient;
    protected BDLocation location;
    public String shareUrl;
    public com.tencent.mm.sdk.openapi.e wxApi;
    /**
     * Used both to register the custom platforms in onCreate and by the share listeners to look up
     * the analytics service, so the two lookups always use the same name.
     */
    public String socialServiceName = "Weixin";
    public CustomPlatform wxSessionPlatform = new CustomPlatform("微信",
            R.drawable.weixin_icon);
    public CustomPlatform wxTimelinePlatform = new CustomPlatform("朋友圈",
            R.drawable.wxcircel);
    /**
     * 极光推送
     */
    public String jpushTags = "";
    /**
     * Loaded from resources in onCreate and passed as the alias by WelcomeActivity.
     */
    public String jpushAlias = "";
    /**
     * MapNetworkListener sets this to false on its permission error code; nothing in this class
     * sets it back to true.
     */
    public boolean mapPermissionOk = true;
    public DiskCache travelerCache = new DiskCache("wownew_traveler");
    private String loginText = "";
    private String logoutText = "";
    private String defaultTitle;
    public Map stringCache = new HashMap();
    public Map objectCache = new HashMap();
    public Map sessionCache = new HashMap();
    public Map userCache = new HashMap();
    /**
     * Holds 0 or 1: updateAliasAndTags sets 1 when it sends a request, and TagAliasResultCallback
     * resets it to 0 when it retries, so a failed request is resent at most once per send.
     */
    int aliasSetState = 0;

    /**
     * Logs only when debugMode is true, and in that case it calls requireInstance, so it throws if
     * onCreate has not run yet.
     */
    public static void logDebug2(String message) {
        if (debugMode) {
            String cookie = requireInstance().cookie;
            Log.d(logTag, message);
        }
    }

    /**
     * Appends the current milliseconds to the prefix, e.g. "webpage" at 12345 ms gives
     * "webpage12345"; a null prefix gives just "12345".
     */
    static String appendTimestamp(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 获取当前App Context
     */
    public static MyApp requireInstance() {
        // Throws instead of returning null, so callers used before onCreate fail at once.
        if (instance2 != null)
            return instance2;
        throw new RuntimeException("cur app context未初始化");
    }

    /**
     * Changes no state: it only concatenates the server address with the sign and token loaded in
     * onCreate into a request URL.
     */
    public final String initialize() {
        return "http://" + getServerAddr() + "/services/servlet/simple?v="
                + sign + "&dataType=json" + "&auth=" + token;
    }

    /**
     * Returns the last location passed to setLocation, or null if none has been stored yet.
     */
    public final BDLocation loadUserInfo() {
        return this.location;
    }

    @Override
    public final void setCurrentActivity(Activity context) {
        // Reports the resume to analytics before UserApp records the activity; the matching
        // onPause call is in onActivityStopped.
        MobclickAgent.onResume(context);
        // Counts one ViewAct event under the activity's full class name each time an activity
        // becomes current.
        MobclickAgent.onEvent(context, "ViewAct", context.getClass().getName(), 1);
        super.setCurrentActivity(context);
    }

    @Override
    public final void attachContext(Context context) {
        super.attachContext(context);
    }

    public final void setLocation(BDLocation location) {
        this.location = location;
    }

    public final void setLocationClient(LocationClient client) {
        this.locationClient = client;
    }

    @Override
    public final void onActivityStopped(Activity context) {
        MobclickAgent.onPause(context);
        super.onActivityStopped(context);
    }

    /**
     * Does nothing when no client has been set or GPS is already in the wanted state; otherwise
     * the client is stopped, its option changed, and it is started again with the new option.
     */
    public final void setGpsEnabled(boolean val) {
        if (this.locationClient != null) {
            LocationClient locClient = locationClient;
            LocationClientOption option = locClient.getLocOption();
            if (option.isOpenGps() != val) {
                locClient.stop();
                option.setOpenGps(val);
                locClient.setLocOption(option);
                locClient.start();
            }
        }
    }

    @Override
    public final AlertDialog.Builder newDialogBuilder(Context context) {
        // Every dialog requested through newDialogBuilder gets this builder type instead of the
        // platform one.
        return new com.melrebex.alert.AlertDialogBuilder(context);
    }

    @Override
    protected final void loadServerAddr() {
        // Re-reads debugMode and the three text resources, then picks serverConfig by mode: debug
        // mode takes logoutText, otherwise loginText. Both serverConfig and extraInfo are set
        // before super.loadServerAddr runs.
        debugMode = Boolean.valueOf(getResources().getString(R.string.debugMode));
        loginText = getResources().getString(R.string.login_text);
        logoutText = getResources().getString(R.string.logout_text);
        defaultTitle = getResources().getString(R.string.default_title);
        if (!debugMode) {
            serverConfig = loginText;
        } else {
            serverConfig = logoutText;
        }
        extraInfo = defaultTitle;
        super.loadServerAddr();
    }

    public final void updateAliasAndTags(String string, String string2) {
        Set set = null;
        // Tags are sent only when they differ from the stored jpush_tags param; e.g. stored "a,b"
        // and new "a,b" leave the set null, so only the alias goes out. The param is written later
        // by TagAliasResultCallback on success, not here.
        jpushTags = getAppParam("jpush_tags", "");
        if (!jpushTags.equals(string2)) {
            jpushTags = string2;
            // The split keeps order and the LinkedHashSet drops repeats, so "a,b,a" becomes [a,
            // b]; trailing empty parts such as in "a,b," are dropped by split.
            String[] strings = string2.split(",");
            set = new LinkedHashSet();
            for (String str : strings)
                set.add(str);
        }
        // With a null alias and unchanged tags no request is made at all.
        if (string != null || set != null) {
            TagAliasResultCallback callback = new TagAliasResultCallback(this);
            // Allows TagAliasResultCallback a single retry for this send.
            aliasSetState = 1;
            JPushInterface.setAliasAndTags(getApplicationContext(), string, set,
                    callback);
        }
    }

    @Override
    public final void onUserChanged(final String userName) {
        // Each user change is sent to analytics through reportError with the user name as its
        // text.
        MobclickAgent.reportError(this, userName);
        super.onUserChanged(userName);
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first, then instance2 is assigned before any requireInstance call
        // below would need it.
        super.onCreate();
        instance2 = this;
        token = getResources().getString(R.string.entapp_token);
        cookie = getResources().getString(R.string.entapp_cookie);
        sign = getResources().getString(R.string.entapp_sign);
        ticket = getResources().getString(R.string.entapp_ticket);
        debugMode = Boolean.valueOf(getResources().getString(R.string.debugMode));
        loginText = getResources().getString(R.string.login_text);
        logoutText = getResources().getString(R.string.logout_text);
        defaultTitle = getResources().getString(R.string.default_title);
        mapKey = getResources().getString(R.string.baidumap_key);
        wxAppId = getResources().getString(R.string.wxapp_id);
        jpushAlias = getResources().getString(R.string.jpush_alias);
        shareUrl = getResources().getString(R.string.share_url);
        errorCount = R.drawable.jpush_notification_icon;
        offline = Boolean.valueOf(getResources().getString(R.string.use_offline));
        // Seeds isShowImg and isJpushOpen to "true" only when they are missing or empty, so values
        // already stored are kept.
        if (requireInstance().getAppParam("isShowImg", "") == null
                || requireInstance().getAppParam("isShowImg", "").equals("")) {
            requireInstance().putAppParam("isShowImg", "true");
        }

        if (requireInstance().getAppParam("isJpushOpen", "") == null
                || requireInstance().getAppParam("isJpushOpen", "").equals("")) {
            requireInstance().putAppParam("isJpushOpen", "true");
        }

        //友盟SDK调试模式
        MobclickAgent.setDebugMode(debugMode);
        // 10 * 60 * 1000 = 600000 ms, so pauses of up to ten minutes are joined into one analytics
        // session.
        MobclickAgent.setSessionContinueMillis(10 * 60 * 1000);

        // The map manager is created only once; a failed init shows a toast and startup continues.
        if (mapManager == null) {
            mapManager = new BMapManager(this);
        }
        if (!mapManager.init(mapKey, new MapNetworkListener())) {
            Toast.makeText(instance2.getApplicationContext(), "BMapManager  初始化错误!",
                    Toast.LENGTH_LONG).show();
        }

        ExceptionHandler.getInstance().register(this.getApplicationContext());

        //jpush
        JPushInterface.setDebugMode(debugMode);
        // Push is initialized before the two notification builders below are registered under ids
        // 1 and 2.
        JPushInterface.init(this.getApplicationContext());
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                this);
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        // Builder 1 uses the push icon, clears the notification when tapped and plays only the
        // default sound.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND;
        JPushInterface.setPushNotificationBuilder(1, builder);

        CustomPushNotificationBuilder builder2 = new CustomPushNotificationBuilder(
                this, R.layout.customer_notitfication_layout, R.id.icon,
                R.id.title, R.id.text);
        builder2.layoutIconDrawable = R.drawable.jpush_notification_icon;
        builder2.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(2, builder2);

        // 注册微信
        wxApi = com.tencent.mm.sdk.openapi.n.a(this, wxAppId);
        // wxApi is built and then called with the same wxAppId; both share listeners call it, so
        // onCreate must finish before any share click.
        wxApi.a(wxAppId);

        UMSocialService socialService = UMServiceFactory.getUMSocialService(
                socialServiceName, RequestType.SOCIAL);
        // Both custom platforms are added to the SOCIAL service under socialServiceName, and their
        // click listeners are attached to the same objects right after.
        socialService.getConfig().addCustomPlatform(wxSessionPlatform);
        socialService.getConfig().addCustomPlatform(wxTimelinePlatform);
        wxSessionPlatform.clickListener = new WxSessionShareListener(this);
        wxTimelinePlatform.clickListener = new WxTimelineShareListener(this);
    }

    @Override
    public void onTerminate() {
        // The destroyed manager is nulled so the null check in onCreate would create a fresh one
        // rather than reuse it.
        if (mapManager != null) {
            mapManager.destroy();
            mapManager = null;
        }
        super.onTerminate();
    }

}
