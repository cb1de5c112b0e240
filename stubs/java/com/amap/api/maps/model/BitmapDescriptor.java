// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptor: names the picture of a marker (a
// drawable resource). The stand-in map renders nothing, so the picture is only kept.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
