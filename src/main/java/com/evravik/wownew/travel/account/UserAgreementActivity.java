/*
 * Subclasses the shared user-agreement screen without changing how it is created, adding only a
 * listViewSizer field that starts null.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;

import com.evravik.autotraffic.common.helpers.ListViewSizer;

/**
 * 用户协议
 * 
 */
public class UserAgreementActivity extends	com.evravik.autotraffic.common.account.UserAgreementActivity {

	protected ListViewSizer listViewSizer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

	}
	
}
