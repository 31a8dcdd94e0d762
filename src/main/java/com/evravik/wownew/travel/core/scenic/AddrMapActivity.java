/*
 * Shows the scenic spot's address on a map, with back, locate and zoom buttons. onCreate binds the
 * buttons and the MapView to public fields, then gives this activity to ScenicAddrMap to set up
 * the map and center it on the user's location. The lifecycle methods pass on to the controller
 * and the view: pause stops the map view and turns GPS off app-wide, resume refreshes overlays,
 * destroy releases the controller.
 */
package com.evravik.wownew.travel.core.scenic;

import com.evravik.wownew.travel.R;
import android.os.Bundle;
import android.widget.ImageButton;

import com.baidu.mapapi.map.MapView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.main.MyApp;

public class AddrMapActivity extends BaseActivity {

	public ImageButton backButton, locateButton, zoomInButton, zoomOutButton;

	public ScenicAddrMap mapController = new ScenicAddrMap();
	/**
	 * Stays null until onCreate assigns it, and onPause uses it without a check.
	 */
	public MapView mapView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenic_addrmap);
		backButton = (ImageButton) findViewById(R.id.btn_title_back);
		locateButton = (ImageButton) findViewById(R.id.scenic_addr_maplocate);

		zoomInButton = (ImageButton) findViewById(R.id.scenic_addr_map_zoomin);
		zoomOutButton = (ImageButton) findViewById(R.id.scenic_addr_map_zoomout);

		mapView = (MapView) findViewById(R.id.scenic_addr_mapview);

		swipeToFinish = false;


		// Runs after every view lookup, so the controller gets an activity whose public view
		// fields are already set.
		mapController.initMap(this);
		// Called after initMap, in that order.
		mapController.centerOnMyLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapController.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Turns GPS off through the shared MyApp instance whenever this screen leaves the
		// foreground. onResume here only refreshes overlays.
		MyApp.requireInstance().setGpsEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapController.refreshOverlays();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
