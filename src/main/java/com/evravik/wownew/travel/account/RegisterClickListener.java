/*
 * Opens RegisterActivity from the login screen and waits for its result under request code 8001.
 * It forwards isBack only when the login intent carries "true", and RegisterActivity copies it
 * back into its result the same way.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;
import android.view.View;

// 注册链接单击监听器
final class RegisterClickListener implements View.OnClickListener {

    // 登录页面
    final LoginActivity loginActivity;

    RegisterClickListener(LoginActivity activity) {

        // 接收登录页面对象
        this.loginActivity = activity;

    }

    @Override
    public final void onClick(View v) {
        Intent intent=new Intent();
        intent.setClass(loginActivity, RegisterActivity.class);
        if(loginActivity.getIntent().getStringExtra("isBack") !=null && loginActivity.getIntent().getStringExtra("isBack").equals("true")){
            intent.putExtra("isBack", loginActivity.getIntent().getStringExtra("isBack"));
        }

        // 等待操作结果
        loginActivity.startActivityForResult(intent, 8001);

    }

}
