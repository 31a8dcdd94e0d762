// Stand-in for the Baidu location SDK's LocationClientOption: the settings the app gives
// LocationClient (GPS, coordinate type, scan span, address type, cache).
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private String addrType;
    private boolean cacheDisabled;

    public LocationClientOption() {
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Ignored here: fixes keep the setting's coordinates, where the SDK converts them to this
     * coordinate type.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval in milliseconds between fixes; 0 or less asks for a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** "all" asks for the address text with each fix. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }

    int getScanSpan() {
        return scanSpan;
    }

    boolean wantsAddress() {
        return "all".equals(addrType);
    }
}
