// Stand-in for the Baidu location SDK's LocationClient: a device stand-in. start() delivers a
// BDLocation to the registered listeners on the main looper, then again every scan span of the
// option, from the position a setting supplies: the value a test set with setPositionForTest, or
// else the system property "stub.location". Both read "lat,lng[,radius[,address]]". With no
// setting (or one that does not parse) nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    /** System property holding the position to deliver: "lat,lng[,radius[,address]]". */
    public static final String POSITION_PROPERTY = "stub.location";

    private static final String TAG = "LocationClient";

    private static volatile String testPosition;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private volatile LocationClientOption option;
    private volatile boolean started;

    private final Runnable delivery = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    /**
     * The context is ignored here; the Baidu SDK's client uses it to reach the device's location
     * service.
     */
    public LocationClient(Context context) {
    }

    /**
     * Sets the position that the stand-in delivers, in the form of the system property
     * ("lat,lng[,radius[,address]]"); it wins over the property. null clears it.
     */
    public static void setPositionForTest(String position) {
        testPosition = position;
    }

    public LocationClientOption getLocOption() {
        if (option == null) {
            option = new LocationClientOption();
        }
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(delivery);
    }

    public synchronized void stop() {
        started = false;
        handler.removeCallbacks(delivery);
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = readPosition();
        if (location != null) {
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
        int span = getLocOption().getScanSpan();
        // Any positive span repeats the fix here, unlike the Baidu SDK, where a span under 1000 ms
        // asks for a single fix.
        if (started && span > 0) {
            handler.postDelayed(delivery, span);
        }
    }

    private BDLocation readPosition() {
        String value = testPosition;
        if (value == null) {
            value = System.getProperty(POSITION_PROPERTY);
        }
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        String[] parts = value.split(",", 4);
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            float radius = parts.length > 2 && parts[2].trim().length() > 0
                    ? Float.parseFloat(parts[2].trim()) : 0f;
            String address = parts.length > 3 && getLocOption().wantsAddress() ? parts[3].trim() : null;
            return new BDLocation(latitude, longitude, radius, address, BDLocation.TYPE_FROM_SETTING);
        } catch (RuntimeException e) {
            Log.w(TAG, "position setting \"" + value + "\" is not lat,lng[,radius[,address]]");
            return null;
        }
    }
}
