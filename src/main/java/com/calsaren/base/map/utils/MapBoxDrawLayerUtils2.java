/*
 * Draws and updates markers, lines, polygons, GeoJSON field areas and circle points on a Mapbox
 * Style, each under fixed source and layer IDs that end in "_2". Each draw method asks
 * isFirstAddSource whether its source exists. If it does not, the method builds a GeoJsonSource
 * and a styled layer and adds both. If it does, the method restyles the existing layer where it
 * applies and replaces the source's GeoJSON. PositionPoint and LatLng lists are converted to
 * Mapbox Point lists, longitude first, before they reach the drawing cores. Delete methods remove
 * a layer before its source, and field layers colour each feature from its own properties through
 * data-driven expressions.
 */
package com.calsaren.base.map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.base.map.view.AknMapViewConfig;
import com.blankj.utilcode.util.ObjectUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOutlineColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth;

public class MapBoxDrawLayerUtils2 {
    /**
     * Width shared by every LineLayer this class builds, including the field outline layer; the
     * dashed pattern below is measured in multiples of it.
     */
    public static final float LineWidth = 2.5F;
    /**
     * Opaque white for the main line; close lines use the opaque red LineCloseColor instead.
     */
    public static final int LineColor = Color.argb(255, 255, 255, 255);
    public static final int LineCloseColor = Color.argb(255, 255, 0, 0);

    /**
     * Alpha 100 of 255 is about 0.39, and drawPolygonToMapUsePoint also sets fill opacity 0.8, so
     * the plain white fill shows at about 0.31 in total.
     */
    public static final int polygonColor = Color.argb(100, 255, 255, 255);
    public static final int polygonOutColor = Color.argb(100, 255, 255, 255);

    /**
     * Same alpha as the plain polygon but red; drawErrorPolygonToMapUsePositionPoint draws it into
     * the plain polygon's own source and layer.
     */
    public static final int polygonErrorColor = Color.argb(100, 255, 0, 0);
    public static final int polygonErrorOutColor = Color.argb(100, 255, 0, 0);

    /**
     * Dark fill at alpha 180 for close and field polygons. Their outline is opaque white when
     * isFirst is true and this dark colour otherwise.
     */
    public static final int polygonCloseColor = Color.argb(180, 0, 0, 0);
    public static final int polygonOutCloseDeepColor = Color.argb(180, 0, 0, 0);
    public static final int polygonOutCloseColor = Color.argb(255, 255, 255, 255);

    public static final int CircledPolygonColor = Color.argb(180, 255, 255, 255);
    /**
     * Near-white at 0.9 alpha, given to field features whose ownLand property is true, for both
     * fill and outline.
     */
    public static final Expression CircledPolygonColorExpression = Expression
            .rgba(255, 255, 255, 0.9f);

    /**
     * Image IDs for the large and small marker bitmaps registered by setPointImage.
     */
    public static final String MARKER_ICON_ID = "marker-icon_2";
    public static final String MARKER_M_ICON_ID = "marker-middle-icon_2";
    /**
     * These strings are also image IDs. A marker whose type converts to "1" shows the small bitmap
     * and one that converts to "0" the large one, because the symbol layer reads the image name
     * from PROFILE_NAME.
     */
    public static final String PointMiddleType = "1";
    public static final String PointOtherType = "0";

    /**
     * Feature property key that holds each marker's image name; getMarkerSymbolLayer reads it per
     * feature.
     */
    public static final String PROFILE_NAME = "PROFILE_NAME_2";

    /**
     * Each source ID below pairs with a layer ID of the same prefix. The close line and the close
     * polygon have their own IDs, so they coexist with the main line and polygon.
     */
    public static final String LINE_SOURCE_ID = "line-source_2";
    public static final String LINE_CLOSE_SOURCE_ID = "line-close-source_2";
    public static final String POLYGON_SOURCE_ID = "polygon-source_2";
    public static final String POLYGON_CLOSE_SOURCE_ID = "polygon-close-source_2";
    public static final String POLYGON_FIELD_SOURCE_ID = "polygon-field-source_2";
    public static final String MARKER_SOURCE_ID = "marker-source_2";
    public static final String CIRCLE_SOURCE_ID = "circle-source-id_2";

    /**
     * POLYGON_FIELD_LINE_LAYER_ID has no source of its own; it reads the field source.
     */
    public static final String LINE_LAYER_ID = "line-layer_2";
    public static final String LINE_CLOSE_LAYER_ID = "line-close-layer_2";
    public static final String POLYGON_LAYER_ID = "polygon-Layer_2";
    public static final String POLYGON_FIELD_LAYER_ID = "polygon-field-Layer_2";
    public static final String POLYGON_FIELD_LINE_LAYER_ID = "polygon-field-line-Layer_2";
    public static final String POLYGON_CLOSE_LAYER_ID = "polygon-close-Layer_2";
    public static final String MARKER_LAYER_ID = "marker-Layer_2";
    public static final String CIRCLE_LAYER_ID = "circle-layer-id_2";

    /**
     * Process-wide static slot written by setLayerGeoJson and read by getLayerGeoJson; nothing in
     * this class draws from it.
     */
    private static String POLYGON_FIELD_LAYER_GEO_JSON;

    public static void clearAllLayerAndSourceHasClose(Style style) {
        clearAllLayerAndSource(style, true);
    }

    public static void clearAllLayerAndSourceNoClose(Style style) {
        clearAllLayerAndSource(style, false);
    }

    /**
     * A null style is ignored. The close-line and field layers are never removed here; the close
     * polygon goes only when isHaveCloses is true.
     */
    public static void clearAllLayerAndSource(Style style, boolean isHaveCloses) {
        if (style == null) {
            return;
        }
        deletePolygonMap(style);
        if (isHaveCloses) {
            deleteClosePolygonMap(style);
        }
        deleteLineMap(style);
        deleteMarkerMap(style);

        deleteCircleMap(style);
    }

    public static void deleteLineMap(Style style) {
        if (style == null) {
            return;
        }
        // The layer goes first because Mapbox keeps a source while a layer still uses it, so
        // reversing the order would leave the source behind.
        style.removeLayer(LINE_LAYER_ID);
        style.removeSource(LINE_SOURCE_ID);
    }

    /**
     * No null check is needed here, since the three-argument deletePolygonMap returns early on a
     * null style.
     */
    public static void deletePolygonFieldMap(Style style) {
        deletePolygonMap(style, POLYGON_FIELD_LAYER_ID, POLYGON_FIELD_SOURCE_ID);
    }

    public static void deleteLayerMap(Style style, String layerId) {
        if (style == null) {
            return;
        }
        // Only the layer is removed; its source stays in the style and can be reused by a later
        // draw.
        style.removeLayer(layerId);
    }

    public static void deletePolygonMap(Style style) {
        if (style == null) {
            return;
        }
        deletePolygonMap(style, POLYGON_LAYER_ID, POLYGON_SOURCE_ID);
    }

    public static void deleteClosePolygonMap(Style style) {
        if (style == null) {
            return;
        }
        deletePolygonMap(style, POLYGON_CLOSE_LAYER_ID, POLYGON_CLOSE_SOURCE_ID);
    }

    /**
     * An empty layer or source ID is skipped, so a caller can remove just one of the pair.
     */
    public static void deletePolygonMap(Style style, String layerId, String sourceId) {
        if (style == null) {
            return;
        }
        if (!ObjectUtils.isEmpty(layerId))
            style.removeLayer(layerId);

        if (!ObjectUtils.isEmpty(sourceId))
            style.removeSource(sourceId);
    }

    public static void deleteMarkerMap(Style style) {
        if (style == null) {
            return;
        }
        // Only MARKER_ICON_ID is removed. The small-marker image and the "0" and "1" images added
        // by setPointImage stay in the style.
        style.removeImage(MARKER_ICON_ID);
        style.removeLayer(MARKER_LAYER_ID);
        style.removeSource(MARKER_SOURCE_ID);
    }

    public static void deleteCircleMap(Style style) {
        if (style == null) {
            return;
        }
        style.removeLayer(CIRCLE_LAYER_ID);
        style.removeSource(CIRCLE_SOURCE_ID);
    }

    /**
     * 多个点
     */
    public static void drawMorePointToMap(Context context, Style style, List<PositionPoint> positionPoints) {
        drawMorePointToMap(context, style, MARKER_SOURCE_ID, MARKER_LAYER_ID, positionPoints);
    }

    /**
     * On the first call this registers the marker images, then adds the source and a symbol layer.
     * Later calls only replace the data, so the images are set once per style. style must be
     * non-null, because isFirstAddSource reports true for a null style.
     */
    public static void drawMorePointToMap(Context context, Style style, String sourceID, String layerID, List<PositionPoint> positionPoints) {
        if (isFirstAddSource(style, sourceID)) {
            setPointImage(context, style,
                    R.mipmap.marker_circle_white_64,
                    R.mipmap.marker_circle_white_32);
            style.addSource(getMorePointSource(positionPoints, sourceID));
            style.addLayer(getMarkerSymbolLayer(sourceID, layerID));
        } else {
            updateMorePointToMap(style, sourceID, positionPoints);
        }
    }

    /**
     * A null resource falls back to the 64 or 32 white circle. The large one is stored under
     * MARKER_ICON_ID and PointOtherType, the small one under MARKER_M_ICON_ID and PointMiddleType.
     * context must be non-null whenever style is.
     */
    private static void setPointImage(Context context, Style style, Integer largeIconRes, Integer smallIconRes) {
        if (largeIconRes == null) {
            largeIconRes = R.mipmap.marker_circle_white_64;
        }
        if (smallIconRes == null) {
            smallIconRes = R.mipmap.marker_circle_white_32;
        }
        if (style != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), largeIconRes);
            style.addImage(MARKER_ICON_ID, bitmap);
            style.addImage(PointOtherType, bitmap);
        }
        if (style != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), smallIconRes);
            style.addImage(MARKER_M_ICON_ID, bitmap);
            style.addImage(PointMiddleType, bitmap);
        }
    }

    /**
     * The image is added under ID through addImageAsync, so a symbol layer can look it up by that
     * name. smallIconRes is unboxed, so it must be non-null, and context must be non-null whenever
     * style is.
     */
    public static void addPointImage(Context context, Style style, String ID, Integer smallIconRes) {
        if (style != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), smallIconRes);
            style.addImageAsync(ID, bitmap);
        }
    }

    public static void updateMorePointToMap(Style style, List<PositionPoint> positionPoints) {
        updateMorePointToMap(style, null, positionPoints);
    }

    public static void updateMorePointToMap(Style style, String sourceID, List<PositionPoint> positionPoints) {
        // A null or empty ID falls back to the default marker source. The source must already be
        // in the style, because the cast result is used directly.
        sourceID = ObjectUtils.isEmpty(sourceID) ? MARKER_SOURCE_ID : sourceID;
        GeoJsonSource geoJsonSource = (GeoJsonSource) style.getSource(sourceID);
        geoJsonSource.setGeoJson(getMorePointFeatureCollection(positionPoints));
    }

    /**
     * features must be index-aligned with positionPoints and at least as long. The bitmap key is
     * each feature's PROFILE_NAME, so points of the same type share one entry and the last one
     * written wins.
     */
    private static void setMorePointImage(Context context, Style style, List<PositionPoint> positionPoints, List<Feature> features) {
        HashMap<String, Bitmap> bitmapHashMap = new HashMap<>();
        for (int i = 0; i < positionPoints.size(); i++) {
            PositionPoint positionPoint = positionPoints.get(i);
            Feature feature = features.get(i);
            Bitmap bitmap = null;
            if (positionPoint.isMiddle()) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.marker_circle_white_32);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.marker_circle_white_64);
            }
            bitmapHashMap.put(feature.getProperty(PROFILE_NAME).getAsString() + "", bitmap);
        }
        style.addImages(bitmapHashMap);
    }


    private static SymbolLayer getMarkerSymbolLayer(String sourceID, String layerID) {
        sourceID = ObjectUtils.isEmpty(sourceID) ? MARKER_SOURCE_ID : sourceID;
        layerID = ObjectUtils.isEmpty(layerID) ? MARKER_LAYER_ID : layerID;
        SymbolLayer symbolLayer = new SymbolLayer(layerID, sourceID);
        // The image name is read per feature. Placement checks are off and overlap is allowed, so
        // markers still draw when they collide with each other or with other symbols.
        symbolLayer.withProperties(
                iconImage(Expression.get(PROFILE_NAME)),
                iconIgnorePlacement(true),
                iconAllowOverlap(true)
        );
        return symbolLayer;
    }

    private static GeoJsonSource getMorePointSource(List<PositionPoint> bounds, String sourceID) {
        sourceID = ObjectUtils.isEmpty(sourceID) ? MARKER_SOURCE_ID : sourceID;
        return new GeoJsonSource(sourceID, getMorePointFeatureCollection(bounds));
    }

    /**
     * Returns null, not an empty collection, for a null or empty list. Each point keeps the list
     * order and gets its type as a string under PROFILE_NAME.
     */
    public static FeatureCollection getMorePointFeatureCollection(List<PositionPoint> bounds) {
        if (bounds == null || bounds.size() == 0) {
            return null;
        }
        List<Feature> features = new ArrayList<>();
        for (PositionPoint bound : bounds) {
            // LatLng stores latitude first, while Point.fromLngLat takes longitude first, so the
            // two values are swapped here.
            Point point = Point.fromLngLat(bound.getLatLng().getLongitude(), bound.getLatLng().getLatitude());
            Feature feature = Feature.fromGeometry(point);
            // A feature just built from a geometry carries no PROFILE_NAME yet, so the property is
            // set here.
            if (feature.getProperty(PROFILE_NAME) == null) {
                feature.addStringProperty(PROFILE_NAME, String.valueOf(bound.getType()));
            } else {
                AknMapViewConfig.println(bound.getType() + " featureProperty is null");
            }
            features.add(feature);
        }
        return FeatureCollection.fromFeatures(features);
    }

    /**
     * 一个line
     */
    public static void drawCloseLineToMapUsePositionPoint(Style style, List<PositionPoint> positionPoints) {
        if (style == null) {
            AknMapViewConfig.println("Style is null");
            return;
        }
        List<Point> points = getPositionPointToPoint(positionPoints);
        // A null or empty point list draws nothing and leaves any existing line as it is.
        if (points == null || points.size() == 0) {
            return;
        }
        drawLineToMapUsePoint(style, false, LINE_CLOSE_SOURCE_ID, LINE_CLOSE_LAYER_ID, LineCloseColor, points);
    }

    /**
     * Solid white line in the main line source and layer.
     */
    public static void drawLineToMapUsePositionPoint(Style style, List<PositionPoint> positionPoints) {
        if (style == null) {
            AknMapViewConfig.println("Style is null");
            return;
        }
        List<Point> points = getPositionPointToPoint(positionPoints);
        if (points == null || points.size() == 0) {
            return;
        }
        drawLineToMapUsePoint(style, false, LINE_SOURCE_ID, LINE_LAYER_ID, LineColor, points);
    }

    /**
     * Dashed and solid lines share one source and layer, so calling this after the solid variant
     * restyles that same layer into a dashed one.
     */
    public static void drawDottedLineToMapUsePositionPoint(Style style, List<PositionPoint> positionPoints) {
        if (style == null) {
            AknMapViewConfig.println("Style is null");
            return;
        }
        List<Point> points = getPositionPointToPoint(positionPoints);
        if (points == null || points.size() == 0) {
            return;
        }
        drawLineToMapUsePoint(style, true, LINE_SOURCE_ID, LINE_LAYER_ID, LineColor, points);
    }

    /**
     * Same path as drawCloseLineToMapUsePositionPoint, and it keeps the close layer's red
     * LineCloseColor.
     */
    public static void updateCloseLineToMapUsePositionPoint(Style style, List<PositionPoint> positionPoints) {
        if (style == null) {
            AknMapViewConfig.println("Style is null");
            return;
        }
        List<Point> points = getPositionPointToPoint(positionPoints);
        if (points == null || points.size() == 0) {
            return;
        }
        drawLineToMapUsePoint(style, false, LINE_CLOSE_SOURCE_ID, LINE_CLOSE_LAYER_ID, LineCloseColor, points);
    }

    /**
     * Identical to drawLineToMapUsePositionPoint: the shared core itself picks between adding and
     * updating.
     */
    public static void updateLineToMapUsePositionPoint(Style style, List<PositionPoint> positionPoints) {
        if (style == null) {
            AknMapViewConfig.println("Style is null");
            return;
        }
        List<Point> points = getPositionPointToPoint(positionPoints);
        if (points == null || points.size() == 0) {
            return;
        }
        drawLineToMapUsePoint(style, false, LINE_SOURCE_ID, LINE_LAYER_ID, LineColor, points);
    }

    /**
     * The dashed twin of updateLineToMapUsePositionPoint, restyling the shared main-line layer
     * with a dash.
     */
    public static void updateDottedLineToMapUsePositionPoint(Style style, List<PositionPoint> positionPoints) {
        if (style == null) {
            AknMapViewConfig.println("Style is null");
            return;
        }
        List<Point> points = getPositionPointToPoint(positionPoints);
        if (points == null || points.size() == 0) {
            return;
        }
        drawLineToMapUsePoint(style, true, LINE_SOURCE_ID, LINE_LAYER_ID, LineColor, points);
    }

    public static void drawLineToMapUsePoint(Style style, boolean isDottedLine, String sourceID, String layerID, Integer lineColor, List<Point> points) {
        if (style == null) {
            AknMapViewConfig.println("Style is null");
            return;
        }
        // When the source exists, the layer with layerID is assumed to exist as well, because
        // reSetHasLineLayerInSource restyles it without a null check.
        if (isFirstAddSource(style, sourceID)) {
            // Enable line metrics
            GeoJsonOptions geoJsonOptions = new GeoJsonOptions();
            geoJsonOptions.withLineMetrics(true);

            // Create the source with the geo json options
            GeoJsonSource geoJsonSource = new GeoJsonSource(sourceID, getLineFeatureCollection(points), geoJsonOptions);
            style.addSource(geoJsonSource);
            LineLayer lineLayer = getLineLayer(isDottedLine, sourceID, layerID, lineColor);
            style.addLayer(lineLayer);
        } else {
            // The layer is restyled before the data changes, so one layer ID can switch between
            // dashed and solid or change colour on any call.
            reSetHasLineLayerInSource(style, isDottedLine, layerID, lineColor);
            GeoJsonSource geoJsonSourceResult = (GeoJsonSource) style.getSourceAs(sourceID);
            geoJsonSourceResult.setGeoJson(getLineFeatureCollection(points));
        }
    }

    /**
     * All points become a single LineString in list order, so the line is drawn open; it joins
     * back to the first point only if the caller repeats that point.
     */
    public static FeatureCollection getLineFeatureCollection(List<Point> points) {
        return FeatureCollection.fromFeatures(new Feature[]{
                Feature.fromGeometry(LineString.fromLngLats(points))
        });
    }

    private static LineLayer getLineLayer(boolean isDottedLine, String sourceID, String layerID, Integer lineColor) {
        //线的图层样式，包括颜色宽度等
        LineLayer lineLayer = new LineLayer(layerID, sourceID);
        setLineProperties(lineLayer, isDottedLine, lineColor);
        return lineLayer;
    }

    /**
     * Returns null only for a null style. Otherwise the existing layer is looked up by ID and its
     * style is reapplied in place.
     */
    private static LineLayer reSetHasLineLayerInSource(Style style, boolean isDottedLine, String layerID, Integer lineColor) {
        if (style == null) {
            return null;
        }
        LineLayer lineLayer = style.getLayerAs(layerID);
        setLineProperties(lineLayer, isDottedLine, lineColor);
        return lineLayer;
    }

    /**
     * A dash array of {3, 1} is measured in line widths: at width 2.5 that gives dashes 7.5 and
     * gaps 2.5 long. A null array for solid lines clears a dash set earlier on a reused layer.
     */
    private static void setLineProperties(LineLayer lineLayer, boolean isDottedLine, Integer lineColor) {
        Float[] lineDasharray = null;
        if (isDottedLine) {
            lineDasharray = new Float[]{3f, 1f};
        }
        if (isDottedLine) {
            lineLayer.withProperties(
                    lineDasharray(lineDasharray),
                    lineColor(lineColor == null ? LineColor : lineColor),
                    lineWidth(LineWidth),
                    lineCap(Property.LINE_CAP_ROUND),
                    lineJoin(Property.LINE_JOIN_ROUND)
            );
        } else {
            lineLayer.withProperties(
                    lineDasharray(lineDasharray),
                    lineColor(lineColor == null ? LineColor : lineColor),
                    lineWidth(LineWidth),
                    lineCap(Property.LINE_CAP_ROUND),
                    lineJoin(Property.LINE_JOIN_ROUND)
            );
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input; the caller checks for that before
     * drawing. Coordinates become longitude, latitude.
     */
    public static List<Point> getPositionPointToPoint(List<PositionPoint> boundPositionPoint) {
        if (boundPositionPoint == null || boundPositionPoint.size() == 0) {
            return null;
        }
        List<Point> points = new ArrayList<>();
        for (PositionPoint positionPoint : boundPositionPoint) {
            points.add(Point.fromLngLat(positionPoint.getLatLng().getLongitude(), positionPoint.getLatLng().getLatitude()));
        }
        return points;
    }

    /**
     * 多个polygon
     */
    public static void drawPolygonToMapUsePositionPoint(Style style,
                                                        List<List<PositionPoint>> bounds) {
        if (bounds == null || bounds.size() == 0) {
            return;
        }
        List<List<LatLng>> points2 = changePositionPointArrayToLatLngArray(bounds);
        drawPolygonToMapUseLatLngCom(style, points2);
    }

    /**
     * Converts straight to Points and draws red into the plain polygon source and layer, replacing
     * any normal polygon there and recolouring its layer.
     */
    public static void drawErrorPolygonToMapUsePositionPoint(Style style,
                                                             List<List<PositionPoint>> bounds) {
        if (bounds == null || bounds.size() == 0) {
            return;
        }
        List<List<Point>> points = changePositionPointArrayToPointArray(bounds);
        drawPolygonToMapUsePoint(style, polygonErrorColor, polygonErrorOutColor, POLYGON_SOURCE_ID, POLYGON_LAYER_ID, points);
    }

    /**
     * isFirst chooses the outline: white when true, dark when false. The fill is dark in both
     * cases.
     */
    public static void drawClosePolygonToMapUsePositionPoint(Style style, boolean isFirst, List<List<PositionPoint>> bounds) {
        if (bounds == null || bounds.size() == 0) {
            return;
        }
        List<List<LatLng>> points2 = changePositionPointArrayToLatLngArray(bounds);
        drawClosePolygonToMapUseLatLngCom(style, isFirst, points2);
    }

    /**
     * A null or empty ring list returns early; the rings are converted to Points and drawn white
     * into the plain polygon source and layer.
     */
    public static void drawPolygonToMapUseLatLngCom(Style style, List<List<LatLng>> bounds) {
        if (bounds == null || bounds.size() == 0) {
            return;
        }
        List<List<Point>> points = changeLatLngArrayToPointArray(bounds);
        drawPolygonToMapUsePoint(style, polygonColor, polygonOutColor, POLYGON_SOURCE_ID, POLYGON_LAYER_ID, points);
    }

    /**
     * Dark fill into the close-polygon IDs; isFirst picks a white outline when true and a dark one
     * when false.
     */
    public static void drawClosePolygonToMapUseLatLngCom(Style style, boolean isFirst, List<List<LatLng>> bounds) {
        if (bounds == null || bounds.size() == 0) {
            return;
        }
        List<List<Point>> points = changeLatLngArrayToPointArray(bounds);
        drawPolygonToMapUsePoint(style, polygonCloseColor, isFirst ? polygonOutCloseColor : polygonOutCloseDeepColor, POLYGON_CLOSE_SOURCE_ID, POLYGON_CLOSE_LAYER_ID, points);
    }

    /**
     * Uses the same colours as the close polygon, but draws into the field IDs, which the GeoJSON
     * field drawer also uses.
     */
    public static void drawFieldPolygonToMapUseLatLngCom(Style style, boolean isFirst, List<List<LatLng>> bounds) {
        if (bounds == null || bounds.size() == 0) {
            return;
        }
        List<List<Point>> points = changeLatLngArrayToPointArray(bounds);
        drawPolygonToMapUsePoint(style, polygonCloseColor, isFirst ? polygonOutCloseColor : polygonOutCloseDeepColor, POLYGON_FIELD_SOURCE_ID, POLYGON_FIELD_LAYER_ID, points);
    }

    /**
     * Defaults are alpha 0.5, a fill layer, and no outline layer, all drawn into the field source
     * and layer.
     */
    public static void drawCircledPolygonToMapUseJson(Style style, String json) {
        drawCircledPolygonToMapUseJson(style, json, 0.5f);
    }

    /**
     * With isPolygon false, only the outline layer is built, at the default alpha of 0.5.
     */
    public static void drawCircledPolygonToMapUseJson(Style style, String json, boolean isPolygon) {
        drawCircledPolygonToMapUseJson(style, json, 0.5f, isPolygon, false);
    }

    /**
     * Custom alpha with a fill layer and no outline, drawn into the field source and layer.
     */
    public static void drawCircledPolygonToMapUseJson(Style style, String json, float alpha) {
        drawCircledPolygonToMapUseJson(style, json, alpha, true, false);
    }

    /**
     * Fixes the field source and layer IDs.
     */
    public static void drawCircledPolygonToMapUseJson(Style style, String json, float alpha, boolean isPolygon, boolean isLine) {
        drawCircledPolygonToMapUseJson(style, POLYGON_FIELD_SOURCE_ID, POLYGON_FIELD_LAYER_ID, json, alpha, isPolygon, isLine);
    }

    /**
     * Keeps the caller's source ID but always uses the field fill layer ID.
     */
    public static void drawCircledPolygonToMapUseJson(Style style, String sourceID, String json, float alpha, boolean isPolygon, boolean isLine) {
        drawCircledPolygonToMapUseJson(style, sourceID, POLYGON_FIELD_LAYER_ID, json, alpha, isPolygon, isLine);
    }

    /**
     * The outline layer always takes POLYGON_FIELD_LINE_LAYER_ID, whatever layerID is, and a style
     * holds only one layer per ID. On update, the fill or outline layer is added only if it is missing.
     */
    public static void drawCircledPolygonToMapUseJson(Style style, String sourceID, String layerID, String json, float alpha, boolean isPolygon, boolean isLine) {
        // On the first draw the layers are added before the source. This works because a layer
        // refers to its source only by ID.
        if (isFirstAddSource(style, sourceID)) {
            GeoJsonSource source = new GeoJsonSource(sourceID, json);
            if (isPolygon) {
                getCircledFiledPolygonFillLayer(style, sourceID, layerID, alpha);
                if (isLine) {
                    getCircledFiledPolygonLineLayer(style, sourceID, POLYGON_FIELD_LINE_LAYER_ID);
                }
            } else {
                getCircledFiledPolygonLineLayer(style, sourceID, POLYGON_FIELD_LINE_LAYER_ID);
            }
            style.addSource(source);
        } else {
            // When isPolygon is true, only the fill layer is checked here, so isLine does not add
            // a missing outline layer during an update.
            if (isPolygon) {
                if (!containMapLayerId(style, layerID))
                    getCircledFiledPolygonFillLayer(style, sourceID, layerID, alpha);
            } else if (!containMapLayerId(style, POLYGON_FIELD_LINE_LAYER_ID)) {
                getCircledFiledPolygonLineLayer(style, sourceID, POLYGON_FIELD_LINE_LAYER_ID);
            }
            // The source must exist and be a GeoJsonSource; the new JSON replaces all of its
            // features.
            GeoJsonSource geoJsonSource = (GeoJsonSource) style.getSource(sourceID);
            geoJsonSource.setGeoJson(json);
        }
    }

    /**
     * Toggles only the field fill layer; the field outline layer keeps its visibility.
     */
    public static void onShowOrHideCircledFiledPolygon(Style style) {
        onShowOrHideLayer(style, POLYGON_FIELD_LAYER_ID);
    }

    /**
     * Flips visibility between visible and none; a missing layer or a null style does nothing.
     */
    public static void onShowOrHideLayer(Style style, String layerID) {
        if (style == null) {
            return;
        }
        Layer layer = style.getLayer(layerID);
        if (layer == null) {
            return;
        }
        String visibilityStr = (String) layer.getVisibility().value;
        if (visibilityStr.equals(Property.VISIBLE)) {
            layer.setProperties(
                    new PaintPropertyValue<>("visibility", Property.NONE));
        } else {
            layer.setProperties(
                    new PaintPropertyValue<>("visibility", Property.VISIBLE));
        }
    }

    /**
     * Sets visibility outright instead of flipping it, so repeated calls give the same result.
     */
    public static void setLayerVisibility(Style style, String layerID, boolean isVisibility) {
        if (style == null) {
            return;
        }
        Layer layer = style.getLayer(layerID);
        if (layer == null) {
            return;
        }
        layer.setProperties(
                isVisibility ? new PaintPropertyValue<>("visibility", Property.VISIBLE)
                        : new PaintPropertyValue<>("visibility", Property.NONE));
    }

    /**
     * ownland is used as the source ID and ranchId as the layer ID. Features whose ownLand is true
     * get the near-white colour, and every other value gets that feature's colorLineStyle.
     */
    public static void getCircledFiledPolygonLineLayer(Style style, String ownland, String ranchId) {
        // Result unused; only logs whether the source is present
        isFirstAddSource(style, ownland);
        LineLayer polygonLayer = new LineLayer(ranchId, ownland);
        Expression ownLand = Expression.toBool(Expression.get("ownLand"));
        Expression showFillColor = Expression.toBool(Expression.get("showFillColor"));
        Expression colorStyle = Expression.toColor(Expression.get("colorStyle"));
        Expression colorLineStyle = Expression.toColor(Expression.get("colorLineStyle"));

        Expression switchCase = Expression.switchCase(Expression.eq(ownLand, true),
                CircledPolygonColorExpression,
                Expression.eq(ownLand, false), colorLineStyle, colorLineStyle);

        polygonLayer.withProperties(lineColor(switchCase),
                lineWidth(LineWidth));
        // When a layer named line_layer_id_remote exists, this layer goes beneath it so that layer
        // stays on top; otherwise it goes on top of the stack.
        if (ObjectUtils.isNotEmpty(style.getLayer("line_layer_id_remote"))) {
            style.addLayerBelow(polygonLayer, "line_layer_id_remote");
        } else {
            style.addLayer(polygonLayer);
        }
    }

    public static void getCircledFiledPolygonFillLayer(Style style, float alpha) {
        getCircledFiledPolygonFillLayer(style, POLYGON_FIELD_SOURCE_ID, POLYGON_FIELD_LAYER_ID, alpha);
    }

    public static void getCircledFiledPolygonFillLayer(Style style, String ownland, float alpha) {
        getCircledFiledPolygonFillLayer(style, ownland, POLYGON_FIELD_LAYER_ID, alpha);
    }

    /**
     * Fill comes from colorStyle and outline from colorLineStyle, unless ownLand is true, which
     * gives both the near-white colour. Opacity is 0 when transparent is true; otherwise it is
     * alpha + 0.3 when selected is true and alpha when it is not. With alpha 0.5 that gives 0.8
     * for selected features and 0.5 for the rest.
     */
    public static void getCircledFiledPolygonFillLayer(Style style, String ownland, String ranchId, float alpha) {
        // Result unused; only logs whether the source is present
        isFirstAddSource(style, ownland);
        FillLayer polygonLayer = new FillLayer(ranchId, ownland);

        Expression transparent = Expression.toBool(Expression.get("transparent"));
        Expression ownLand = Expression.toBool(Expression.get("ownLand"));
        Expression colorStyle = Expression.toColor(Expression.get("colorStyle"));
        Expression colorLineStyle = Expression.toColor(Expression.get("colorLineStyle"));
        Expression selected = Expression.toBool(Expression.get("selected"));

        Expression switchCase = Expression.switchCase(Expression.eq(ownLand, true), CircledPolygonColorExpression,
                Expression.eq(ownLand, false), colorStyle, colorStyle);

        Expression switchCase3 = Expression.switchCase(Expression.eq(ownLand, true), CircledPolygonColorExpression,
                Expression.eq(ownLand, false), colorLineStyle, colorLineStyle);

        Expression switchCase4 = Expression.switchCase(Expression.eq(selected, true),
                Expression.literal(alpha + 0.3),
                Expression.eq(selected, false),
                Expression.literal(alpha),
                Expression.literal(alpha));

        Expression switchCase6 = Expression.switchCase(Expression.eq(transparent, true),
                Expression.literal(0.0f),
                Expression.eq(transparent, false),
                switchCase4,
                switchCase4
        );

        polygonLayer.withProperties(fillColor(switchCase),
                fillOutlineColor(switchCase3),
                fillOpacity(switchCase6)
        );

        // Only features of geometry type Polygon are filled, so line features in the same source
        // show only through the outline layer.
        polygonLayer.setFilter(Expression.eq(Expression.geometryType(), Expression.literal("Polygon")));
        // Same placement rule as the outline layer: below line_layer_id_remote when it exists.
        if (ObjectUtils.isNotEmpty(style.getLayer("line_layer_id_remote"))) {
            style.addLayerBelow(polygonLayer, "line_layer_id_remote");
        } else {
            style.addLayer(polygonLayer);
        }
    }

    /**
     * Each inner list is one ring; null colours fall back to the plain polygon colours. layerId
     * must be non-null, because equals is called on it.
     */
    public static void drawPolygonToMapUsePoint(Style style,
                                                Integer fillColor, Integer outColor, String sourceId, String layerId,
                                                List<List<Point>> bounds) {
        if (isFirstAddSource(style, sourceId)) {
            Source source = new GeoJsonSource(sourceId, Polygon.fromLngLats(bounds));
            style.addSource(source);
            FillLayer fillLayer = new FillLayer(layerId, sourceId)
                    .withProperties(
                            fillColor(fillColor == null ? polygonColor : fillColor),
                            fillOutlineColor(outColor == null ? polygonOutColor : outColor),
                            fillOpacity(0.8f)
                    );
            // Stacking on the first add: the close layer goes above the field layer, and the plain
            // layer above the close layer. When all three exist, the order from bottom to top is
            // field, close, plain.
            if (layerId.equals(POLYGON_CLOSE_LAYER_ID)) {
                if (getMapHasLayerId(style, POLYGON_FIELD_LAYER_ID)) {
                    style.addLayerAbove(fillLayer, POLYGON_FIELD_LAYER_ID);
                } else {
                    style.addLayer(fillLayer);
                }
            } else if (layerId.equals(POLYGON_LAYER_ID)) {
                if (getMapHasLayerId(style, POLYGON_CLOSE_LAYER_ID)) {
                    style.addLayerAbove(fillLayer, POLYGON_CLOSE_LAYER_ID);
                } else {
                    style.addLayer(fillLayer);
                }
            } else {
                style.addLayer(fillLayer);
            }
        } else {
            // On update the existing fill layer is restyled, so the same ID can switch, for
            // example, from the normal colours to the error colours.
            FillLayer fillLayerResult = style.getLayerAs(layerId);
            fillLayerResult.withProperties(
                    fillColor(fillColor == null ? polygonColor : fillColor),
                    fillOutlineColor(outColor == null ? polygonOutColor : outColor),
                    fillOpacity(0.8f)
            );
            GeoJsonSource sourceResult = (GeoJsonSource) style.getSource(sourceId);
            // The whole polygon is replaced by one Feature built from all the rings.
            sourceResult.setGeoJson(Feature.fromGeometry(Polygon.fromLngLats(bounds)));
        }
    }

    /**
     * 多个circle
     */
    public static final String CIRCLE_POINT_TYPE = "circle_point_type_2";
    /**
     * Large points are opaque white; small, middle points are green at 0.8 alpha.
     */
    public static final Expression circleBigColor = Expression.rgba(255, 255, 255, 1.0f);
    public static final Expression circleSmallColor = Expression.rgba(163, 220, 5, 0.8f);

    public static void drawCirclePointToMapUsePoint(Style style, List<PositionPoint> points) {
        drawCirclePointToMapUsePoint(style, CIRCLE_SOURCE_ID, CIRCLE_LAYER_ID, points);
    }

    public static void drawCirclePointToMapUsePoint(Style style, String sourceId, String layerId, List<PositionPoint> points) {
        // Styling happens only on the first add; later calls only replace the data. A different
        // style passed later under the same ID leaves the old paint in place.
        if (isFirstAddSource(style, sourceId)) {
            FeatureCollection featureCollection = getMoreCirclePointFeatureCollection(points);
            GeoJsonSource source = new GeoJsonSource(sourceId, featureCollection);
            style.addSource(source);
            CircleLayer circleLayer = new CircleLayer(layerId, sourceId);

            Expression id = Expression.toBool(Expression.get(CIRCLE_POINT_TYPE));

            // A point whose CIRCLE_POINT_TYPE is true draws green with radius 6; every other point
            // draws white with radius 8.
            Expression switchCase = Expression.switchCase(Expression.eq(id, true), circleSmallColor,
                    Expression.eq(id, false), circleBigColor, circleBigColor);

            Expression switchCase3 = Expression.switchCase(Expression.eq(id, true),
                    Expression.literal(6.0f),
                    Expression.eq(id, false), Expression.literal(8.0f), Expression.literal(8.0f));

            circleLayer.withProperties(
                    circleColor(switchCase),
                    circleRadius(switchCase3)
            );

            style.addLayer(circleLayer);
        } else {
            GeoJsonSource circleSource = (GeoJsonSource) style.getSource(sourceId);
            circleSource.setGeoJson(getMoreCirclePointFeatureCollection(points));
        }
    }

    public static void updateMoreCirclePointToMap(Style style, List<PositionPoint> positionPoints) {
        updateMoreCirclePointToMap(style, null, positionPoints);
    }

    /**
     * A null or empty ID falls back to the default circle source. That source must already exist.
     */
    public static void updateMoreCirclePointToMap(Style style, String sourceID, List<PositionPoint> positionPoints) {
        sourceID = ObjectUtils.isEmpty(sourceID) ? CIRCLE_SOURCE_ID : sourceID;
        GeoJsonSource geoJsonSource = (GeoJsonSource) style.getSource(sourceID);
        geoJsonSource.setGeoJson(getMoreCirclePointFeatureCollection(positionPoints));
    }

    /**
     * Returns null for null or empty input; otherwise it builds one point feature per entry, in
     * order, each tagged with isMiddle.
     */
    public static FeatureCollection getMoreCirclePointFeatureCollection(List<PositionPoint> bounds) {
        if (bounds == null || bounds.size() == 0) {
            return null;
        }
        List<Feature> features = new ArrayList<>();
        for (PositionPoint bound : bounds) {
            Point point = Point.fromLngLat(bound.getLatLng().getLongitude(), bound.getLatLng().getLatitude());
            Feature feature = Feature.fromGeometry(point);
            feature.addBooleanProperty(CIRCLE_POINT_TYPE, bound.isMiddle());
            features.add(feature);
        }
        return FeatureCollection.fromFeatures(features);
    }

    /**
     * A null outer list returns null; each ring is converted by PositionPointUtils, and inner
     * lists are not null-checked.
     */
    public static List<List<Point>> changeLatLngArrayToPointArray(List<List<LatLng>> latLngArray) {
        if (latLngArray == null) {
            return null;
        }
        List<List<Point>> list = new ArrayList<>();
        for (int i = 0; i < latLngArray.size(); i++) {
            List<Point> points = PositionPointUtils.getLatLngToPoint(latLngArray.get(i));
            list.add(points);
        }
        return list;
    }

    /**
     * The LatLng objects are taken as they are from each PositionPoint; the nesting and ring order
     * are kept.
     */
    public static List<List<LatLng>> changePositionPointArrayToLatLngArray(List<List<PositionPoint>> latLngArray) {
        if (latLngArray == null) {
            return null;
        }
        List<List<LatLng>> list = new ArrayList<>();
        for (int i = 0; i < latLngArray.size(); i++) {
            List<PositionPoint> positionPoints = latLngArray.get(i);
            List<LatLng> points = new ArrayList<>();
            for (int j = 0; j < positionPoints.size(); j++) {
                points.add(positionPoints.get(j).getLatLng());
            }
            list.add(points);
        }
        return list;
    }

    /**
     * Like the LatLng variant, but each point is converted to a Mapbox Point, so the lists can go
     * straight to Polygon.fromLngLats.
     */
    public static List<List<Point>> changePositionPointArrayToPointArray(List<List<PositionPoint>> latLngArray) {
        if (latLngArray == null) {
            return null;
        }
        List<List<Point>> list = new ArrayList<>();
        for (int i = 0; i < latLngArray.size(); i++) {
            List<PositionPoint> positionPoints = latLngArray.get(i);
            List<Point> points = new ArrayList<>();
            for (int j = 0; j < positionPoints.size(); j++) {
                points.add(PositionPointUtils.getLatLngToPoint(positionPoints.get(j).getLatLng()));
            }
            list.add(points);
        }
        return list;
    }

    /**
     * Also true when style is null or sourceId is empty, because getMapHasSourceId reports false
     * in those cases.
     */
    public static boolean isFirstAddSource(Style style, String sourceId) {
        return !getMapHasSourceId(style, sourceId);
    }

    public static boolean getMapHasSourceId(Style style, String sourceId) {
        if (ObjectUtils.isEmpty(style) || ObjectUtils.isEmpty(sourceId)) {
            AknMapViewConfig.println("has Polygon SourceId  style or sourceId is null !");
            return false;
        }
        // The result is cast to GeoJsonSource, so the ID is expected to name a GeoJSON source;
        // every source this class adds is one.
        GeoJsonSource polygonSource = (GeoJsonSource) style.getSourceAs(sourceId);
        if (ObjectUtils.isEmpty(polygonSource)) {
            AknMapViewConfig.println("source is null");
            return false;
        }
        AknMapViewConfig.println("source is " + polygonSource.getId());
        return true;
    }

    public static boolean getMapHasLayerId(Style style, String layerId) {
        // Unlike getMapHasSourceId, an empty but non-null ID is still looked up here.
        if (style == null || layerId == null) {
            AknMapViewConfig.println("has Polygon style or layerId is null !");
            return false;
        }
        Layer layer = style.getLayer(layerId);
        if (layer != null) {
            AknMapViewConfig.println("layerId is " + layer.getId());
            return true;
        }
        AknMapViewConfig.println("layerId is null");
        return false;
    }

    /**
     * Gives the same answer as getMapHasLayerId, but scans every layer in the style and compares
     * IDs. An empty or null layer list counts as absent.
     */
    public static boolean containMapLayerId(Style style, String layerId) {
        if (style == null || layerId == null) {
            AknMapViewConfig.println("has Polygon style or layerId is null !");
            return false;
        }
        List<Layer> layers = style.getLayers();
        if (layers == null || layers.size() == 0) {
            return false;
        }
        for (Layer layer : layers) {
            if (layer.getId().equals(layerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain static write with no synchronisation; a later call overwrites the earlier value for
     * every caller.
     */
    public static void setLayerGeoJson(String json) {
        POLYGON_FIELD_LAYER_GEO_JSON = json;
    }

    public static String getLayerGeoJson() {
        return POLYGON_FIELD_LAYER_GEO_JSON;
    }
}
