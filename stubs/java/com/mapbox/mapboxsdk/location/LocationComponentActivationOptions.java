// Stand-in for the Mapbox Maps SDK 9.x class
// com.mapbox.mapboxsdk.location.LocationComponentActivationOptions (SDK not on the class path).
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {

    final Style style;
    LocationComponentOptions options;
    boolean useDefaultLocationEngine = true;

    private LocationComponentActivationOptions(Style style) {
        this.style = style;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(style);
    }

    public static class Builder {
        private final LocationComponentActivationOptions result;

        Builder(Style style) {
            result = new LocationComponentActivationOptions(style);
        }

        public Builder locationComponentOptions(LocationComponentOptions options) {
            result.options = options;
            return this;
        }

        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            result.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        /**
         * Returns the options without looking at the style. The SDK's build throws when the style
         * is not fully loaded.
         */
        public LocationComponentActivationOptions build() {
            return result;
        }
    }
}
