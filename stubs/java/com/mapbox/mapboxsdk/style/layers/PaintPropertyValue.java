// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
// (SDK not on the class path).
package com.mapbox.mapboxsdk.style.layers;

public class PaintPropertyValue<T> extends PropertyValue<T> {

    public PaintPropertyValue(String name, T value) {
        super(name, value);
    }
}
