/*
 * Application subclass holding process-wide state in static fields and one instance, which
 * initialize sets when the app is created or restarted after exitApp. Static helpers reach that
 * instance through requireInstance, so they throw until onCreate has run. Settings persist in
 * SharedPreferences files: the server address and device id in APP_PARAM, the user map in
 * USER_INFO, and city values read from CITY_INFO. onAppStart re-runs initialize only if exitApp
 * ran in between. The service object is built lazily by getService and closed and dropped by
 * exitApp.
 */
package com.evravik.core.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.evravik.common.crypto.Base64Codec;
import com.evravik.core.cache.ServiceManager;
import com.evravik.core.request.LogBuffer;
import com.evravik.core.request.CleanupManager;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserApp extends Application {
    public static boolean debugMode = false;
    protected static String serverAddr = "";
    /**
     * Newline-separated list whose first line is the default address taken by loadServerAddr.
     */
    public static String serverConfig = "";
    public static String extraInfo = "";
    public static String apn = "cmnet";
    public static int connectTimeout = 20000;
    public static int readTimeout = 90000;
    public static String logTag = "Android Evravik";
    /**
     * Set only by initialize; while null, requireInstance throws and isExiting reports true.
     */
    protected static UserApp instance = null;
    /**
     * Parallel to intervalNames by index: index 1 pairs 60000 with MINUTE and index 7 pairs
     * 86400000, 24 hours in milliseconds, with DAY.
     */
    public static final long[] intervals = new long[]{0, 60000, 300000, 1800000, 3600000, 7200000, 43200000, 86400000, 604800000, 2592000000L, 31536000000L, 315360000000L};
    public static final String[] intervalNames = new String[]{"IMMEDIA", "MINUTE", "SHORT", "HALFHOUR", "HOUR", "TWOHOURS", "HALFDAY", "DAY", "WEEK", "MONTH", "YEAR", "DECADE"};
    public static String lastActivityName = "";
    public String sign;
    public String startupTag = "";
    public Map cache = new HashMap();
    public String token;
    public String cookie;
    public String ticket;
    /**
     * Set by exitApp and cleared by onAppStart, which uses it to decide whether to re-initialize.
     */
    protected boolean exited = false;
    /**
     * Only guards the one-time log in attachContext; onAppStart clears it again.
     */
    protected boolean started = false;
    protected boolean locked = false;
    /**
     * The key set is fixed by resetUserInfo, and loadUserInfo restores only keys present here, so
     * a new persisted field needs a default in resetUserInfo.
     */
    protected Map userInfo = new HashMap();
    protected Map appInfo = new HashMap();
    ServiceManager service = null;
    protected Context context = null;
    public int errorCount = 0;
    public boolean offline = false;
    public int level = 1;
    public Map activityMap = new HashMap();
    /**
     * Cached APP_PARAM handle, opened lazily by getAppParam and putAppParam and dropped by
     * initialize and exitApp.
     */
    private SharedPreferences appParams;

    public static UserApp getInstance() {
        return requireInstance();
    }

    /**
     * Does nothing if either argument is null; the isBack extra is the string "true", not a
     * boolean.
     */
    public static void openActivity(Activity activity, Class cls) {
        if (activity != null && cls != null) {
            Intent intent = new Intent(activity, cls);
            intent.putExtra("isBack", "true");
            activity.startActivity(intent);
        }
    }

    /**
     * context must be an Activity or the cast throws ClassCastException; the request code is
     * always 0, so results from these launches cannot be told apart by code.
     */
    public static void launchActivityForResult(Context context, Class cls, Bundle bw) {
        Intent intent = new Intent(context, cls);

        if (bw != null) {

            intent.putExtras(bw);

        }

        ((Activity) context).startActivityForResult(intent, 0);


    }

    /**
     * With autoExit the caller finishes right after starting the target, which again requires
     * context to be an Activity.
     */
    public static void launchActivity(Context context, Class cls, boolean autoExit, Bundle bw) {
        Intent intent = new Intent(context, cls);
        if (bw != null) {
            intent.putExtras(bw);
        }
        context.startActivity(intent);
        if (autoExit) {
            ((Activity) context).finish();
        }

    }

    public static void showShortToast(Context context, String message) {
        showToast(context, message, false);
    }

    /**
     * The title is set only when non-empty; the builder comes from the overridable
     * newDialogBuilder.
     */
    public static void showDialog(Context context, String title, String content) {
        AlertDialog.Builder builder = requireInstance().newDialogBuilder(context);
        if(title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        builder.setPositiveButton("确定", new DismissListener());
        builder.show();
    }

    /**
     * A null context falls back to the application instance, and that lookup throws if onCreate
     * has not run.
     */
    private static void showToast(Context context, String message, boolean isLongLength) {
        Context ctx = context;
        if(context == null) {
        	ctx = requireInstance();
        }
        if (ctx != null) {
            Toast.makeText(ctx, message, isLongLength ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null, CtRuntimeCancelException and InterruptedException all count as cancellation; any other
     * object, other exceptions included, gives false.
     */
    public static boolean isCancelled(Object object) {
        return object == null || (object instanceof CtRuntimeCancelException) || (object instanceof InterruptedException);
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return requireInstance().newDialogBuilder(context);
    }

    public static void showLongToast(Context context, String message) {
        showToast(context, message, true);
    }

    public static ProgressDialog createProgressDialog(Context context) {
        // Result discarded: the call only fails early when the application is not initialized.
        requireInstance();
        return new ProgressDialog(context);
    }

    /**
     * Always logs under logTag; the copy into LogBuffer happens only while LogBuffer reports it is
     * enabled.
     */
    public static void logDebug(String message) {
        Log.d(logTag, message);
        if (LogBuffer.isEnabled()) {
            LogBuffer.appendLog(message);
        }
    }

    /**
     * Persists the address under serverAddr in APP_PARAM, so loadServerAddr prefers it over
     * serverConfig on the next initialize.
     */
    public static void setServerAddr(String newAddr) {
        serverAddr = newAddr;
        requireInstance().putAppParam("serverAddr", serverAddr);
    }

    public static void toastShort(String message) {
        showToast(null, message, false);
    }

    public static void toastLong(String message) {
        showToast(null, message, true);
    }

    /**
     * True both after exitApp and before any instance exists.
     */
    public static boolean isExiting() {
        return instance == null ? true : instance.exited;
    }

    public static String getServerAddr() {
        return serverAddr;
    }

    public static String getServerUrl() {
        return "http://" + serverAddr + "/";
    }

    /**
     * Looks up the string resource app_version by name; if none exists getIdentifier returns 0 and
     * getString throws Resources.NotFoundException.
     */
    public static String getAppVersion() {
        UserApp app = requireInstance();
        int resId = app.getResources().getIdentifier("app_version", "string", app.getPackageName());
        return app.getResources().getString(resId);
    }

    private static UserApp requireInstance() {
        if (instance == null) {
            throw new RuntimeException("cur app context未初始化");
        }
        return instance;
    }

    /**
     * Goes through getService, so the first call creates the ServiceManager.
     */
    public final Object callService(String serviceName, Map params) {
        return getService().call(serviceName, params);
    }

    @SuppressLint({"WorldWriteableFiles", "WorldReadableFiles"})
    public final String getAppParam(String paramName, String defaultValue) {
        if (appParams == null) {
            appParams = getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE);
        }
        return appParams.getString(paramName, defaultValue);
    }

    public void setCurrentActivity(Activity activity) {
        if (activity != null) {
            lastActivityName = activity.getClass().getName();
        }
    }

    /**
     * The log happens once per start cycle, but the context is replaced on every call.
     */
    public void attachContext(Context appContext) {
        if (!started) {
            logDebug("app started...");
            started = true;
        }
        context = appContext;
    }

    public final void setMobile(String mobile) {
        userInfo.put("mobile", mobile);
    }

    public final void putAppInfo(String key, Object value) {
        appInfo.put(key, value);
    }

    public final void setLoggedIn(boolean status) {
        if (status) {
            userInfo.put("status", "1");
        } else {
            userInfo.put("status", "0");
        }
    }

    /**
     * Re-running initialize restores instance, server address, user and city info after exitApp;
     * clearing started lets attachContext log again.
     */
    public final void onAppStart() {
        logDebug("app on start...");
        if (exited) {
            initialize();
        }
        exited = false;
        started = false;
    }

    public void onActivityStopped(Activity activity) {
    }

    public final void setRealName(String name) {
        userInfo.put("realname", name);
    }

    @SuppressLint({"WorldWriteableFiles", "WorldReadableFiles"})
    public final void putAppParam(String paramName, String value) {
        if (appParams == null) {
            appParams = getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE);
        }
        // commit is synchronous, so the value is written before the method returns.
        appParams.edit().putString(paramName, value).commit();
    }

    public AlertDialog.Builder newDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Example: serverConfig "a:8080\nb:8080" with no saved value gives a:8080, while a saved
     * non-empty serverAddr in APP_PARAM overrides it. Needs instance already set.
     */
    protected void loadServerAddr() {
        String[] lines = serverConfig.split("\n");
        if (lines.length > 0) {
            serverAddr = lines[0];
        }
        String addr = requireInstance().getAppParam("serverAddr", "");
        if (addr != null && addr.length() > 0) {
            serverAddr = addr;
        }
    }

    public final void setIntegral(String integral) {
        userInfo.put("integral", integral);
    }

    /**
     * Clears the map, then writes guest defaults; ORGID and DEPTID are Integer 1 while the rest
     * are Strings, which getUserInfo and saveUserInfo convert through DateUtils.asString.
     */
    public final void resetUserInfo() {
        userInfo.clear();
        userInfo.put("userid", "");
        userInfo.put("mobile", "guest");
        userInfo.put("realname", "游客");
        userInfo.put("PHONENUM", "");
        userInfo.put("PASSWORD", "");
        userInfo.put("SAVEPWD", "0");
        userInfo.put("status", "0");
        userInfo.put("ROLENAMES", "");
        userInfo.put("ORGID", 1);
        userInfo.put("DEPTID", 1);
        userInfo.put("ORGNAME", "");
        userInfo.put("DEPTNAME", "");
        userInfo.put("DEPTFULLNAME", "");
        userInfo.put("integral", "");
        userInfo.put("sex", "");
        userInfo.put("email", "");
    }

    public final void setEmail(String address) {
        userInfo.put("email", address);
    }

    public final String getUserInfo(String key) {
        return DateUtils.asString(userInfo.get(key));
    }

    @SuppressLint({"WorldWriteableFiles", "WorldReadableFiles"})
    public final void saveUserInfo() {
        SharedPreferences prefs = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Iterator iter = userInfo.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String value = DateUtils.asString(userInfo.get(key));
            if (value == null) {
                value = "";
            }
            editor.putString(key, value);
        }
        editor.commit();
    }

    public final String getAppInfo(String key) {
        return DateUtils.asString(appInfo.get(key));
    }

    public final boolean isLoggedIn() {
        // Only the String "1" counts as logged in, matching what setLoggedIn writes.
        return "1".equals(userInfo.get("status"));
    }

    public final Object getAppObject(String key) {
        return appInfo.get(key);
    }

    public final String getMobile() {
        return getUserInfo("mobile");
    }

    public final String getRealName() {
        return getUserInfo("realname");
    }

    public final void removeAppInfo(String key) {
        appInfo.remove(key);
    }

    public final String getIntegral() {
        return getUserInfo("integral");
    }

    public final String getEmail() {
        return getUserInfo("email");
    }

    /**
     * Never returns null; a missing phone number gives an empty string.
     */
    public final String getPhoneNum() {
        String num = getUserInfo("PHONENUM");
        if (num == null) {
            return "";
        } else {
            return num;
        }
    }

    public final String getUserIdString() {
        return DateUtils.asString(getUserInfo("userid"));
    }

    public final Object invokeService(String serviceName) {
        return getService().call(serviceName, null);
    }

    public final Map getUserInfoMap() {
        return userInfo;
    }

    public final String getCurCityName() {
        return getAppInfo("CUR_CITYNAME");
    }

    public final boolean isServiceAvailable(String key) {
        return getService().isAvailable(key);
    }

    public final String getCurCityCode() {
        return getAppInfo("CUR_CITYCODE");
    }

    public void onUserChanged(String key) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logDebug("app create");
        initialize();
    }

    @Override
    public void onLowMemory() {
        logDebug("mem low");
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        logDebug("app term");
        exitApp();
        super.onTerminate();
    }

    public final String getCurCityId() {
        return getAppInfo("CUR_CITYID");
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Any Throwable from the lookup leaves apn empty instead of propagating.
     */
    public final void loadApn() {
        try {
            apn = NetworkUtils.getApnName(this);
        } catch (Throwable t) {
            apn = "";
        }
    }

    /**
     * exited is set first so isExiting is already true during cleanup; nulling service lets
     * getService build a new one, and dropping appParams forces a fresh preferences lookup.
     */
    public final void exitApp() {
        logDebug("app exit..");
        exited = true;
        CleanupManager.cleanup();
        if (service != null) {
            service.close();
            service = null;
        }
        appParams = null;
    }

    public final ServiceManager getService() {
        if (service == null) {
            service = new ServiceManager(this);
        }
        return service;
    }

    /**
     * A stored non-empty DEVICEID is returned as is. Otherwise the telephony id is wrapped with a
     * fixed prefix and suffix, Base64-encoded and stored; a failure is printed and whatever value
     * was reached is stored, and storing null removes the key, so the next call tries again.
     */
    public final String getDeviceId2() {
        String deviceId = getAppParam("DEVICEID", (String) null);
        if (deviceId == null || deviceId.length() <= 0) {
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
                if (deviceId != null && deviceId.length() > 0) {
                    deviceId = Base64Codec.encode(("adce_" + deviceId + "_" + "huzgd").getBytes());
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            putAppParam("DEVICEID", deviceId);
        }
        return deviceId;
    }

    /**
     * instance must be set first because loadServerAddr and getAppVersion go through
     * requireInstance; resetUserInfo must precede loadUserInfo because it supplies the keys
     * loadUserInfo reads back. City values fall back to built-in defaults when CITY_INFO lacks
     * them.
     */
    private void initialize() {
        logDebug("app init...");
        instance = this;
        startupTag = "";
        cache = new HashMap();
        LogBuffer.clear();
        loadApn();
        appParams = null;
        loadServerAddr();
        resetUserInfo();
        loadUserInfo();
        appInfo.clear();
        SharedPreferences prefs = getSharedPreferences("CITY_INFO", Context.MODE_PRIVATE);
        appInfo.put("CUR_CITYNAME", prefs.getString("cur_city", "珠海"));
        appInfo.put("CUR_CITYCODE", prefs.getString("cur_code", "0756"));
        appInfo.put("CUR_SHORTNAME", prefs.getString("cur_shortname", "粤"));
        appInfo.put("CUR_PROVICENAME", prefs.getString("cur_provicename", "广东"));
        appInfo.put("CUR_PROVICECODE", prefs.getString("cur_provicecode", "gd"));
        appInfo.put("CUR_CITYGEOINFO", prefs.getString("cur_cityGeoInfo", "113552724,22255899,12"));
        appInfo.put("CUR_LOCATIONCITY", getAppParam("CUR_LOCATIONCITY", ""));
        appInfo.put("CUR_CITYID", prefs.getString("cur_city_id", "A6843AC209694942B3D7C341F5ADB292"));
        appInfo.put("LAST_MAPVIEWINFO", "");
        appInfo.put("DEMO_MODE", getAppParam("DEMO_MODE", "0"));
        appInfo.put("APP_VER", getAppVersion());
    }

    @SuppressLint({"WorldWriteableFiles", "WorldReadableFiles"})
    private void loadUserInfo() {
        SharedPreferences prefs = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        String mobile = prefs.getString("mobile", null);
        if (mobile == null || mobile.length() == 0) {
            return;
        }
        Map tmpInfo = new HashMap();
        Iterator iter = userInfo.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            tmpInfo.put(key, prefs.getString(key, ""));
        }
        if ("1".equals(tmpInfo.get("SAVEPWD")) && "1".equals(tmpInfo.get("status"))) {
            userInfo.putAll(tmpInfo);
        }
    }
}
