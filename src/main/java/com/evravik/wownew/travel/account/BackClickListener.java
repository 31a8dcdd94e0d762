/*
 * Closes the balance screen on click by finishing the activity that the controller was given in
 * init.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * 返回监听器
 * 
 * 
 */
final class BackClickListener implements View.OnClickListener {

	final BalanceListController controller;

	BackClickListener(BalanceListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		this.controller.activity.finish();
	}
}
