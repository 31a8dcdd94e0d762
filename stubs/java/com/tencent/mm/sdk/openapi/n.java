// Stand-in for the WeChat SDK's API factory (obfuscated name n): a(Context, appId) gives the API
// object e.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class n {

    private n() {
    }

    public static e a(Context context, String appId) {
        return new e(context, appId);
    }
}
