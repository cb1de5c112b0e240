// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.sources.TileSet (SDK not on
// the class path): a TileJSON description of tile URL templates.
package com.mapbox.mapboxsdk.style.sources;

import java.util.Arrays;
import java.util.List;

public class TileSet {

    private final String tilejson;
    private final List<String> tiles;
    private String scheme = "xyz";

    public TileSet(String tilejson, String... tiles) {
        this.tilejson = tilejson;
        this.tiles = Arrays.asList(tiles);
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    @Override
    public String toString() {
        return "TileSet{tilejson='" + tilejson + "', tiles=" + tiles + ", scheme='" + scheme + "'}";
    }
}
