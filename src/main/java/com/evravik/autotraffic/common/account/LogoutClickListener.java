/*
 * Asks the user to confirm logout. A click builds an alert dialog on the account activity, with
 * LogoutConfirmClickListener on the confirm button and LogoutCancelClickListener on the cancel
 * button. Each gets this listener so it can reach the owning AccountController.
 */
package com.evravik.autotraffic.common.account;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.evravik.core.user.UserApp;

final class LogoutClickListener implements View.OnClickListener {

	final AccountController owner;

	LogoutClickListener(AccountController owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		AlertDialog.Builder builder = UserApp.createDialogBuilder((Context) owner.accountActivity);
		builder.setTitle("温馨提示");
		builder.setMessage("您确定要注销登录吗?");
		builder.setPositiveButton("确定", new LogoutConfirmClickListener(this));
		builder.setNegativeButton("取消", new LogoutCancelClickListener(this));
		builder.create().show();
	}
}
