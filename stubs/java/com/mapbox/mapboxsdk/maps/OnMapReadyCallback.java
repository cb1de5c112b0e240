// Stand-in for the Mapbox Maps SDK 9.x interface com.mapbox.mapboxsdk.maps.OnMapReadyCallback (SDK
// not on the class path).
package com.mapbox.mapboxsdk.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull MapboxMap mapboxMap);
}
