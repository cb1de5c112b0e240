/*
 * Adds one raster source and layer per tile-service link to a Mapbox style and removes them again.
 * onLoadWebMapTileServiceLink first removes the previous set, then numbers new source and layer
 * ids by list index, so the same ids come back on every load. Removal learns how many indexed ids
 * to visit only from mLinkList, which is replaced on each non-empty load.
 */
package com.calsaren.base.map.utils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;

import java.util.List;

public class MapBoxWebMapTileServiceLayerUtils {
    public static final String WEB_MAP_TILE_SERVICE_LAYER_ID = "web-map-tile-service-Layer";
    public static final String WEB_MAP_TILE_SERVICE_IMAGE_ID = "web-map-tile-service-Image";
    public static final String WEB_MAP_TILE_SERVICE_SOURCE_ID = "web-map-tile-service-source";
    private Style mStyle;
    /**
     * Links of the last non-empty load; its size sets how many indexed ids removal visits, and an
     * empty load leaves it unchanged.
     */
    private List<String> mLinkList;

    private String BBOX_VALUE_STRING = "{bbox-epsg-3857}";

    public MapBoxWebMapTileServiceLayerUtils(Style style) {
        mStyle = style;
    }

    public void setMapStyle(Style style) {
        this.mStyle = style;
    }

    private String getFormatWebMapTileServiceLink(String link) {
        // Appends the bbox placeholder and tile matrix parameters with "&", so the link must
        // already hold a query string, e.g. "svc?a=1" becomes
        // "svc?a=1&BBOX={bbox-epsg-3857}&TileMatrix={z}&TileCol={x}&TileRow={y}".
        return link + "&BBOX=" + BBOX_VALUE_STRING + "&TileMatrix={z}&TileCol={x}&TileRow={y}";
    }

    /**
     * 加载 web 地图服务 链接
     *
     * @param linkList      链接
     * @param firstLayerStr 放置在哪个图层下方
     */
    public void onLoadWebMapTileServiceLink(Style style, List<String> linkList, String firstLayerStr) {
        if (style == null) {
            return;
        }
        mStyle = style;
        if (CollectionUtils.isEmpty(linkList)) {
            onRemoveWebMapTileServiceLink(style);
            return;
        }
        // Old sources and layers must go first, because the new ones reuse the same indexed ids
        // and the style rejects a duplicate source id.
        onRemoveWebMapTileServiceLink(style);
        mLinkList = linkList;
        for (int i = 0; i < linkList.size(); i++) {
            String link = linkList.get(i);
            String sourceStr = WEB_MAP_TILE_SERVICE_SOURCE_ID + "-" + i;
            String layer = WEB_MAP_TILE_SERVICE_LAYER_ID + "-" + i;
            String formatLink = getFormatWebMapTileServiceLink(link);
            RasterSource rasterSource = new RasterSource(sourceStr, new TileSet("tileset", formatLink));
            style.addSource(rasterSource);
            RasterLayer rasterLayer = new RasterLayer(layer, sourceStr);

            // Each layer goes directly below firstLayerStr, so later links end up under it and
            // above earlier ones; with no anchor they stack on top.
            if (ObjectUtils.isNotEmpty(firstLayerStr)) {
                style.addLayerBelow(rasterLayer, firstLayerStr);
            } else {
                style.addLayer(rasterLayer);
            }
        }
    }

    public void onRemoveWebMapTileServiceLink(Style style) {
        if (CollectionUtils.isNotEmpty(mLinkList)) {
            for (int i = 0; i < mLinkList.size(); i++) {
                String sourceStr = WEB_MAP_TILE_SERVICE_SOURCE_ID + "-" + i;
                String layer = WEB_MAP_TILE_SERVICE_LAYER_ID + "-" + i;
                // The layer is removed before its source, since a source a layer still uses cannot
                // be removed; ids missing from the style are skipped.
                if (getMapHasLayerId(style, layer)) {
                    boolean removeLayerResult = style.removeLayer(layer);
                    LogUtils.d("remove layer result : " + removeLayerResult);
                }
                if (getMapHasSourceId(style, sourceStr)) {
                    boolean removeSourceResult = style.removeSource(sourceStr);
                    LogUtils.d("remove source result : " + removeSourceResult);
                }
            }
        }
    }

    /**
     * 获取地图中是否存在某个图层
     *
     * @param style 当前MapBox地图样式类
     * @param id    查找的图层id
     * @return true:存在，false：不存在
     */
    public boolean getMapHasLayerId(Style style, String id) {
        // Null style or id yields false rather than a lookup.
        return null != style && id != null && style.getLayer(id) != null;
    }

    /**
     * 获取地图中是否存在某个数据源
     *
     * @param style 当前MapBox地图样式类
     * @param id    查找的数据源id
     * @return true:存在，false：不存在
     */
    @SuppressWarnings("all")
    public static boolean getMapHasSourceId(Style style, String id) {
        return null != style && id != null && (RasterSource) style.getSourceAs(id) != null;
    }
}
