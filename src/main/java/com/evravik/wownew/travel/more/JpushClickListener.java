/*
 * Toggles push delivery from a settings view: each click flips the stored isJpushOpen flag, swaps
 * the switch image and selected state, and stops or resumes JPush for the activity's context.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

/**
 * 推送开关
 */
final class JpushClickListener implements View.OnClickListener {
    final MoreActivity activity;

    JpushClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the exact string "true" counts as on; the empty default or any other value is
        // treated as off, so the very first click turns push on.
        if (MyApp.requireInstance().getAppParam("isJpushOpen", "").equals("true")) { // 推送已开启
            v.setSelected(false);
            v.setBackgroundResource(R.drawable.img_close);
            JPushInterface.stopPush(activity);// 停止推送
            MyApp.requireInstance().putAppParam("isJpushOpen", "false");
        } else { // 推送已关闭
            v.setSelected(true);
            v.setBackgroundResource(R.drawable.img_open);
            JPushInterface.resumePush(activity);// 恢复推送
            MyApp.requireInstance().putAppParam("isJpushOpen", "true");
        }
    }
}
