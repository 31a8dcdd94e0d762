/*
 * Shows a map screen around a Baidu MapView, with all map work delegated to a
 * StationMapController. onCreate inflates the layout, looks up five buttons, turns off
 * swipeToFinish, binds the controller and asks it to show the user's location. The lifecycle calls
 * are passed on: pausing pauses the map view and turns the app's GPS flag off, resuming registers
 * this activity in the app's session cache and resumes the map, and destroying has the controller
 * destroy the map.
 */
package com.evravik.wownew.travel.core;

import android.os.Bundle;
import android.widget.ImageButton;

import com.baidu.mapapi.map.MapView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;

public class StationMapActivity extends BaseActivity {

	public StationMapController mapHelper = new StationMapController();

	/**
	 * Not assigned in this class, yet onPause calls mapView.onPause, so it must be set before the
	 * first pause.
	 */
	public MapView mapView = null;

	public ImageButton backButton, listButton, locateButton, zoomInButton, zoomOutButton;

	// 初始化界面
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monitor_map_layout);
		backButton = (ImageButton) this.findViewById(R.id.back_select_button);
		listButton = (ImageButton) this.findViewById(R.id.list_button);
		locateButton = (ImageButton) this.findViewById(R.id.locate_button);
		zoomInButton = (ImageButton) this.findViewById(R.id.bzoom_in_btn);
		zoomOutButton = (ImageButton) this.findViewById(R.id.bzoom_out_btn);

		swipeToFinish = false;
		mapHelper.bindActivity(this);
		// 显示我当前所在的位置
		mapHelper.showMyLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapHelper.destroyMap();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Turns the app-wide GPS flag off whenever the screen leaves the foreground.
		MyApp.requireInstance().setGpsEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stores this instance in the app's sessionCache under the key "StationMapActivity" on
		// every resume.
		MyApp.requireInstance().sessionCache.put("StationMapActivity", this);
		mapHelper.resumeMap();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
