// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.location.modes.RenderMode (SDK not
// on the class path).
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {
    /** The location icon shows the compass heading. */
    public static final int COMPASS = 4;

    private RenderMode() {
    }
}
