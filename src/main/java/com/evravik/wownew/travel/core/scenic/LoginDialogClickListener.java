/*
 * Positive-button handler of a login prompt: it starts LoginActivity for a result from the
 * builder's activity, with isBack set.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;

/**
 * 弹出登录窗口点击监听器
 */
final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 外部类
     */
    final ScenicTicketListBuilder outer;

    LoginDialogClickListener(final ScenicTicketListBuilder scenicticketlistbuilder) {
        outer = scenicticketlistbuilder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        // isBack is stored as the string "true", not a boolean, so it has to be read back with
        // getString.
        bundle.putString("isBack", "true");
        UserApp.launchActivityForResult(
				outer.activity, LoginActivity.class, bundle);
    }
}
