// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.location.LocationComponentOptions
// (SDK not on the class path): how the user's location is drawn; kept, not drawn.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public class LocationComponentOptions {

    private int accuracyColor;
    private int foregroundDrawable;
    private int foregroundDrawableStale;
    private int bearingDrawable;
    private boolean pulseEnabled;
    private float pulseAlpha;
    private int pulseColor;

    public static Builder builder(Context context) {
        // The context is ignored, so every option left unset stays 0 or false. The SDK's builder
        // starts from its location-component style defaults, read through the context.
        return new Builder();
    }

    public static class Builder {
        private final LocationComponentOptions options = new LocationComponentOptions();

        public Builder accuracyColor(int color) {
            options.accuracyColor = color;
            return this;
        }

        public Builder foregroundDrawable(int drawableRes) {
            options.foregroundDrawable = drawableRes;
            return this;
        }

        public Builder foregroundDrawableStale(int drawableRes) {
            options.foregroundDrawableStale = drawableRes;
            return this;
        }

        public Builder bearingDrawable(int drawableRes) {
            options.bearingDrawable = drawableRes;
            return this;
        }

        public Builder pulseEnabled(boolean enabled) {
            options.pulseEnabled = enabled;
            return this;
        }

        public Builder pulseAlpha(float alpha) {
            options.pulseAlpha = alpha;
            return this;
        }

        public Builder pulseColor(int color) {
            options.pulseColor = color;
            return this;
        }

        public LocationComponentOptions build() {
            return options;
        }
    }
}
