/*
 * Builds raster tile URL templates and TileSet objects by appending either a {bbox-epsg-3857}
 * placeholder or a {z}/{x}/{y}.png path to a base URL.
 */
package com.calsaren.base.map.utils;

import com.mapbox.mapboxsdk.style.sources.TileSet;

public class MapBoxTileSetRemoteSenseUtils {
    public static final String BBoxValueStr = "{bbox-epsg-3857}";
    public static final String IMAGE_SUFFIX = "{z}/{x}/{y}.png";

    public static String getFormatTilesUseBBox(String url) {
        return getBaseFormatTilesUseBBox(true, url);
    }

    public static String getFormatTilesUseImage(String url) {
        return getBaseFormatTilesUseBBox(false, url);
    }

    /**
     * The url must already end with the separator the template needs, e.g. "tiles/" becomes
     * "tiles/{z}/{x}/{y}.png".
     */
    public static String getBaseFormatTilesUseBBox(boolean isBBox, String url) {
        if (isBBox) {
            return url + BBoxValueStr;
        } else {
            return url + IMAGE_SUFFIX;
        }
    }

    /**
     * Non-bbox tiles get the tms scheme, which numbers tile rows from the south; bbox templates
     * keep the default scheme.
     */
    public static TileSet getBaseTileSet(boolean isBBox, String tile) {
        TileSet tileSet = new TileSet("tileset", tile);
        if (!isBBox) {
            tileSet.setScheme("tms");
        }
        return tileSet;
    }
}
