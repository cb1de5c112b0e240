// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.maps.MapboxMapOptions (SDK not on
// the class path): the options a map is created with; the stand-in uses the camera.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;

import com.mapbox.mapboxsdk.camera.CameraPosition;

public class MapboxMapOptions {

    private CameraPosition camera;
    /**
     * Attribution, logo, compass and tilt flags have no getter, so nothing reads them and they
     * change nothing, unlike the SDK, which applies them to the map.
     */
    private boolean attributionEnabled = true;
    private boolean logoEnabled = true;
    private boolean compassEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    /**
     * Context and attributes are ignored in this stub, which returns default options, whereas the
     * SDK reads the map's XML attributes into them.
     */
    public static MapboxMapOptions createFromAttributes(Context context, AttributeSet attrs) {
        return new MapboxMapOptions();
    }

    public MapboxMapOptions camera(CameraPosition cameraPosition) {
        this.camera = cameraPosition;
        return this;
    }

    CameraPosition getCamera() {
        return camera;
    }

    public MapboxMapOptions attributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
        return this;
    }

    public MapboxMapOptions logoEnabled(boolean enabled) {
        logoEnabled = enabled;
        return this;
    }

    public MapboxMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public MapboxMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        return this;
    }

    public MapboxMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    public MapboxMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }

    boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }
}
