/*
 * Push SDK callback for MyApp.updateAliasAndTags: on success it stores the tags just sent, on code
 * 6002 it retries once, and for the other listed codes it only logs in debug mode.
 */
package com.evravik.wownew.travel.main;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class TagAliasResultCallback implements TagAliasCallback {

    final MyApp app;

    TagAliasResultCallback(MyApp myApp) {
        this.app = myApp;
    }

    @Override
    public final void gotResult(int code, String string, Set set) {
        if (code == 0) {
            // Tags are stored only when a tag set was part of the request, so the next
            // updateAliasAndTags call sees them as unchanged and skips resending them.
            if (set != null) {
                this.app.putAppParam("jpush_tags", this.app.jpushTags);
            }
        } else if (code == 6001) {
            MyApp.logDebug2("无效的设置，tag/alias 不应参数都为 null");
        } else if (code == 6002) {
            // aliasSetState is 1 only for the first reply after a send; resetting it before
            // resending makes a second 6002 reply fall through without another retry.
            if (app.aliasSetState == 1) {
                app.aliasSetState = 0;
                JPushInterface.setAliasAndTags(app.getApplicationContext(),
                        string, set, this);
            }
        } else if (code == 6003) {
            MyApp.logDebug2("alias 字符串不合法");
        } else if (code == 6004) {
            MyApp.logDebug2("alias超长。最多 40个字节");
        } else if (code == 6005) {
            MyApp.logDebug2("某一个 tag 字符串不合法");
        } else if (code == 6006) {
            MyApp.logDebug2("某一个 tag 超长。一个 tag 最多 40个字符");
        } else if (code == 6007) {
            MyApp.logDebug2("tags 数量超出限制。最多 100个");
        } else if (code == 6008) {
            MyApp.logDebug2("tag/alias 超出总长度限制。总长度最多 1K 字节");
        }
    }
}
