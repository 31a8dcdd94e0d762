// Stand-in for the WeChat SDK's API object (obfuscated name e) and for the WeChat app behind it:
// a(String) registers the app id; a() says WeChat is installed and b() that it supports the API
// (both true unless a test says otherwise); a(j) keeps the request as the last one sent and
// returns true once registered. Nothing is shared anywhere and no answer comes back by itself:
// a(Intent, f) hands the handler the response (errCode) that the intent carries, as
// responseForTest builds it; an intent without one is not handled.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class e {

    private static final String EXTRA_ERR_CODE = "stub.wechat.errCode";

    private static volatile boolean installed = true;

    private final Context context;
    private volatile String registeredAppId;
    private volatile j lastRequest;

    e(Context context, String appId) {
        this.context = context;
    }

    /** Says whether the stand-in WeChat app counts as installed (and supporting the API). */
    public static void setInstalledForTest(boolean isInstalled) {
        installed = isInstalled;
    }

    /** Registers the app id. */
    public boolean a(String id) {
        registeredAppId = id;
        return true;
    }

    /** Whether WeChat is installed. */
    public boolean a() {
        return installed;
    }

    /** Whether the installed WeChat supports the API. */
    public boolean b() {
        return installed;
    }

    /** Sends a request: kept as the last request; false if not registered or not installed. */
    public boolean a(j request) {
        if (request == null || registeredAppId == null || !installed) {
            return false;
        }
        lastRequest = request;
        return true;
    }

    /** Hands the response that the intent carries to the handler; false if it carries none. */
    public boolean a(Intent intent, f handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        b response = new b();
        response.a = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        handler.a(response);
        return true;
    }

    /** The last request sent, or null. */
    public j lastRequestForTest() {
        return lastRequest;
    }

    /**
     * The intent with which the WeChat app would return to the app's entry activity
     * (package + ".wxapi.WXEntryActivity") carrying the given errCode.
     */
    public Intent responseForTest(int errCode) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(),
                context.getPackageName() + ".wxapi.WXEntryActivity"));
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        return intent;
    }
}
