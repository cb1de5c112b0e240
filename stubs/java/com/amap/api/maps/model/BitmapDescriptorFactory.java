// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptorFactory: makes marker pictures.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
