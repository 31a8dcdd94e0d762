// Stand-in for the Baidu map SDK's MapView: a renderer stand-in. A plain View (inflatable from
// XML) that keeps its overlays, centre and zoom level so the app's calls take effect; it draws
// nothing beyond a plain background. A tap on the view (or tapForTest) is handed to the itemized
// overlays, topmost first, which call onTap(index) for an item whose marker was hit.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private static final int MIN_ZOOM = 3;
    private static final int MAX_ZOOM = 19;
    private static final int DEFAULT_ZOOM = 12;
    private static final int TILE_SIZE = 256;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = DEFAULT_ZOOM;
    private boolean paused;
    private boolean destroyed;
    private float downX;
    private float downY;
    private boolean tapping;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (getBackground() == null) {
            setBackgroundColor(Color.LTGRAY);
        }
        setClickable(true);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public int getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public int getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /** The point at the centre of the map, as last set through the controller. */
    public GeoPoint getMapCenter() {
        return center;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Only recorded here; the SDK's MapView pauses its map rendering when the activity pauses.
     */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    /**
     * Here this only drops the overlays and blocks later taps; the SDK's MapView releases its map
     * resources.
     */
    public void destroy() {
        destroyed = true;
        overlays.clear();
    }

    /** Taps the map at the given point, as a finger tap there would. */
    public boolean tapForTest(GeoPoint point) {
        return dispatchTap(point);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapping = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    tapping = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapping) {
                    tapping = false;
                    performClick();
                    dispatchTap(fromPixels(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    void moveTo(GeoPoint point) {
        if (point != null) {
            center = point;
            invalidate();
        }
    }

    void zoomTo(int level) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        invalidate();
    }

    /** Screen position of a point: equirectangular, the centre in the middle of the view. */
    Point toPixels(GeoPoint point) {
        double scale = pixelsPerMicrodegree();
        double x = getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) * scale;
        double y = getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private GeoPoint fromPixels(float x, float y) {
        double scale = pixelsPerMicrodegree();
        double longitude = center.getLongitudeE6() + (x - getWidth() / 2.0) / scale;
        double latitude = center.getLatitudeE6() - (y - getHeight() / 2.0) / scale;
        return new GeoPoint((int) Math.round(latitude), (int) Math.round(longitude));
    }

    private double pixelsPerMicrodegree() {
        return TILE_SIZE * Math.pow(2, zoom) / 360e6;
    }

    private boolean dispatchTap(GeoPoint point) {
        if (destroyed || point == null) {
            return false;
        }
        List<Overlay> snapshot = new ArrayList<Overlay>(overlays);
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            Overlay overlay = snapshot.get(i);
            if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay) overlay).onTap(point, this)) {
                return true;
            }
        }
        return false;
    }
}
