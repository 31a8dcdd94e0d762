/*
 * Drives the account screen. bindView stores the AccountActivity, wires its buttons and fills the
 * title, points and phone views from UserApp, and every other method reads accountActivity, so
 * bindView must run first. autoLogin takes one of three paths: it replays saved credentials
 * through the activity's loginAction, it sends a user who is not logged in to targetClass, or it
 * fetches the profile. fetchUserInfo requests member_userinfo. saveUserInfo copies a returned map
 * into both the views and UserApp, and logout clears the session and hands control back to the
 * activity's login flow.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;

import com.evravik.common.crypto.Encryptor;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

import java.util.Map;

public final class AccountController {
    /**
     * Null until bindView assigns it. The request callbacks are also constructed with this
     * activity.
     */
    AccountActivity accountActivity;
    String email;
    /**
     * Starts empty and keeps its previous value when the server's sex value is neither "1" nor
     * "0".
     */
    String gender = "";
    String mobile;
    String realName;

    //自动登录
    protected final void autoLogin() {
        // All four values come from UserApp storage. A replay needs a non-empty name and password,
        // SAVEPWD exactly "1", and lastLoginStatMayChanged not "1". With SAVEPWD "0", for example,
        // control falls to the else branch.
        String loginName = UserApp.getInstance().getAppParam("lastUserName", "");
        String password = UserApp.getInstance().getUserInfo("PASSWORD");
        String savePwd = UserApp.getInstance().getUserInfo("SAVEPWD");
        String lastLoginStat = UserApp.getInstance().getAppInfo("lastLoginStatMayChanged");
        if ((loginName != null) && !loginName.equals("") && (password != null) && !password.equals("") && "1".equals(savePwd) && !"1".equals(lastLoginStat)) {
            RequestConfig config = new RequestConfig(UserApp.getServerUrl(),
                    accountActivity.loginAction, UserApp.getInstance().token,
                    UserApp.getInstance().sign, UserApp.getInstance().ticket);
            config.putExtra("mobile", loginName);
            // Any login action whose name contains "_new" gets the password encrypted with the
            // ACCOUNT_SECRET_KEY app parameter. Other actions send it as stored.
            if (accountActivity.loginAction.indexOf("_new") >= 0) {
                config.putExtra("password", Encryptor.encrypt(password, UserApp.getInstance().getAppParam("ACCOUNT_SECRET_KEY", "")));
            } else {
                config.putExtra("password", password);
            }
            // The offline flag picks the helper and callback pair. Both callbacks receive this
            // controller and the activity.
            if (UserApp.getInstance().offline) {
                RequestHelper.execute(config, new AccountLoginCallback(this, accountActivity));
            } else {
                RequestHelper2.execute3(config, new AccountLoginErrorCallback(this, accountActivity));
            }
        } else {
            // returnUrl and targetClass are the values bindView set, so this branch depends on
            // bindView having run.
            if (!UserApp.getInstance().isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putString("returnurl", accountActivity.returnUrl);
                UserApp.launchActivity(accountActivity, accountActivity.targetClass, true, bundle);
            } else if (UserApp.getInstance().getAppInfo("isAccountFirst") == null) {
                UserApp.getInstance().putAppInfo("isAccountFirst", "true");
                fetchUserInfo(true);
            } else {
                fetchUserInfo(false);
            }
        }
    }

    public final void bindView(AccountActivity activity) {
        accountActivity = activity;
        // backButton and footerLayout are optional and null-checked. menuButton, accountLayout and
        // infoLayout must exist in the layout.
        if (accountActivity.backButton != null) {
            accountActivity.backButton.setOnClickListener(new BackClickListener(this));
        }
        accountActivity.menuButton.setOnClickListener(new LogoutClickListener(this));
        accountActivity.accountLayout.setOnClickListener(new AccountThirdClickListener(this));
        accountActivity.infoLayout.setOnClickListener(new AccountFourthClickListener(this));
        if (accountActivity.footerLayout != null) {
            accountActivity.footerLayout.setOnClickListener(new AccountFifthClickListener(this));
        }

        // These overwrite whatever the activity held. autoLogin later uses both when it launches
        // the login screen.
        accountActivity.returnUrl = "act://com.evravik.autotraffic.account.AccountActivity/";

        accountActivity.targetClass = LoginActivity.class;

        // The name replaces the title only when it is non-empty and is not the guest placeholder
        // "游客".
        if (UserApp.getInstance().getRealName() != null) {
            if ((UserApp.getInstance().getRealName().length() > 0) && !UserApp.getInstance().getRealName().equals("游客")) {
                accountActivity.titleView.setText(UserApp.getInstance().getRealName());
            }
        }

        // Unlike the real name, integral and mobile are not null-checked, so these getters must
        // return a string. An empty value leaves the view's text unchanged.
        if (UserApp.getInstance().getIntegral().length() > 0) {
            accountActivity.hintView.setText("积分:" +UserApp.getInstance().getIntegral());
        }
        if (UserApp.getInstance().getMobile().length() > 0) {
            accountActivity.nameView.setText(UserApp.getInstance().getMobile());
        }
    }

    /**
     * Each key that is present updates both the view and UserApp, and absent keys leave earlier
     * values alone, except realname, which is cleared. email, realname and mobile are cast to
     * String, while integral goes through toString and may be any type.
     */
    protected final void saveUserInfo(Map userInfo) {
        if (userInfo.get("integral") != null) {
            accountActivity.hintView.setText("积分:" + userInfo.get("integral"));
            UserApp.getInstance().setIntegral(userInfo.get("integral").toString());
        }

        if (userInfo.get("sex") != null) {
            // equals is called on the map value, so only the String "1" or "0" matches. An Integer
            // 1, for example, leaves gender unchanged.
            if (userInfo.get("sex").equals("1")) {
                gender = "男";
                UserApp.getInstance().putAppParam("sex", gender);
            } else if (userInfo.get("sex").equals("0")) {
                gender = "女";
                UserApp.getInstance().putAppParam("sex", gender);
            }
        }

        if (userInfo.get("email") != null) {
            email = (String) userInfo.get("email");
            UserApp.getInstance().setEmail(email);
        }

        if (userInfo.get("realname") != null) {
            realName = (String) userInfo.get("realname");
            accountActivity.titleView.setText((CharSequence) userInfo.get("realname"));
            UserApp.getInstance().setRealName(realName);
        } else {
            realName = "";
            accountActivity.titleView.setText("");
            UserApp.getInstance().setRealName(realName);
        }

        if (userInfo.get("mobile") != null) {
            mobile = (String) userInfo.get("mobile");
            accountActivity.nameView.setText((CharSequence) userInfo.get("mobile"));
            UserApp.getInstance().setMobile(mobile);
        }

    }

    /**
     * flag is passed unchanged to the chosen callback. The request is scoped by the current city
     * id.
     */
    protected final void fetchUserInfo(boolean flag) {
        RequestConfig config = new RequestConfig(UserApp.getServerUrl(), "member_userinfo", UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
        config.putExtra("area_id", UserApp.getInstance().getCurCityId());
        if (UserApp.getInstance().offline) {
            RequestHelper.execute(config, new AccountUserInfoCallback(this, accountActivity, flag));
        } else {
            RequestHelper2.execute3(config, new AccountUserInfoErrorCallback(this, accountActivity, flag));
        }
    }

    /**
     * Order matters here: the stored password is cleared, MYINFO_UPDATE is stamped with the
     * current time, and resetUserInfo is followed by saveUserInfo so the cleared state is
     * persisted before startLogin runs.
     */
    public final void logout() {
        UserApp.getInstance().putAppParam("userPassWord", null);
        UserApp.getInstance().putAppInfo("MYINFO_UPDATE", Long.valueOf(System.currentTimeMillis()));
        UserApp.toastShort("注销成功!");
        UserApp.getInstance().resetUserInfo();
        UserApp.getInstance().saveUserInfo();
        accountActivity.startLogin();
    }
}
