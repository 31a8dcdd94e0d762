// Stand-in for the Baidu map SDK's BMapManager: init accepts any key, reports permission granted
// (state 0) to the listener and returns true; destroy ends it.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static final int PERMISSION_GRANTED = 0;

    private boolean initialized;

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onGetPermissionState(PERMISSION_GRANTED);
        }
        return true;
    }

    public void destroy() {
        initialized = false;
    }
}
