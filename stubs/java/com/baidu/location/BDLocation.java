// Stand-in for the Baidu location SDK's BDLocation: one location fix, as delivered by the
// stand-in LocationClient from the position its setting supplies.
package com.baidu.location;

public class BDLocation {

    /** Location type of a fix that came from the stand-in's position setting. */
    static final int TYPE_FROM_SETTING = 1;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, String addrStr, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres; 0 when the setting gives none. */
    public float getRadius() {
        return radius;
    }

    /** Address text, or null when the setting gives none or the option did not ask for it. */
    public String getAddrStr() {
        return addrStr;
    }

    /**
     * Always TYPE_FROM_SETTING in this stub; in the Baidu SDK the type tells how the fix was
     * found, such as by GPS or network.
     */
    public int getLocType() {
        return locType;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + ", radius " + radius + ", addr " + addrStr
                + ", type " + locType + "]";
    }
}
