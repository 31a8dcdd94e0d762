/*
 * Opens the order page for a tapped station. It copies the line's details from the controller and
 * the tapped station's id and name into a Bundle, finishes any CreateOrderActivity still
 * registered and not finishing, then launches a new one.
 */
package com.evravik.wownew.travel.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.wownew.travel.main.MyApp;

import java.util.Map;

/**
 * 站点表项点击监听器
 * 
 */
final class StationItemClickListener implements AdapterView.OnItemClickListener {
	final StationListController lineInfo;

	StationItemClickListener(StationListController lineInfoController) {
		lineInfo = lineInfoController;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("fromSta", "true");
		bundle.putString("line_img_url", lineInfo.lineImageUrl);
		bundle.putString("line_type", lineInfo.lineType);
		bundle.putString("lineNo", lineInfo.lineNo);
		bundle.putString("lineName", lineInfo.lineName);
		// The tapped position is used as an index into the activity's stations list, whose entries
		// are Maps holding id and station_name.
		bundle.putString("station_id", ((Map) lineInfo.activity.stations.get(position))
				.get("id").toString());
		bundle.putString("station_name",
				((Map) lineInfo.activity.stations.get(position)).get(
						"station_name").toString());
		bundle.putString("activityStatus", lineInfo.activityStatus);
		bundle.putString("reducePrice", lineInfo.reducePrice);
		bundle.putString("shareContent", lineInfo.shareContent);
		bundle.putString("shareDesc", lineInfo.shareDesc);

		// The share flag is forwarded as "true" whenever the incoming intent carries any value for
		// it.
		if (lineInfo.activity.getIntent().getStringExtra("isWeixinShareOk") != null) {
			bundle.putString("isWeixinShareOk", "true");
		}
		// Finishing a registered, still-live CreateOrderActivity first means an order page opened
		// earlier is not left behind the new one.
		if (MyApp
				.requireInstance().activityMap.get("CreateOrderActivity") != null
				&& !((Activity) MyApp.requireInstance().activityMap
						.get("CreateOrderActivity"))
						.isFinishing()) {
			((Activity) MyApp.requireInstance().activityMap
					.get("CreateOrderActivity")).finish();
		}

		MyApp.launchActivity(lineInfo.activity,
				CreateOrderActivity.class, true, bundle);
	}
}
