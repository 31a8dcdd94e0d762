/*
 * Opens FindPasswordActivity from the login screen, passing whatever is typed in the mobile field
 * as userName. It waits for the result under request code 8002, which differs from the 8001 used
 * by RegisterClickListener.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;
import android.view.View;

// 找回密码链接单击监听器
final class FindPasswordClickListener implements View.OnClickListener {

    // 登录页面
    final LoginActivity loginActivity;

    FindPasswordClickListener(LoginActivity activity) {

        // 接收登录页面对象
        this.loginActivity = activity;

    }

    @Override
    public final void onClick(View v) {

        // 找回密码页面
        Intent intent = new Intent(this.loginActivity, FindPasswordActivity.class);

        intent.putExtra("userName", this.loginActivity.mobileInput.getText().toString());

        // 等待操作结果
        loginActivity.startActivityForResult(intent, 8002);

    }

}
