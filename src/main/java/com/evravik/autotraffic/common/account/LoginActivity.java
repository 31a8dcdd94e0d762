/*
 * Shows a login form for a mobile number and password and sends a login request built from them.
 * On creation the form is prefilled from the stored last user name, or from the saved mobile and
 * password when a user id is stored. validateAndLogin checks the fields, hides the keyboard and
 * hands off to doLogin. doLogin stores the credentials and last-account values in UserApp, resets
 * and saves user info, then sends the request. Offline mode uses RequestHelper with LoginCallback;
 * otherwise RequestHelper2.execute3 with LoginTaskCallback. onActivityResult can refill the form
 * from a result intent and, when asked, log in at once without validation.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.Encryptor;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

public class LoginActivity extends BaseActivity
{
  public EditText mobileInput;
  public EditText passwordInput;
  protected ImageButton backButton;
  public Intent newIntent;
  public String isBack;
  private Button loginButton;
  ImageButton clearMobileButton;
  ImageButton clearPasswordButton;
  /**
   * Null unless set from the launching intent's "returnurl" extra in onCreate or from a result
   * intent in onActivityResult.
   */
  protected String returnUrl = null;
  /**
   * doLogin copies these three into the "LastAccToken", "LastAccId" and "LastAccType" app params,
   * so any value must be in place before a login starts.
   */
  public String accessToken = null;
  public String accountId = null;
  public String accountType = null;
  /**
   * Sent as the request's action name; a subclass can assign another action, and any value
   * containing "_new" switches the password to the encrypted form.
   */
  protected String loginType = "member_login";

  /**
   * Persists everything before building the request. The token, sign and ticket are read only
   * after resetUserInfo and saveUserInfo, so the request carries whatever those calls leave in
   * UserApp.
   */
  private void doLogin(String paramString1, String paramString2) {
    UserApp.getInstance().putAppParam("LastAccToken", this.accessToken);
    UserApp.getInstance().putAppParam("LastAccId", this.accountId);
    UserApp.getInstance().putAppParam("LastAccType", this.accountType);
    UserApp.getInstance().putAppParam("qquser", paramString1);
    UserApp.getInstance().putAppParam("qqpassword", paramString2);
    UserApp.getInstance().resetUserInfo();
    UserApp.getInstance().saveUserInfo();

    UserApp.getInstance();
    String str1 = UserApp.getServerUrl();
    String str2 = this.loginType;
    String str3 = UserApp.getInstance().token;
    String str4 = UserApp.getInstance().sign;
    String str5 = UserApp.getInstance().ticket;
    RequestConfig localRequestConfig = new RequestConfig(str1, str2, str3, str4, str5);
    localRequestConfig.putExtra("mobile", paramString1);

    // login types ending in "_new" send the password encrypted with the account secret key
    if (this.loginType.indexOf("_new") >= 0){
      localRequestConfig.putExtra("password", Encryptor.encrypt(paramString2, UserApp.getInstance().getAppParam("ACCOUNT_SECRET_KEY", "")));

    }else{
      localRequestConfig.putExtra("password", paramString2);
    }

    // Both callbacks receive the plain password and the mobile, in that order, along with this
    // activity.
    if (UserApp.getInstance().offline) {
      LoginCallback localLoginCallback = new LoginCallback(this, this, paramString2, paramString1);
      RequestHelper.execute(localRequestConfig, localLoginCallback);
    } else {
      RequestHelper2.execute3(localRequestConfig, new LoginTaskCallback(this, this, "正在登录...", paramString2, paramString1));
    }
  }

  /**
   * The mobile is checked first, so with both fields empty only the phone-number toast appears and
   * no request is sent.
   */
  protected final void validateAndLogin() {
    String str1 = this.mobileInput.getText().toString();
    String str2 = this.passwordInput.getText().toString();

    if ((str1 == null) || (str1.length() == 0)){
      UserApp.showShortToast(this, "请输入手机号");

    }else if ((str2 == null) || (str2.length() == 0)){
      UserApp.showShortToast(this, "请输入密码");

    }else {
      // Focus is moved to the password field first so that getCurrentFocus returns a view whose
      // window token can be used to hide the soft keyboard.
      this.passwordInput.setFocusable(true);
      this.passwordInput.setFocusableInTouchMode(true);
      this.passwordInput.requestFocus();

      View localView = getCurrentFocus();
      InputMethodManager localInputMethodManager = (InputMethodManager)localView.getContext().getSystemService("input_method");

      if (localInputMethodManager.isActive()) {
        localInputMethodManager.hideSoftInputFromWindow(localView.getApplicationWindowToken(), 0);
      }
      doLogin(str1, str2);
    }
  }

  protected void onLoginStarted()
  {
  }

  /**
   * The request and result codes are ignored, so any non-null result intent is applied.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (paramIntent != null) {
      String str1 = paramIntent.getExtras().getString("username");
      String str2 = paramIntent.getExtras().getString("password");
      this.returnUrl = paramIntent.getExtras().getString("returnurl");
      String str3 = paramIntent.getExtras().getString("autologin");

      // isBack is updated only when the extra is exactly "true"; any other value leaves the
      // previous value in place.
      if ((paramIntent.getExtras().getString("isBack") != null) && (paramIntent.getExtras().getString("isBack").equals("true"))) {
        this.isBack = paramIntent.getExtras().getString("isBack");
      }
      if (str1 != null) {
        this.mobileInput.setText(str1);
      }
      if (str1 != null) {
        this.passwordInput.setText(str2);
      }
      // Calling equals on the literal keeps a missing "autologin" extra from throwing; "1" logs in
      // directly, skipping validateAndLogin's empty-field checks.
      if ("1".equals(str3))
        doLogin(str1, str2);
    }
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(LayoutIds2.login);
    this.swipeToFinish=false;
    this.backButton = ((ImageButton)findViewById(ViewIds.back_button));
    this.mobileInput = ((EditText)findViewById(ViewIds.mobile_input));
    this.passwordInput = ((EditText)findViewById(ViewIds.password_input));
    this.clearMobileButton = ((ImageButton)findViewById(ViewIds.clear_mobile_button));
    this.clearPasswordButton = ((ImageButton)findViewById(ViewIds.clear_password_button));
    this.loginButton = ((Button)findViewById(ViewIds.login_button));
    this.backButton.setOnClickListener(new LoginFinishClickListener(this));
    findViewById(ViewIds.register_button).setOnClickListener(new RegisterClickListener(this));
    findViewById(ViewIds.find_password_button).setOnClickListener(new FindPasswordClickListener(this));

    // The "" default means a missing name fills the field with empty text.
    String str1 = UserApp.getInstance().getAppParam("lastUserName", "");

    if (str1 != null) {
      this.mobileInput.setText(str1);
    }
    // A non-empty stored user id makes the saved mobile replace lastUserName. The saved password
    // is also filled in, and a failure reading it is only printed, so the form still opens.
    if (UserApp.getInstance().getUserIdString().length() > 0) {
      this.mobileInput.setText(UserApp.getInstance().getMobile());

      try {
        String str2 = UserApp.getInstance().getUserInfo("PASSWORD");
        this.passwordInput.setText(str2);
      } catch (Exception localException) {
        localException.printStackTrace();
      }
    }

    this.clearMobileButton.setOnClickListener(new ClearUserNameClickListener(this));

    // 0 is View.VISIBLE, so each clear button starts shown only when its field already has text at
    // creation.
    if (!this.mobileInput.getText().toString().equals("")) {
      this.clearMobileButton.setVisibility(0);
    }
    this.mobileInput.addTextChangedListener(new UserNameTextWatcher(this));
    this.clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));

    if (!this.passwordInput.getText().toString().equals("")) {
      this.clearPasswordButton.setVisibility(0);
    }
    this.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    this.passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
    findViewById(ViewIds.mobile_layout).setOnClickListener(new UserNameFocusClickListener(this));
    findViewById(ViewIds.account_layout).setOnClickListener(new LoginAccountFocusListener(this));
    this.loginButton.setOnClickListener(new LoginButtonClickListener(this));
    getIntent().getStringExtra("returnurl");

    // A "returnurl" extra on the launching intent replaces the null default.
    if (getIntent().getStringExtra("returnurl") != null)
      this.returnUrl = getIntent().getStringExtra("returnurl");
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent paramIntent) {
    super.onNewIntent(paramIntent);
    // The new intent is only kept in this field here; the form is not refilled from it.
    this.newIntent = paramIntent;
  }
}
