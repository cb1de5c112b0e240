// Stand-in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery: a point to describe, a search
// radius (m) and the coordinate type of the point ("autonavi" = AMap's own, the only one the service takes here).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
