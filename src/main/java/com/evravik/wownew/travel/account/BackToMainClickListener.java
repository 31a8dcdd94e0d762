/*
 * Handles the login screen's back button. When the intent that opened login carries isBackMain
 * equal to "true", it starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP; otherwise it finishes the
 * login screen.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;
import android.view.View;

import com.evravik.wownew.travel.main.MainActivity;

// 返回按钮单击监听器
final class BackToMainClickListener implements View.OnClickListener {

    // 登录页面
    final LoginActivity loginActivity;

    BackToMainClickListener(LoginActivity activity) {

        // 接收Activity
        this.loginActivity = activity;

    }

    @Override
    public final void onClick(View v) {

        // 返回主页面
        if(loginActivity.getIntent().getStringExtra("isBackMain") !=null && loginActivity.getIntent().getStringExtra("isBackMain").equals("true")){
            Intent mainIntent = new Intent();
            mainIntent.setClass(loginActivity, MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task, login
            // included, rather than stacking a new copy on top of them.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginActivity.startActivity(mainIntent);
        }else{
            loginActivity.finish();
        }

    }

}
