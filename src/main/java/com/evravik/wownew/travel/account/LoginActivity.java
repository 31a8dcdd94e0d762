/*
 * Login screen on top of a shared login activity. onCreate sets login type "member_login_new" and
 * the title, and shows the back button only when the isBack extra is "true". onLoginStarted
 * records login state in UserApp, updates the push tags, then routes by returnUrl: the
 * account-page URL switches MainActivity to tab 2, any other URL shows a toast and closes, and no
 * URL can first open MyMessageActivity. dispatchKeyEvent handles the back key itself.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MainActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.Date;

/**
 * 登录Activity
 * 
 */
public class LoginActivity extends com.evravik.autotraffic.common.account.LoginActivity {

    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginType = "member_login_new";
        // 设置主标题
        titleView = (TextView) this.findViewById(R.id.middle_title);
        titleView.setText("登录");

        // 如果需要返回，则显示返回键
        if (this.getIntent().getStringExtra("isBack") != null
                && this.getIntent().getStringExtra("isBack")
                .equals("true")) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new BackToMainClickListener(this));
        } else {
            backButton.setVisibility(View.GONE);
        }

        this.findViewById(R.id.rel_register).setOnClickListener(
                new RegisterClickListener(this));
        this.findViewById(R.id.rel_forget).setOnClickListener(
                new FindPasswordClickListener(this));
    }

    @Override
    protected final void onLoginStarted() {
        // finish() only asks the activity to close; the rest of this method still runs, so the
        // login bookkeeping below is recorded either way.
        if (this.getIntent().getStringExtra("isBack") != null
                && this.getIntent().getStringExtra("isBack")
                .equals("true")) {
            this.finish();
        }
        if (isBack != null && isBack.equals("true")) {
            this.finish();
        }

        // The status flag is stored as app info, while the session id and the time are stored as
        // app params.
        UserApp.getInstance().putAppInfo("lastLoginStatMayChanged", "1");
        UserApp.getInstance().putAppParam("lastLoginSessionId",
                UserApp.getInstance().startupTag);

        // Milliseconds since the epoch, stored as a decimal string.
        long loginTime = new Date().getTime();
        UserApp.getInstance().putAppParam("lastLoginTime",
                String.valueOf(loginTime));

        // Same "<functional_category>,<token>,<mobile>" tag that AccountActivity sends when the
        // account changes.
        String tag = this.getResources().getString(R.string.functional_category)
                + "," + MyApp.requireInstance().token + ","
                + UserApp.getInstance().getMobile();

        MyApp.requireInstance().updateAliasAndTags(null, tag);

        if (returnUrl != null && returnUrl.length() > 0) {
            if (returnUrl
                    .equals("act://com.evravik.wownew.travel.account.AccountActivity/")) {
                Context context = UserApp.getInstance().getContext();
                // Tab index 2 is the same tab AccountActivity.startLogin switches to.
                if (context instanceof MainActivity) {

                    ((MainActivity) context).switchTab(2);

                    // The password field is emptied only when a non-empty password is stored; the
                    // "" default makes a missing value count as empty.
                    if (UserApp.getInstance().getAppParam("userPassWord", "") != null
                            && !UserApp.getInstance().getAppParam("userPassWord", "")
                            .equals("")) {
                        this.passwordInput.setText(null);
                    }
                }
                // Only the presence of isFinish is tested, so any value closes the screen.
                if (this.getIntent().getStringExtra("isFinish") != null) {
                    this.finish();
                }

            } else {
                UserApp.showShortToast(this, "登录成功");
                this.finish();
            }
        } else {
            // The message screen opens only when the caller set appFinish; it is started in a new
            // task.
            if (getIntent().getStringExtra("appFinish") != null) {
                Intent intent = new Intent(this, MyMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);

            }
            UserApp.showShortToast(this, "登录成功");
            this.finish();
        }
    }

    /**
     * Set on back ACTION_DOWN, so only an up that follows a down on this screen acts. A lone up is
     * consumed and ignored.
     */
    private boolean backKeyDown = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event returns true and never reaches super. When isBack is not "true", back
        // does nothing here.
        boolean ret = true;
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                backKeyDown = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP && backKeyDown) {
                backKeyDown = false;

                // 需要返回时，回到主界面或关闭当前界面
                if (this.getIntent().getStringExtra("isBack") != null
                        && this.getIntent().getStringExtra("isBack")
                        .equals("true")) {
                    // With isBackMain the screen stays open and MainActivity is brought up with
                    // CLEAR_TOP; otherwise back just closes this screen.
                    if (this.getIntent().getStringExtra("isBackMain") != null
                            && this.getIntent().getStringExtra("isBackMain")
                            .equals("true")) {
                        Intent intent = new Intent();
                        intent.setClass(this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.startActivity(intent);
                    } else {
                        this.finish();
                    }
                }
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

}
