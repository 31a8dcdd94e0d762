/*
 * Drives a Baidu map screen that shows the points in poiList plus the location returned by
 * MyApp.loadUserInfo. initMap must run first: it binds the AddrMapActivity, reads poiList and an
 * optional mapZoom from the intent, centres on the entry at selectedIndex and wires the back,
 * locate and zoom buttons. refreshOverlays resumes the map view and rebuilds every marker on the
 * shared MapOverlay, centerOnMyLocation re-centres on the stored location, and destroy releases
 * the map view. Coordinates arrive as decimal-degree strings and become GeoPoint microdegrees by
 * multiplying by 1E6.
 */
package com.evravik.wownew.travel.core.scenic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.core.cache.CacheDb;
import com.evravik.wownew.travel.core.MapOverlay;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

import java.util.List;
import java.util.Map;

/**
 * 景点定位地图
 */
public final class ScenicAddrMap {
	
	/**
	 * Title prefix for POI markers: the marker for poiList entry i is titled prefix plus i, e.g.
	 * scenicAddr0, which is how refreshOverlays finds the selected one.
	 */
	private String addrKeyPrefix = "scenicAddr";
	private String myLocationKey = "myCurLocation";
	/**
	 * Index into poiList of the point to centre on; nothing in this class changes it from 0.
	 */
	private int selectedIndex = 0;
		
	public GeoPoint center;
	public String longitude;
	public String latitude;
	/**
	 * Default zoom, replaced by the intent's mapZoom only when that value is above 0.
	 */
	public int zoomLevel = 13;
	public List poiList;
	
	//data
	public CacheDb mapHelper = new CacheDb();
	
	// 地图相关
	private MapOverlay overlay = null;
	
	// ui
	AddrMapActivity activity;

	/**
	 * 获取当前定位，并设置地图中心点
	 */
	public final void centerOnMyLocation() {		
        // A null location shows a short toast and leaves the map as it was.
        if (MyApp.requireInstance().loadUserInfo() !=null ){
			BDLocation location = MyApp.requireInstance().loadUserInfo();			
			double myLongitude = location.getLongitude();//经度
			double myLatitude = location.getLatitude();//纬度	
			
			//我的位置覆盖物
			MyLocationOverlay myOverlay = new MyLocationOverlay(activity.mapView);
			LocationData locData=new LocationData();
			locData.latitude=myLatitude;
			locData.longitude=myLongitude;				
			locData.direction=2.0f;
			myOverlay.setData(locData);
			activity.mapView.getOverlays().add(myOverlay);
			//主动刷新地图
			activity.mapView.refresh();			
			
			// Degrees go to microdegrees, e.g. latitude 39.915 becomes (int) 39915000; the cast
			// truncates toward zero.
			activity.mapView.getController().setCenter(new GeoPoint((int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6)));
		}else{
			MyApp.toastShort("定位失败");
		}						        
	}
	
	/**
	 * 初始化地图
	 */
	public final void initMap(AddrMapActivity activity){
		this.activity = activity;
		if(activity.getIntent().getExtras() != null){
			Bundle bundle = activity.getIntent().getExtras();
			poiList = (List)bundle.getSerializable("poiList");
			if(bundle.getInt("mapZoom", -1) > 0)
				zoomLevel = bundle.getInt("mapZoom");
			// A missing or empty list, or a first point with a blank longitude or latitude, shows
			// a dialog and finishes the screen. The return skips the rest, so no centre is set and
			// no buttons are wired.
			if(poiList == null || poiList.size() <=0){
				MyApp.showDialog(this.activity, null, "没有坐标数据！");	
				this.activity.finish();
				return;
			}else{
				Map map = (Map)poiList.get(selectedIndex);
				longitude = (String)map.get("longitude");
				latitude = (String)map.get("latitude");
				if(longitude == null || longitude.length() == 0 || latitude == null || latitude.length() == 0){
					MyApp.showDialog(this.activity, null, "没有坐标数据！");
					this.activity.finish();
					return;
				}
			}
		}
		
		// A coordinate string that is not a number makes Double.parseDouble throw
		// NumberFormatException.
		center = new GeoPoint((int)(Double.parseDouble(latitude)*1E6),(int)(Double.parseDouble(longitude)*1E6));
        activity.mapView.getController().setCenter(center);
        activity.mapView.getController().setZoom(zoomLevel);
        
        Drawable marker = activity.getResources().getDrawable(R.drawable.map_scenic_poi);
		// One MapOverlay holds every marker; refreshOverlays uses it, so it must only run after
		// initMap.
		overlay = new MapOverlay(marker,this.activity);
		
		activity.backButton.setOnClickListener(new BackClickListener(this));
		activity.locateButton.setOnClickListener(new LocateClickListener(this));
		activity.zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		activity.zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
	}
	
	/**
	 * 刷新地图标记
	 */
	public final void refreshOverlays(){
		activity.mapView.onResume();
		MyApp.requireInstance().setGpsEnabled(true);
		// Both the overlay's items and the map's overlay list are cleared before re-adding, so
		// repeated calls do not stack duplicate markers.
		if(activity.mapView.getOverlays() != null){
			//添加地点标记
			overlay.clearItems();
			activity.mapView.getOverlays().clear();
			for(int i=0;i<poiList.size();i++){
				Map map = (Map)poiList.get(i);
				// Lookup by title comes right after clearItems. A found item is reused; otherwise
				// one is built with snippet "name|addr", and a missing key shows as the text null.
				OverlayItem item = overlay.findItemByTitle(addrKeyPrefix + i);
				if(item == null){
					String longitude = (String)map.get("longitude");
					String latitude = (String)map.get("latitude");
					
					GeoPoint point = new GeoPoint((int)(Double.parseDouble(latitude)*1E6),(int)(Double.parseDouble(longitude)*1E6));	
					item = new OverlayItem(point,addrKeyPrefix + i,map.get("name") + "|" + map.get("addr"));
					item.setMarker(activity.getResources().getDrawable(R.drawable.map_scenic_poi));
				}				
				overlay.addItem(item);
			}
			//添加我的位置标记
			BDLocation location = MyApp.requireInstance().loadUserInfo();
			// The user marker, titled myCurLocation with an empty snippet, is added only when a
			// location is available.
			if(location!=null){
				double myLongitude = location.getLongitude();
				double myLatitude = location.getLatitude();
				GeoPoint myPoint = new GeoPoint((int)(myLatitude*1E6),(int)(myLongitude*1E6));
				OverlayItem myLocationItem = overlay.findItemByTitle(myLocationKey);
				if(myLocationItem == null){
					myLocationItem = new OverlayItem(myPoint,myLocationKey,"");
					myLocationItem.setMarker(activity.getResources().getDrawable(R.drawable.positioning));
				}
				overlay.addItem(myLocationItem);
			}
			
			activity.mapView.getOverlays().add(overlay);
		
			//显示指定的地点
			if(poiList.size() > 0){
				OverlayItem item = overlay.findItemByTitle(addrKeyPrefix + selectedIndex);
				activity.mapView.getController().setCenter(item.getPoint());
			}
			
			//refresh显示所有的overlay
			overlay.refresh();
			activity.mapView.refresh();
		}
	}
	
	public final void destroy(){
		// Uses the activity bound by initMap, so initMap must have run first.
		activity.mapView.destroy();
	}
}
