// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.layers.CannotAddLayerException
// (SDK not on the class path): thrown when a layer id is already in the style.
package com.mapbox.mapboxsdk.style.layers;

public class CannotAddLayerException extends RuntimeException {

    public CannotAddLayerException(String message) {
        super(message);
    }
}
