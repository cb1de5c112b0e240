// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.LatLng (no registry serves a map SDK that runs without
// its native engine here): an immutable latitude/longitude pair, latitude clamped to [-90, 90], longitude wrapped
// into [-180, 180).
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = (-180.0 <= longitude && longitude < 180.0)
                ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }
}
