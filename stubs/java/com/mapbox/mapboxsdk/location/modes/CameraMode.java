// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.location.modes.CameraMode (SDK not
// on the class path).
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {
    /** The camera does not follow the user's location. */
    public static final int NONE = 8;

    private CameraMode() {
    }
}
