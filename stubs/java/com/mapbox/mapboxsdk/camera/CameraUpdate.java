// Stand-in for the Mapbox Maps SDK 9.x interface com.mapbox.mapboxsdk.camera.CameraUpdate (SDK not
// on the class path): computes the camera a map should move to.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
