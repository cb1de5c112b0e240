// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.sources.GeoJsonSource (SDK
// not on the class path): keeps the GeoJSON it is given as a feature collection.
package com.mapbox.mapboxsdk.style.sources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {

    /**
     * These options are stored but never read here, whereas the SDK hands them on to its native
     * source.
     */
    private final GeoJsonOptions options;
    private List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        this(id, (GeoJsonOptions) null);
    }

    /**
     * This constructor is private here, while the SDK's (id, GeoJsonOptions) constructor is
     * public.
     */
    private GeoJsonSource(String id, @Nullable GeoJsonOptions options) {
        super(id);
        this.options = options;
    }

    public GeoJsonSource(String id, String geoJson) {
        this(id);
        setGeoJson(geoJson);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        this(id);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        this(id, options);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Geometry geometry) {
        this(id);
        setGeoJson(geometry);
    }

    public void setGeoJson(@Nullable FeatureCollection featureCollection) {
        features = featureCollection == null || featureCollection.features() == null
                ? Collections.<Feature>emptyList() : new ArrayList<>(featureCollection.features());
    }

    public void setGeoJson(Feature feature) {
        features = Collections.singletonList(feature);
    }

    public void setGeoJson(Geometry geometry) {
        setGeoJson(Feature.fromGeometry(geometry));
    }

    /** A FeatureCollection, a Feature or a bare geometry, as GeoJSON text. */
    public void setGeoJson(@NonNull String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        String type = object.has("type") ? object.get("type").getAsString() : "";
        if ("FeatureCollection".equals(type)) {
            setGeoJson(FeatureCollection.fromJson(json));
        } else if ("Feature".equals(type)) {
            setGeoJson(Feature.fromJson(json));
        } else {
            setGeoJson(Feature.fromJson("{\"type\":\"Feature\",\"properties\":{},\"geometry\":" + json + "}"));
        }
    }

    /** The features this source holds now. */
    public List<Feature> getFeatures() {
        // The SDK's GeoJsonSource has no getFeatures; it returns features through
        // querySourceFeatures instead.
        return features;
    }
}
