/*
 * Holds the state behind the station map screen and is shared with the listeners and callback in
 * this package. bindActivity must run first: it stores the activity, reads line and station data
 * from the intent, finds the map view, creates the marker overlay and wires the buttons. resumeMap
 * then draws a marker for each station that has coordinates, plus the user's location.
 * loadLineStations asks the server for the line's stations and lets LineStationCallback fill
 * stationListCopy and open the list screen. MapOverlay reads the line fields and stationList back
 * through the activity when a marker is tapped.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

/**
 * 沿途站点地图
 */
public final class StationMapController {

	/**
	 * Set by bindActivity; every other method dereferences it, so they must not run before
	 * binding.
	 */
	StationMapActivity activity;
	public com.evravik.core.cache.CacheDb dataCache = new CacheDb();
	public String userToken;
	/**
	 * Station maps from the intent; marker titles hold indexes into this list, so it must keep its
	 * order while markers are shown.
	 */
	public List stationList;
	public int defaultZoom = 13;
	MapOverlay mapOverlay = null;
	Timer refreshTimer = null;
	/**
	 * Prefix of station marker titles; MapOverlay reads the station index after the "|".
	 */
	String stationPoiTag = "staPoiWownew";
	/**
	 * Title of the user-location marker, looked up with findItemByTitle in resumeMap.
	 */
	String myLocationTag = "myCurLocation";
	private boolean isLocated = false;
	public boolean forceRefresh = false;
    public String curDate;
	public String lineNo;
	public String lineImgUrl;
	public String lineType;
	public String lineName;
	public String activityStatus;
	public String reducePrice;
	public String shareContent;
	public String shareDesc;
	private final String queryStationAction;
	public List stationListCopy = new ArrayList();
    /**
     * Used both as the request action and as the CacheDb key, so it must match the literal that
     * LineStationCallback reads the cache with.
     */
    final String queryLineStationAction = "queryLineStation";

    public StationMapController() {
        queryStationAction = "queryStation";
    }

	/**
	 * 加载定位点
	 */
	public final void showMyLocation() {
        if (MyApp.requireInstance().loadUserInfo() != null) {
            BDLocation bdlocation = MyApp.requireInstance().loadUserInfo();
            double d = bdlocation.getLongitude();
            double d1 = bdlocation.getLatitude();
            // The stored fix is drawn as a location overlay with a fixed direction, and the map is
            // centred on it in microdegrees, latitude first.
            MyLocationOverlay mylocationoverlay = new MyLocationOverlay(
                    activity.mapView);
            LocationData locationdata = new LocationData();
            locationdata.latitude = d1;
            locationdata.longitude = d;
            locationdata.direction = 2.0F;
            mylocationoverlay.setData(locationdata);
            activity.mapView.getOverlays().add(mylocationoverlay);
            activity.mapView.refresh();
            activity.mapView.getController().setCenter(
                    new GeoPoint(((int) (1E6D * locationdata.latitude)),
                            ((int) (1E6D * locationdata.longitude))));
        } else {
			MyApp.toastLong("定位失败");
		}

	}

	/**
	 * 绑定Activity
	 */
	public final void bindActivity(StationMapActivity activity1) {
        activity = activity1;
        // resumeMap redraws only while isActStopped is non-zero, so setting it here makes the
        // first resume draw the markers.
        UserApp.getInstance().putAppInfo("isActStopped", Integer.valueOf(1));
        userToken = UserApp.getInstance().getMobile();
        // The line and sharing fields are read once here and later copied into the bundles that
        // LineStationCallback and MapOverlay build.
        curDate = activity.getIntent().getStringExtra("curDate");
        lineNo =  activity.getIntent().getStringExtra("lineNo");
        lineImgUrl =  activity.getIntent().getStringExtra("lineImgUrl");
		lineType = activity.getIntent().getStringExtra("lineType");
        lineName =  activity.getIntent().getStringExtra("lineName");
        activityStatus = activity.getIntent().getStringExtra("activityStatus");
        reducePrice =  activity.getIntent().getStringExtra("reducePrice");
        shareContent = activity.getIntent().getStringExtra("shareContent");
        shareDesc = activity.getIntent().getStringExtra("shareDesc");
        // resumeMap iterates this list without a null check, so the launching intent has to supply
        // staPoiList.
        stationList = (List) activity.getIntent().getSerializableExtra(
                "staPoiList");
        // A fixed starting centre; resumeMap later moves the centre to the last station it draws.
        double d = Double.parseDouble("22.377185");
        double d2 = Double.parseDouble("113.57237");
        com.baidu.platform.comapi.basestruct.GeoPoint geopoint = new GeoPoint((int) (1E6D * d),
                (int) (1E6D * d2));
        activity1.mapView = (MapView) activity1.findViewById(R.id.bmapView);
        activity1.mapView.getController().setCenter(geopoint);
        activity1.mapView.getController().setZoom(defaultZoom);
        // The activity is a StationMapActivity, not an AddrMapActivity, so this overlay gets no
        // popup.
        mapOverlay = new MapOverlay(activity.getResources().getDrawable(
                R.drawable.ic_location_poi01), activity);
        activity.backButton.setOnClickListener(new MapBackClickListener(this));
        activity.listButton
                .setOnClickListener(new MapRefreshClickListener(this));
        activity.locateButton
                .setOnClickListener(new MapLocateClickListener(this));
        activity.zoomInButton
                .setOnClickListener(new MapZoomInClickListener(this));
        activity.zoomOutButton
                .setOnClickListener(new MapZoomOutClickListener(this));

	}

	/**
	 * 查询站点
	 */
	public final void loadLineStations(String s) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());
		// curDate is replaced with today's date as yyyy-MM-dd, overriding the value from the
		// intent before the callback copies it into its bundle.
		curDate = (String) simpledateformat.format(calendar.getTime());
		UserApp.getInstance();
		String s2 = UserApp.getServerUrl();
		String s3 = UserApp.getInstance().token;
		String s4 = UserApp.getInstance().sign;
		String s5 = UserApp.getInstance().ticket;
		RequestConfig requestconfig = new RequestConfig(s2, queryLineStationAction, s3, s4, s5);
		requestconfig.putExtra("line_no", s);
		// The cache key is derived after line_no is added but before hash, so the hash is not part
		// of the key it identifies.
		String s1 = RequestHelper2.cacheHashKey(requestconfig);
		// The hash stored for this key is sent to the server; the callback compares the returned
		// hash with it to choose between the cache and the fresh body.
		String s6 = com.evravik.core.cache.CacheDb.getHash(queryLineStationAction, s1);
		requestconfig.putExtra("hash", s6);
        // The hash and key also go to the callback, which needs them to test for a match and
        // re-read the cached row.
        RequestHelper.execute(requestconfig, new LineStationCallback(this, activity, s6, s1, s));
	}

	public final void resumeMap() {
        activity.mapView.onResume();
        MyApp.requireInstance().setGpsEnabled(true);
        List list = stationList;
        // The cast needs isActStopped to have been stored, which bindActivity does; with a zero
        // value the map keeps its current markers.
        if (((Integer) UserApp.getInstance().getAppObject("isActStopped")).intValue() != 0
                && activity.mapView.getOverlays() != null) {
            // Markers and overlays are cleared first, so repeated resumes do not stack duplicate
            // markers.
            mapOverlay.clearItems();
            activity.mapView.getOverlays().clear();
            BDLocation bdlocation = MyApp.requireInstance().loadUserInfo();
            if (bdlocation != null) {
                double d = bdlocation.getLongitude();
                double d1 = bdlocation.getLatitude();
                com.baidu.platform.comapi.basestruct.GeoPoint geopoint1 = new GeoPoint((int) (1E6D * d1),
                        (int) (1E6D * d));
                if (mapOverlay.findItemByTitle(myLocationTag) == null) {
                    OverlayItem overlayitem = new OverlayItem(geopoint1,
                            myLocationTag, "");
                    overlayitem.setMarker(activity.getResources().getDrawable(
                            R.drawable.ic_location_poi02));
                    mapOverlay.addItem(overlayitem);
                } else {
                    OverlayItem overlayitem1 = new OverlayItem(geopoint1,
                            myLocationTag, "");
                    overlayitem1.setMarker(activity.getResources().getDrawable(
                            R.drawable.ic_location_poi02));
                    mapOverlay.updateItem(overlayitem1);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                String s = (String) map.get("station_name");
                String s1 = (String) map.get("long");
                String s2 = (String) map.get("lat");
                String s3 = (String) map.get("id");
                // Stations whose long or lat is null, empty or the text "null" get no marker, yet
                // keep their index for the titles of later stations.
                if (s1 != null && !s1.equals("") && !s1.equals("null")
                        && s2 != null && !s2.equals("")
                        && !s2.equals("null")) {
                    double d2 = Double.parseDouble(s1);
                    double d3 = Double.parseDouble(s2);
                    com.baidu.platform.comapi.basestruct.GeoPoint geopoint2 = new GeoPoint((int) (1E6D * d3),
                            (int) (1E6D * d2));
                    // Every drawn station recentres the map, so the last station with coordinates
                    // ends up as the centre at defaultZoom.
                    activity.mapView.getController().setCenter(geopoint2);
                    activity.mapView.getController().setZoom(defaultZoom);
                    // The title is "staPoiWownew|<i>" and the snippet is id|id|long|lat; for
                    // example, id 7, long 113.5 and lat 22.3 give "7|7|113.5|22.3".
                    OverlayItem overlayitem2 = new OverlayItem(geopoint2,
                            (new StringBuilder(String.valueOf(stationPoiTag)))
                                    .append("|").append(i).toString(),
                            (new StringBuilder(String.valueOf(s3))).append("|")
                                    .append(s3).append("|").append(d2)
                                    .append("|").append(d3).toString()
                    );
                    // The marker image is the item_view layout showing the station name, measured
                    // at its natural size, laid out at the origin and captured from its drawing
                    // cache.
                    View view = activity.getLayoutInflater().inflate(
                            R.layout.item_view, null);
                    TextView textview = (TextView) view
                            .findViewById(R.id.textView);
                    textview.setText(s);
                    int i1 = 0;
                    int l = android.view.View.MeasureSpec.makeMeasureSpec(i1,
                            i1);
                    int k = android.view.View.MeasureSpec.makeMeasureSpec(i1,
                            i1);
                    view.measure(l, k);
                    view.layout(i1, i1, view.getMeasuredWidth(),
                            view.getMeasuredHeight());
                    view.buildDrawingCache();
                    Bitmap bitmap = view.getDrawingCache();
                    overlayitem2.setMarker(new BitmapDrawable(activity
                            .getResources(), bitmap));
                    mapOverlay.addItem(overlayitem2);
                }
            }

            activity.mapView.getOverlays().add(mapOverlay);
            mapOverlay.refresh();
            activity.mapView.refresh();
        }

	}

	public final void destroyMap() {
        activity.mapView.destroy();
	}
}
