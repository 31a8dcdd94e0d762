/*
 * Runs on the welcome timer and routes by comparing the stored versionGuide param with
 * activity.pageTitle. An equal value opens MainActivity, while a null or different value opens
 * GuideActivity. Each branch first stores pageTitle as versionGuide, so the guide shows once per
 * distinct title. Each branch then finishes the welcome activity, so it is not left on the back
 * stack.
 */
package com.evravik.wownew.travel.main;

import android.content.Intent;

/**
 * 定时器要执行的行为
 * 
 */
final class WelcomeRunnable implements Runnable {

	final WelcomeActivity activity;

	WelcomeRunnable(final WelcomeActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void run() {
		if (MyApp.requireInstance().getAppParam("versionGuide", "") == null) {
			// 版本号为空的时候，直接进入引导界面
			// 并且把版本号存在统计值中
			MyApp.requireInstance().putAppParam("versionGuide", activity.pageTitle);

			final Intent intent = new Intent(activity, GuideActivity.class);
			activity.startActivity(intent);

			activity.finish();
		} else if (MyApp.requireInstance().getAppParam("versionGuide","").equals(	activity.pageTitle)) {
			// 版本号没变的时候，直接进入主界面
			MyApp.requireInstance().putAppParam("versionGuide", activity.pageTitle);

			final Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);

			activity.finish();
		} else {
			// 版本号不一样的时候，直接进入引导界面
			// 并且用本地版本号更新统计值中的版本号
			MyApp.requireInstance().putAppParam("versionGuide", activity.pageTitle);

			final Intent intent = new Intent(activity, GuideActivity.class);
			activity.startActivity(intent);

			activity.finish();
		}
	}
}
