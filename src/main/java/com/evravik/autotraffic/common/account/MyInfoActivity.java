/*
 * Edits the user's profile: real name, sex and email, with the mobile shown read-only. Name, email
 * and mobile come from intent extras, while sex comes from the stored "sex" app param. submitInfo
 * reads the trimmed fields and sends a "member_update" request, through RequestHelper when offline
 * or RequestHelper2.execute3 with a progress text otherwise. showSaveSuccess shows a toast and
 * closes the screen.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

public class MyInfoActivity extends BaseActivity
{
  protected RelativeLayout avatarLayout;
  private RelativeLayout nameLayout;
  private RelativeLayout sexLayout;
  private RelativeLayout emailLayout;
  private Button saveButton;
  private TextView mobileText;
  EditText nameInput;
  TextView sexText;
  EditText emailInput;
  String username;
  String sex;
  String email;
  private String mobile;
  /**
   * Defaults to false; when true, submitInfo adds CLIENT_IMG_UPLOAD=YES to the update request.
   */
  public boolean uploadImage = false;

  /**
   * All three fields are trimmed before sending, so " 女 " becomes "女" and sends sex 0, while an
   * empty sex text sends 1. The sex code is sent as an Integer, and realname and email as strings.
   */
  void submitInfo()
  {
    String str1 = this.nameInput.getText().toString().trim();
    String str2 = this.sexText.getText().toString().trim();
    String str3 = this.emailInput.getText().toString().trim();
    // male maps to 1, female to 0, anything else falls back to 1
    int i = str2.trim().equals("男") ? 1 : (str2.trim().equals("女") ? 0 : 1);
    UserApp.getInstance();
    String str4 = UserApp.getServerUrl();
    String str5 = UserApp.getInstance().token;
    String str6 = UserApp.getInstance().sign;
    String str7 = UserApp.getInstance().ticket;
    RequestConfig localRequestConfig = new RequestConfig(str4, "member_update", str5, str6, str7);
    localRequestConfig.putExtra("sex", Integer.valueOf(i));
    localRequestConfig.putExtra("realname", str1);
    localRequestConfig.putExtra("email", str3);
    if (this.uploadImage) {
      localRequestConfig.putExtra("CLIENT_IMG_UPLOAD", "YES");
    }
    if (UserApp.getInstance().offline) {
      RequestHelper.execute(localRequestConfig, new InfoSaveCallback(this, this));
    } else {
      RequestHelper2.execute3(localRequestConfig, new InfoSaveTaskCallback(this, this, "正在提交..."));
    }
    // The displayed sex text is stored as soon as the request is issued, without waiting for the
    // response, so onCreate shows this value next time even if the update fails.
    UserApp.getInstance().putAppParam("sex", str2);
  }

  /**
   * finish ends this activity right after the toast, so this belongs only after a successful
   * update.
   */
  protected void showSaveSuccess()
  {
    UserApp.showShortToast(this, "个人资料修改成功！");
    finish();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(LayoutIds2.my_info);
    this.username = getIntent().getStringExtra("username");
    this.email = getIntent().getStringExtra("email");
    // Taken from the app param rather than the intent, matching what submitInfo writes, so the
    // screen shows the last submitted text.
    this.sex = UserApp.getInstance().getAppParam("sex", "");
    this.mobile = getIntent().getStringExtra("mobile");
    findViewById(ViewIds.back_button).setOnClickListener(new InfoBackClickListener(this));
    this.mobileText = ((TextView)findViewById(ViewIds.mobile_text));
    this.mobileText.setText(this.mobile);
    this.nameInput = ((EditText)findViewById(ViewIds.name_input));
    this.nameInput.setText(this.username);
    this.nameLayout = ((RelativeLayout)findViewById(ViewIds.name_layout));
    this.nameLayout.setOnClickListener(new NameFocusClickListener(this));
    this.sexText = ((TextView)findViewById(ViewIds.sex_text));
    this.sexText.setText(this.sex);
    this.sexLayout = ((RelativeLayout)findViewById(ViewIds.sex_layout));
    this.sexLayout.setOnClickListener(new GenderToggleClickListener(this));
    this.emailInput = ((EditText)findViewById(ViewIds.email_input));
    this.emailInput.setText(this.email);
    this.emailLayout = ((RelativeLayout)findViewById(ViewIds.email_layout));
    this.emailLayout.setOnClickListener(new EmailFocusClickListener(this));
    this.avatarLayout = ((RelativeLayout)findViewById(ViewIds.avatar_layout));
    this.avatarLayout.setOnClickListener(new ResetPasswordClickListener(this));
    this.emailInput.setOnEditorActionListener(new InfoEditorActionListener(this));
    this.saveButton = ((Button)findViewById(ViewIds.save_button));
    this.saveButton.setOnClickListener(new InfoSaveClickListener(this));
  }
}
