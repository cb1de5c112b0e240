// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.camera.CameraUpdateFactory (SDK
// not on the class path): camera updates to a position, or fitting bounds into the view.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return map -> {
            CameraPosition current = map.getCameraPosition();
            return new CameraPosition(cameraPosition.target != null ? cameraPosition.target : current.target,
                    cameraPosition.zoom >= 0 ? cameraPosition.zoom : current.zoom);
        };
    }

    /** The largest zoom at which the bounds fit into the view less the padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return map -> map.getProjection().getCameraForBounds(bounds, padding);
    }
}
