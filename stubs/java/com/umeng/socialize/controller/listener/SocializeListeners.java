// Stand-in for the Umeng social SDK's SocializeListeners: the listener types of the share panel
// and of share reports.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.media.UMediaObject;

public final class SocializeListeners {

    private SocializeListeners() {
    }

    /** Called by the share panel when the user chooses a custom platform. */
    public interface OnCustomPlatformClickListener {

        void onClick(CustomPlatform platform, String text, UMediaObject media);
    }

    /** Told when a share report has been handled. */
    public interface PostListener {

        void onPosted(String platform);
    }
}
