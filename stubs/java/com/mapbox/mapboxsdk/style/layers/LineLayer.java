// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.layers.LineLayer (SDK not on
// the class path): a line layer over one source, keeping its properties.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

public class LineLayer extends Layer {

    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    @NonNull
    public LineLayer withProperties(@NonNull PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    @Override
    protected float drawnRadius() {
        Object width = getPropertyValue("line-width");
        return width instanceof Number ? ((Number) width).floatValue() / 2 : 0.5f;
    }
}
