// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.location.LocationComponent (SDK
// not on the class path): keeps the user's last location pushed into it and its modes; draws
// nothing. Like the SDK, it must be activated before use.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

public final class LocationComponent {

    private boolean activated;
    private boolean enabled;
    private int cameraMode;
    private int renderMode;
    private Location lastLocation;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        activated = true;
    }

    private void checkActivated() {
        if (!activated) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the"
                    + " LocationComponent#activateLocationComponent overloads before any other methods are invoked.");
        }
    }

    public void setLocationComponentEnabled(boolean enabled) {
        checkActivated();
        this.enabled = enabled;
    }

    public void setCameraMode(int cameraMode) {
        checkActivated();
        this.cameraMode = cameraMode;
    }

    public void setRenderMode(int renderMode) {
        checkActivated();
        this.renderMode = renderMode;
    }

    public void forceLocationUpdate(Location location) {
        checkActivated();
        lastLocation = location;
    }

    public void onDestroy() {
        enabled = false;
    }
}
