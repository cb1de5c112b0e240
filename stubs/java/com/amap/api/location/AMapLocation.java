// Stand-in for AMap location SDK's AMapLocation (see AMapLocationClient): one location report - the
// coordinates (GCJ-02, as AMap reports them) or an error code. The address parts come from AMap's
// servers, which the stand-in does not reach: they stay empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** The app lacks the location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No provider has a fix yet. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode;

    AMapLocation(String provider) {
        super(provider);
    }

    static AMapLocation error(int code) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = code;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAddress() {
        return "";
    }
}
