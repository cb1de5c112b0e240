// Stand-in for AMap location SDK's AMapLocationListener (the SDK needs AMap's servers and a device
// fix; see AMapLocationClient): told each location report.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
