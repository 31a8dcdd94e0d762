/*
 * Builds the queryJackarooHelpList request from UserApp's server address and credentials and sends
 * it with a HelpResponseCallback. That callback fills helpItems and reads cached results from the
 * hasher CacheDb.
 */
package com.evravik.wownew.travel.more;

import android.app.Activity;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public final class HelpLoader {
    public Activity activity;

    List helpItems = new ArrayList();
    CacheDb hasher = new CacheDb();

    public HelpLoader(Activity activity) {
        this.activity = activity;
    }

    public final void loadHelpList() {
        final String server = UserApp.getServerUrl();
        final String token = UserApp.getInstance().token;
        final String sign = UserApp.getInstance().sign;
        final String ticket = UserApp.getInstance().ticket;
        final RequestConfig config = new RequestConfig(server,
                "queryJackarooHelpList", token, sign, ticket);
        config.deactivate();

        String method = "queryJackarooHelpList";
        // Both the cache key and the hash derived from it go to the callback. The callback treats
        // a response carrying this same hash as served from cache and reloads the record through
        // the key.
        String rtn = RequestHelper2.cacheHashKey(config);
        String requestHash = this.hasher.getHash(method, rtn);
        config.putExtra("hash", requestHash);

        RequestHelper.execute(config, new HelpResponseCallback(this,
                this.activity, requestHash, rtn));
    }

}
