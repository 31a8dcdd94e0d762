package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * 点击时交给AccountActivity的tracker处理
 */
final class AccountClickListener implements View.OnClickListener
{
	final AccountActivity activity;

	AccountClickListener(AccountActivity accountActivity)
	{
		activity = accountActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		// Every click opens the balance page through the activity's tracker. The listener holds no state of its own.
		activity.tracker.queryBalance();
	}
}
