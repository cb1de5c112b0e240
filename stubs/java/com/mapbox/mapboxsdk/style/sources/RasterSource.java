// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.sources.RasterSource (SDK
// not on the class path): a raster tile source; nothing is fetched.
package com.mapbox.mapboxsdk.style.sources;

public class RasterSource extends Source {

    private final TileSet tileSet;

    public RasterSource(String id, TileSet tileSet) {
        super(id);
        this.tileSet = tileSet;
    }
}
