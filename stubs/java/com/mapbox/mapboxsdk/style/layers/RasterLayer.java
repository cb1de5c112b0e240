// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.layers.RasterLayer (SDK not on
// the class path): a raster layer over one source, keeping its properties.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;


public class RasterLayer extends Layer {

    public RasterLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    @NonNull
    public RasterLayer withProperties(@NonNull PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }
}
