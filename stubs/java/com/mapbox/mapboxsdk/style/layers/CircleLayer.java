// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.layers.CircleLayer (SDK not on
// the class path): a circle layer over one source, keeping its properties.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

public class CircleLayer extends Layer {

    public CircleLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    @NonNull
    public CircleLayer withProperties(@NonNull PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    @Override
    protected float drawnRadius() {
        Object radius = getPropertyValue("circle-radius");
        return radius instanceof Number ? ((Number) radius).floatValue() : 5f;
    }
}
