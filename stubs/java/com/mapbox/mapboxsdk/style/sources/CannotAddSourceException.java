// Stand-in for the Mapbox Maps SDK 9.x class
// com.mapbox.mapboxsdk.style.sources.CannotAddSourceException (SDK not on the class path): thrown
// when a source id is already in the style.
package com.mapbox.mapboxsdk.style.sources;

public class CannotAddSourceException extends RuntimeException {

    public CannotAddSourceException(String message) {
        super(message);
    }
}
