/*
 * Opens the station map page for the current line. It passes the controller's date, line details
 * and share data together with the whole station list.
 */
package com.evravik.wownew.travel.core;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;

/**
 * 站点地图按钮点击监听器
 * 
 */
final class StationMapClickListener implements View.OnClickListener {
	final StationListController lineInfo;

	StationMapClickListener(StationListController lineInfoController) {
		lineInfo = lineInfoController;
	}

	@Override
	public final void onClick(View v) {
		Bundle localBundle = new Bundle();
		localBundle.putString("curDate", lineInfo.curDate);
		localBundle.putString("lineNo", lineInfo.lineNo);
		localBundle.putString("lineImgUrl", lineInfo.lineImageUrl);
		localBundle.putString("lineType", lineInfo.lineType);
		localBundle.putString("lineName", lineInfo.lineName);
		localBundle.putString("activityStatus",
				lineInfo.activityStatus);
		localBundle.putString("reducePrice", lineInfo.reducePrice);
		localBundle.putString("shareContent", lineInfo.shareContent);
		localBundle.putString("shareDesc", lineInfo.shareDesc);
		// As with the station item click, the share flag becomes "true" whenever it is present at
		// all.
		if (lineInfo.activity.getIntent().getStringExtra("isWeixinShareOk") != null) {
			localBundle.putString("isWeixinShareOk", "true");
		}
		// The station list travels as one Serializable extra, so the list and its maps must be
		// serializable.
		localBundle.putSerializable("staPoiList",
				(Serializable) lineInfo.activity.stations);
		MyApp.launchActivity(lineInfo.activity,
				StationMapActivity.class, true, localBundle);
	}
}
