// Stand-in for the Umeng social SDK's UMSocialService: gives the (process-wide) share config;
// share reports are accepted and nothing is recorded or sent.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {

    private final String descriptor;
    private final RequestType type;
    private final SocializeConfig config;

    UMSocialService(String descriptor, RequestType type, SocializeConfig config) {
        this.descriptor = descriptor;
        this.type = type;
        this.config = config;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Reports a share made through a custom platform: records nothing, then tells the listener. */
    public void postShareByCustomPlatform(Context context, String userId, String platform,
                                          UMShareMsg message, SocializeListeners.PostListener listener) {
        if (listener != null) {
            listener.onPosted(platform);
        }
    }
}
