/*
 * Marker overlay shared by two map screens; its behaviour depends on the type of the activity
 * passed in. On StationMapActivity, tapping a station marker reads the station's index from the
 * marker title. It then opens CreateOrderActivity with that station and the line data held by the
 * activity's mapHelper. On AddrMapActivity, tapping a marker renders its snippet into a popup
 * bubble, and tapping elsewhere on the map hides it. The popup view and overlay exist only for
 * AddrMapActivity, so the popup code is skipped on other screens.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.common.map.overlay.MarkerOverlay;
import com.evravik.wownew.travel.core.scenic.AddrMapActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapOverlay extends MarkerOverlay {
    private Activity activity;
    List overlayItems;
    private PopupOverlay popupOverlay;
    List stationItems;
    private View popupView;

    public MapOverlay(Drawable drawable, Activity activity1) {
        super(drawable);
        overlayItems = new ArrayList();
        stationItems = null;
        popupView = null;
        activity = activity1;
        // The popup view is built only when the host is AddrMapActivity, and the popup overlay
        // also needs a non-null map view; popupOverlay stays null otherwise.
        if (activity instanceof AddrMapActivity) {
            MapView mapView = ((AddrMapActivity) activity).mapView;
            popupView = activity1.getLayoutInflater().inflate(R.layout.map_popup_text_view, null);
            if (mapView != null)
                popupOverlay = new PopupOverlay(mapView, new MapPopupClickListener(this));

        }
    }

    @Override
    protected final boolean onTap(int i) {
        // items is the superclass's marker list; i indexes into it, not into the station list.
        OverlayItem overlayitem = (OverlayItem) items.get(i);
        if (activity instanceof StationMapActivity) {
            StationMapActivity stationMapActivity = (StationMapActivity) activity;
            // The user-location marker has an empty snippet, so tapping it opens nothing; station
            // markers carry a non-empty snippet.
            if (overlayitem.getSnippet().length() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("fromSta", "true");
                bundle.putString("lineNo", stationMapActivity.mapHelper.lineNo);
                bundle.putString("lineName", stationMapActivity.mapHelper.lineName);
                bundle.putString("line_img_url", stationMapActivity.mapHelper.lineImgUrl);
                bundle.putString("line_type", stationMapActivity.mapHelper.lineType);
                // The title "staPoiWownew|<index>" carries the station's index in stationList
                // (resumeMap may add a location marker first and skips stations without coords).
                int stationIndex = Integer.parseInt(overlayitem.getTitle().split("\\|")[1]);
                // For the title "staPoiWownew|3" the index is 3, and the id and station_name of
                // stationList entry 3 are sent.
                bundle.putString("station_id", ((Map) stationMapActivity.mapHelper.stationList.get(stationIndex)).get("id").toString());
                bundle.putString("station_name", ((Map) stationMapActivity.mapHelper.stationList.get(stationIndex)).get("station_name").toString());
                bundle.putString("activityStatus", stationMapActivity.mapHelper.activityStatus);
                bundle.putString("reducePrice", stationMapActivity.mapHelper.reducePrice);
                bundle.putString("shareContent", stationMapActivity.mapHelper.shareContent);
                bundle.putString("shareDesc", stationMapActivity.mapHelper.shareDesc);
                if (activity.getIntent().getStringExtra("isWeixinShareOk") != null)
                    bundle.putString("isWeixinShareOk", "true");
                // Any order screen held in activityMap is finished before a new one starts, so
                // only one stays open.
                if (MyApp.requireInstance().activityMap.get("CreateOrderActivity") != null){
                    // An order screen that is already finishing is not finished again; the new one
                    // is simply launched.
                    if(((Activity) MyApp.requireInstance().activityMap.get("CreateOrderActivity")).isFinishing()){
                        MyApp.launchActivity(activity, CreateOrderActivity.class, true, bundle);
                    }else{
                        ((Activity) MyApp.requireInstance().activityMap.get("CreateOrderActivity")).finish();
                        MyApp.launchActivity(activity, CreateOrderActivity.class, true, bundle);
                    }
                }else{
                    MyApp.launchActivity(activity, CreateOrderActivity.class, true, bundle);
                }

            }
        } else if (activity instanceof AddrMapActivity) {
            popupView.invalidate();
            if (overlayitem.getSnippet().length() > 0) {
                popupView.setEnabled(true);
                // The snippet is split on "|": the first part fills the text view and the second
                // the phone field, so for "A|null" or "A|" only the text shows.
                String as[] = overlayitem.getSnippet().split("\\|");
                TextView textView1 = (TextView) popupView.findViewById(R.id.textView);
                EditText editText = (EditText) popupView.findViewById(R.id.tv_tel);
                if (as.length > 0)
                    textView1.setText(as[0]);
                // The phone field is hidden first so that a number from an earlier tap does not
                // remain when this snippet has none.
                editText.setVisibility(View.GONE);
                if (as.length > 1)
                    if (!"null".equals(as[1].toLowerCase()) && as[1].length() > 0) {
                        editText.setVisibility(View.VISIBLE);
                        editText.setText(as[1]);
                    } else {
                        editText.setVisibility(View.GONE);
                    }
            } else {
                // The disabled state is the flag checked below, so an empty snippet shows no
                // popup.
                popupView.setEnabled(false);
            }
            if (popupOverlay != null && popupView.isEnabled()) {
                // Zero unspecified measure specs let the view take its natural size; it is then
                // laid out at the origin and its drawing cache becomes the popup bitmap.
                int j = View.MeasureSpec.makeMeasureSpec(0, 0);
                int k = View.MeasureSpec.makeMeasureSpec(0, 0);
                popupView.measure(j, k);
                View view = popupView;
                int l = 0;
                int i1 = 0;
                int j1 = popupView.getMeasuredWidth();
                int k1 = popupView.getMeasuredHeight();
                view.layout(l, i1, j1, k1);
                popupView.buildDrawingCache();
                Bitmap abitmap[] = new Bitmap[3];
                abitmap[0] = popupView.getDrawingCache();
                popupOverlay.showPopup(abitmap, overlayitem.getPoint(), 60);
            }
        }
        super.onTap(i);
        return false;
    }

    @Override
    public final boolean onTap(GeoPoint geopoint, MapView mapview) {
        // Any tap on the map hides an open popup; popupOverlay is null on screens without one.
        if (popupOverlay != null)
            popupOverlay.hidePop();
        super.onTap(geopoint, mapview);
        return false;
    }
}
