/*
 * Handles the tap on the last guide page's enter button by looking up the registered GuideActivity
 * in MyApp's activityMap. When the guide was opened from the About screen it only closes the
 * guide. Otherwise it starts MainActivity from the guide and then closes the guide.
 */
package com.evravik.wownew.travel.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evravik.wownew.travel.common.AppFlags;

final class GuideButtonListener implements View.OnClickListener {
	final PageFragment fragment;

	GuideButtonListener(final PageFragment parent) {
		this.fragment = parent;
	}

	/**
	 * 最后一页图片xml布局点击进入应用
	 * 
	 * @param view
	 */
	@Override
	public final void onClick(final View view) {
		// If no GuideActivity is registered in the map, neither branch does anything.
		if (AppFlags.fromAboutUs) {
			if (MyApp.requireInstance().activityMap.get("GuideActivity") != null) {
				final Activity guide = (Activity) MyApp.requireInstance()
						.activityMap.get("GuideActivity");
				guide.finish();
			}
		} else {
			if (MyApp.requireInstance().activityMap.get("GuideActivity") != null) {
			// 直接启动主界面
			Context context = (Context) MyApp.requireInstance()
					.activityMap.get("GuideActivity");
			final Intent intent = new Intent(context,
					MainActivity.class);

			Activity guide = (Activity) MyApp.requireInstance()
					.activityMap.get("GuideActivity");
			guide.startActivity(intent);

			guide.finish();
			}
		}
		
		
	}
}
