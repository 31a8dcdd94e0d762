package com.evravik.wownew.travel.core.near;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;

/**
 * 无账号或者账号未登录时弹出登录框点击登录的事件处理
 */
final class LoginDialogClickListener implements
        android.content.DialogInterface.OnClickListener {

    final LineDetailPresenter page;

    LoginDialogClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // isBack is passed as the string "true", not a boolean. Login is started for a result, and
        // refreshIfNeeded queries the line again once the user returns.
        Bundle bundle = new Bundle();
        bundle.putString("isBack", "true");
        UserApp.launchActivityForResult(page.activity,
                LoginActivity.class, bundle);
        page.needsRefresh = true;

    }

}
