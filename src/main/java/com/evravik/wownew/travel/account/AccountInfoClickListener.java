/*
 * Opens the profile screen: on click it reads the signed-in user's sex, email, real name, mobile,
 * avatar URL and points from UserApp, copies them into a Bundle and launches MyInfoActivity with
 * it. The avatar URL goes in only when the owning AccountActivity has hasAvatar set.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 打开个人信息页面
 * 
 */
final class AccountInfoClickListener implements android.view.View.OnClickListener {

	final AccountActivity activity;

	AccountInfoClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 用户性别
		String gender = UserApp.getInstance().getAppParam("sex", "");
		
		// 用户邮箱
		String email = UserApp.getInstance().getEmail();
		
		// 真实姓名
		String realName = UserApp.getInstance().getRealName();
		
		// 用户手机
		String phone = UserApp.getInstance().getMobile();
		
		// 获取头像URL
		String headPhotoUrl = UserApp.getInstance().getAppParam("HeadPhotoUrl", (String) null);
		
		// 获取用户积分
		String integration = UserApp.getInstance().getAppParam("integration", (String) null);
		
		// The real name travels under the key username, and sex defaults to an empty string, while
		// points and the avatar URL may be null.
		Bundle bundle = new Bundle();
		
		// 用户手机
		bundle.putString("mobile", phone);
		
		// 真实姓名
		bundle.putString("username", realName);
		
		// 用户邮箱
		bundle.putString("email", email);
		
		// 用户性别
		bundle.putString("sex", gender);
		
		// 用户积分
		bundle.putString("integration", integration);
		
		if(activity.hasAvatar) {
			
			bundle.putString("headPhotoUrl", headPhotoUrl);
			
		}
		
		UserApp.launchActivity(activity, MyInfoActivity.class, false, bundle);
		
	}

}
