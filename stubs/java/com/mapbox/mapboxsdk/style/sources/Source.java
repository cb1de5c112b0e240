// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.sources.Source (SDK not on
// the class path): a style source known by its id.
package com.mapbox.mapboxsdk.style.sources;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    /** A source of a loaded style file: GeoJSON ones keep their data, others only their id. */
    public static Source fromStyleJson(String id, JsonObject json) {
        if (json.has("type") && "geojson".equals(json.get("type").getAsString()) && json.has("data")
                && json.get("data").isJsonObject()) {
            return new GeoJsonSource(id, json.get("data").toString());
        }
        return new Source(id) {
        };
    }

    @NonNull
    public String getId() {
        return id;
    }
}
