// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.maps.UiSettings (SDK not on the
// class path): which gestures the map view answers.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {

    private boolean rotateGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        scrollGesturesEnabled = enabled;
        zoomGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
    }

    boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }
}
