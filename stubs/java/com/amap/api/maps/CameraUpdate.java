// Stand-in for AMap 3D map SDK's com.amap.api.maps.CameraUpdate: a change of the camera (a new target and/or zoom)
// that AMap.moveCamera / animateCamera apply.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
