/*
 * Shows a station list received through the launching intent and leaves filling the list to a
 * StationListController bound to this activity. onCreate is final, so subclasses cannot change the
 * order of inflating, looking up views, reading the intent and binding. onResume registers the
 * activity in the application's object cache.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.ArrayList;
import java.util.List;

public class CarStationListActivity extends BaseActivity {
	protected ImageButton backButton; // 标题栏返回键
	protected ImageButton menuButton; // 标题栏更多键
	public ListView stationList; // 车站列表
	private StationListController stationLoader = new StationListController();
	protected List stations = new ArrayList();

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carstationlist_layout);
		backButton = (ImageButton)findViewById(R.id.app_back_btn);
		menuButton = (ImageButton)findViewById(R.id.app_last_btn);
		stationList = (ListView)findViewById(R.id.car_stationList_list_pt);
		// The intent's "getStaList" extra replaces the initial empty list; when the extra is
		// absent, stations becomes null.
		this.stations = (ArrayList)this.getIntent().getSerializableExtra("getStaList");

		// Binding and setupList run only after the views and stations are assigned, so the
		// controller gets an activity whose fields are already filled.
		stationLoader.bindActivity(this);
		stationLoader.setupList();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Put under a fixed key on every resume, so the newest instance replaces any earlier one.
		MyApp.requireInstance().objectCache.put("CarStationListActivity", this);
	}
}
