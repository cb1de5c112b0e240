// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.sources.GeoJsonOptions (SDK
// not on the class path): options of a GeoJSON source, by their style-spec names.
package com.mapbox.mapboxsdk.style.sources;

import java.util.HashMap;

public class GeoJsonOptions extends HashMap<String, Object> {

    public GeoJsonOptions withLineMetrics(boolean lineMetrics) {
        put("lineMetrics", lineMetrics);
        return this;
    }
}
