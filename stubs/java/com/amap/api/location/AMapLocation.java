// Stand-in for AMap location SDK's AMapLocation (see AMapLocationClient): one location report - the
// coordinates (GCJ-02, as AMap reports them) or an error code, and the address parts when the client
// was asked for them (looked up at the place service, see AMapLocationClient).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** The app lacks the location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No provider has a fix yet. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode;
    String province = "", city = "", district = "", address = "";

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
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
