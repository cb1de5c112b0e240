// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.layers.FillLayer (SDK not on
// the class path): a fill layer over one source, keeping its properties.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class FillLayer extends Layer {

    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    @NonNull
    public FillLayer withProperties(@NonNull PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public void setFilter(@NonNull Expression filter) {
        setFilterExpression(filter);
    }
}
