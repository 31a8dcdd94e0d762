/*
 * Turns the help-list response into HelpActivity's data, taking the list either from the cached
 * record or from the response body. Null entries are dropped while copying into owner.helpItems. A
 * non-empty result launches HelpActivity with the list under the helpList key. A failure shows the
 * server message as a toast.
 */
package com.evravik.wownew.travel.more;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class HelpResponseCallback extends SimpleCallback {
    private final String requestHash;
    /**
     * Holds the cache key from HelpLoader, not response content; it is used to fetch the cached
     * record.
     */
    private final String responseData;

    final HelpLoader owner;

    HelpResponseCallback(HelpLoader helpLoader, Context context, String hash, String rtn) {
        super(context);

        this.owner = helpLoader;
        requestHash = hash;
        responseData = rtn;
    }

    @Override
    public final void onFailure(String code, String msg) {
        UserApp.showShortToast(owner.activity,msg);
    }

    /**
     * Called when response is returned.
     *
     * @param response the service response
     */
    @Override
    public final void onSuccess(Object response) {
        Map providerObject;

        ApiResponse res = (ApiResponse) response;
        Map resp = (Map) res.getBody();

        // A response whose hash equals the one sent marks a cache hit, so the list is read from
        // the stored record's json_data instead of the body.
        if(requestHash.equals(res.getHash())){
            //缓存请求成功的回调走下面这个分支
            providerObject = (Map) this.owner.hasher.fetch("queryJackarooHelpList", responseData).get(0);
            Map data = new HashMap();
            JsonMapFiller filler = new JsonMapFiller();
            // If json_data cannot be parsed, data stays empty and the flow falls through to the
            // no-data branch below.
            try{
                filler.fill(new JSONObject(providerObject.get("json_data").toString()), data);
            }catch(JSONException e){
                // 解析失败时按无数据处理
            }

            if (data.get("jackaroohelpList") != null && ((List) data.get("jackaroohelpList")).size() > 0) {
                List tmpList = (List) data.get("jackaroohelpList");
                // helpItems is cleared before copying, so it only holds this response's entries.
                this.owner.helpItems.clear();

                // Example: a list of [map, null, map] gives two items and opens HelpActivity;
                // [null] gives zero and shows the no-result toast.
                for (int i = 0; i < tmpList.size(); i++) {
                    final Map local = (Map) tmpList.get(i);
                    if(local != null){
                        this.owner.helpItems.add(local);
                    }
                }
                if (this.owner.helpItems.size() != 0) {
                    final Bundle localBundle = new Bundle();
                    localBundle.putSerializable("helpList", (Serializable) this.owner.helpItems);
                    MyApp.launchActivity(this.owner.activity,HelpActivity.class, false, localBundle);
                } else {
                    MyApp.toastShort("暂无查询结果！");

                }
            } else {
                // A missing or empty list finishes owner.activity, the screen that started the
                // load.
                UserApp.showShortToast(this.owner.activity,"暂无数据！");
                this.owner.activity.finish();
            }


        } else {
            // A null body on this path shows nothing and launches nothing.
            if (resp != null) {
                if (resp.get("jackaroohelpList") != null && ((List) resp.get("jackaroohelpList")).size() > 0) {
                    List tmpList = (List) resp.get("jackaroohelpList");
                    this.owner.helpItems.clear();

                    for (int i = 0; i < tmpList.size(); i++) {
                        final Map local = (Map) tmpList.get(i);
                        if(local != null){
                            this.owner.helpItems.add(local);
                        }
                    }
                    if (this.owner.helpItems.size() != 0) {
                        final Bundle localBundle = new Bundle();
                        localBundle.putSerializable("helpList", (Serializable) this.owner.helpItems);
                        MyApp.launchActivity(this.owner.activity, HelpActivity.class, false, localBundle);
                    } else {
                        MyApp.toastShort("暂无查询结果！");

                    }
                } else {
                    UserApp.showShortToast(this.owner.activity,"暂无数据！");
                    this.owner.activity.finish();
                }
            }
        }

    }
}
