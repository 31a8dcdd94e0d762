/*
 * Registration screen built on the shared RegisterActivity. It switches the register action to
 * member_register_new and wires the agreement button and the checkbox drawable. On success it
 * returns the new credentials to the caller with auto-login requested.
 */
package com.evravik.wownew.travel.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.evravik.wownew.travel.R;

public class RegisterActivity extends
		com.evravik.autotraffic.common.account.RegisterActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		//注册接口
		registerAction = "member_register_new";
		
		// Any use of registerAction inside the base onCreate runs before the assignment above.
		Button btn = (Button)findViewById(R.id.btn_agreement);
		
		btn.setOnClickListener(new AgreementClickListener(RegisterActivity.this));
		
		((CheckBox)findViewById(R.id.accept)).setButtonDrawable(R.drawable.ck_checkbox);
		
	}

	@Override
	public final void finishWithResult(String userName, String password) {
		// This intent is only handed back through setResult and is never started here. When
		// RegisterClickListener opened this screen, login receives it under request code 8001.
		final Intent intent = new Intent(this, com.evravik.autotraffic.common.account.LoginActivity.class);
		intent.putExtra("username", userName);
		intent.putExtra("password", password);
		// isBack is copied through only when it equals "true", mirroring how RegisterClickListener
		// forwarded it.
		if(getIntent().getStringExtra("isBack")!=null && getIntent().getStringExtra("isBack").equals("true")){
			intent.putExtra("isBack", getIntent().getStringExtra("isBack"));
		}
		//自动登录
		intent.putExtra("autologin", "1");
		
		//返回参数
		intent.putExtra("isCurApp", "true");
		intent.putExtra("returnurl", "act://com.evravik.wownew.travel.account.AccountActivity/");
		
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
}
