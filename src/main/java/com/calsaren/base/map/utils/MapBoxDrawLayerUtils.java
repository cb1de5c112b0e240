/*
 * Static helpers that draw, update, restyle, remove and show or hide map overlays on a Mapbox
 * Style: point markers as symbols, boundary points as circles, working and closing lines, and
 * several fill polygons. Each draw method follows one pattern: isFirstAddSource asks the Style
 * whether a GeoJSON source with a fixed id exists; if not, a source and a styled layer are
 * created, otherwise the existing source receives new GeoJSON and, for lines and polygons, the
 * existing layer is restyled. The only shared state is the Style passed in, keyed by the string
 * ids declared here, so a source and its layer are created together and removed layer first.
 * PositionPoint and LatLng inputs are converted to GeoJSON Points on the way in.
 */
package com.calsaren.base.map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.base.map.view.AknMapViewConfig;
import com.blankj.utilcode.util.LogUtils;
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
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.calsaren.base.map.view.AknMapViewConfig.println;
import static com.mapbox.mapboxsdk.style.expressions.Expression.eq;
import static com.mapbox.mapboxsdk.style.expressions.Expression.geometryType;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.toBool;
import static com.mapbox.mapboxsdk.style.expressions.Expression.toColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor;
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

/**
 * 绘制图层工具
 */
public class MapBoxDrawLayerUtils {

    /**
     * Opaque white (argb takes alpha first, 0–255); the default colour for the working line and
     * the fallback when a null line colour is passed to setLineProperties.
     */
    public static final int LineColor = Color.argb(255,255, 255, 255);
    /**
     * Opaque red, used for the closing line drawn into the separate close-line source and layer.
     */
    public static final int LineCloseColor = Color.argb(255,255, 0, 0);

    /**
     * White at alpha 100 of 255 (about 39%); combined with the 0.8 fill-opacity set in
     * drawPolygonToMapUsePoint, the fill shows at about 31%.
     */
    public static final int polygonColor = Color.argb(100,255, 255, 255);
    public static final int polygonOutColor = Color.argb(100,255, 255, 255);
    /**
     * Red with the same alpha as polygonColor, so an error polygon differs from a normal one only
     * by hue.
     */
    public static final int polygonErrorColor = Color.argb(100,255, 0, 0);
    public static final int polygonErrorOutColor = Color.argb(100,255, 0, 0);
    /**
     * Black at alpha 180 of 255 (about 71%), the fill shared by the closed polygon and the field
     * polygon drawn from LatLng lists.
     */
    public static final int polygonCloseColor = Color.argb(180,0, 0, 0);

    /**
     * Outline chosen for closed and field polygons when hasBlackLine is false; despite the name it
     * is semi-transparent black.
     */
    public static final int polygonOutCloseDeepColor = Color.argb(180,0, 0, 0);
    /**
     * Opaque white outline chosen when hasBlackLine is true.
     */
    public static final int polygonOutCloseColor = Color.argb(255,255, 255, 255);

    public static final int CircledPolygonColor = Color.argb(180,255, 255, 255);


    /**
     * Expression.rgba takes alpha as 0–1, unlike the int constants above; this 90% white colours
     * features whose ownLand property is true in the field layers built from JSON.
     */
    public static final Expression CircledPolygonColorExpression = Expression.rgba(255, 255, 255, 0.9f);
    public static final Expression circleBigColor = Expression.rgba(255, 255, 255, 1f);
    /**
     * Colour for circle points marked as middle points; the other circle points use
     * circleBigColor.
     */
    public static final Expression circleSmallColor = Expression.rgba(163, 220, 5, 0.8f);
    /**
     * Width applied to every line styled through setLineProperties; the field outline layer sets
     * its own width of 2.
     */
    public static final float LineWidth = 2.0f;


    /**
     * Ids of the boundary-point circle source and layer, plus the feature property names written
     * by getMoreCirclePointFeatureCollection.
     */
    public static final String CIRCLE_SOURCE_ID = "circle-source-id";
    public static final String CIRCLE_LAYER_ID = "circle-layer-id";
    /**
     * Boolean property holding PositionPoint.isMiddle(); the circle layer reads it to pick colour
     * and radius.
     */
    public static final String CIRCLE_POINT_TYPE = "circle_point_type";
    public static final String CIRCLE_POINT_LONGITUDE = "circle_point_longitude";
    public static final String CIRCLE_POINT_LATITUDE = "circle_point_latitude";


    /**
     * The working line (solid or dashed) and the closing line use separate ids, so both can be on
     * the map at once.
     */
    public static final String LINE_SOURCE_ID = "line-source";
    public static final String LINE_LAYER_ID = "line-layer";
    public static final String LINE_CLOSE_SOURCE_ID = "line-close-source";
    public static final String LINE_CLOSE_LAYER_ID = "line-close-layer";

    /**
     * Three polygon sources: the working polygon (also used for the error style), the closed
     * polygon and the field polygon; each pairs with the layer id of the same prefix below.
     */
    public static final String POLYGON_SOURCE_ID = "polygon-source";
    public static final String POLYGON_CLOSE_SOURCE_ID = "polygon-close-source";
    public static final String POLYGON_FIELD_SOURCE_ID = "polygon-field-source";

    public static final String POLYGON_LAYER_ID = "polygon-Layer";
    public static final String POLYGON_CLOSE_LAYER_ID = "polygon-close-Layer";
    public static final String POLYGON_FIELD_LAYER_ID = "polygon-field-Layer";
    /**
     * Outline layer that reads the field polygon source, added only when
     * drawCircledPolygonToMapUseJson is called with hasLine true.
     */
    public static final String POLYGON_FIELD_LINE_LAYER_ID = "polygon-field-line-Layer";


    public static final String MARKER_SOURCE_ID = "marker-source";
    public static final String MARKER_LAYER_ID = "marker-Layer";

    public static final String PointMiddleType = "1";
    public static final String PointOtherType = "0";
    /**
     * Feature property holding each point's type as text; the marker symbol layer uses its value
     * as the icon image id.
     */
    public static final String PROFILE_NAME = "PROFILE_NAME";

    /**
     * Image ids registered by setPointImage when the marker source is first created.
     */
    public static final String MARKER_ICON_ID = "marker-icon";
    public static final String MARKER_M_ICON_ID = "marker-middle-icon";

    /**
     * Removes all overlays handled by clearAllLayerAndSource, including the closed polygon.
     */
    public static void clearAllLayerAndSourceHasClose(Style map) {
        clearAllLayerAndSource(map, true);
    }

    /**
     * Same clearing but keeps the closed polygon on the map.
     */
    public static void clearAllLayerAndSourceNoClose(Style map) {
        clearAllLayerAndSource(map, false);
    }

    /**
     * 是否需要清除闭合多边形
     */
    public static void clearAllLayerAndSource(Style map, boolean hasClosePolygon) {
        // A null Style makes the whole call a no-op instead of failing in one of the delete
        // helpers.
        if (map == null) {
            return;
        }
        // Each delete helper removes its layer before its source, so the source is no longer
        // referenced by a layer when it is removed. The closing line and the field polygon layers
        // are not touched by this method.
        deletePolygonMap(map);
        if (hasClosePolygon) {
            deleteClosePolygonMap(map);
        }
        deleteLineMap(map);
        deleteMarkerMap(map);
        deleteCircleMap(map);
    }


    public static void deleteLineMap(Style map) {
        if (map == null) {
            return;
        }
        // Layer first, then source; the same order is kept in every delete method here.
        map.removeLayer(LINE_LAYER_ID);
        map.removeSource(LINE_SOURCE_ID);
    }

    public static void deletePolygonMap(Style map) {
        if (map == null) {
            return;
        }

        deletePolygonMap(map, POLYGON_LAYER_ID, POLYGON_SOURCE_ID);

    }

    public static void deleteClosePolygonMap(Style map) {
        if (map == null) {
            return;
        }
        deletePolygonMap(map, POLYGON_CLOSE_LAYER_ID, POLYGON_CLOSE_SOURCE_ID);

    }


    /**
     * Empty or null ids (ObjectUtils.isEmpty) are skipped, so a caller can remove only a layer or
     * only a source by passing an empty value for the other.
     */
    public static void deletePolygonMap(Style map,String layerId, String sourceId) {
        if (map == null) {
            return;
        }

        if (!ObjectUtils.isEmpty(layerId)) {
            map.removeLayer(layerId);
        }
        if (!ObjectUtils.isEmpty(sourceId)) {
            map.removeSource(sourceId);
        }

    }


    public static void deleteMarkerMap(Style map) {

        if (map == null) {
            return;
        }
        // Unlike the other delete methods, each removal here is guarded by an existence check.
        // Only the MARKER_ICON_ID image is removed; MARKER_M_ICON_ID stays registered.
        if (getMapHasImageId(map, MARKER_ICON_ID)) {
            map.removeImage(MARKER_ICON_ID);
        }
        if (getMapHasLayerId(map, MARKER_LAYER_ID)) {
            map.removeLayer(MARKER_LAYER_ID);
        }
        if (getMapHasSourceId(map, MARKER_SOURCE_ID)) {
            map.removeSource(MARKER_SOURCE_ID);
        }
    }

    public static void deleteCircleMap(Style map) {
        if (map == null) {
            return;
        }
        map.removeLayer(CIRCLE_LAYER_ID);
        map.removeSource(CIRCLE_SOURCE_ID);
    }


    /**
     * 绘制多个点
     */
    public static void drawMorePointToMap(Context context, Style map, List<PositionPoint> pointList) {
        // Draws into the default marker source and layer.
        drawMorePointToMap(context, map, MARKER_SOURCE_ID, MARKER_LAYER_ID, pointList);
    }

    /**
     * 绘制多个点
     */
    public static void drawMorePointToMap(Context context, Style map, String srcId, String layerId, List<PositionPoint> pointList) {

        // On the first call for srcId the icon images, the source and the symbol layer are
        // created; later calls only replace the source's features, so the layer's styling is fixed
        // at creation.
        boolean isFirstAddSource = isFirstAddSource(map, srcId);
        if (isFirstAddSource) {
            // Registers the 64 and 32 mipmap circles under MARKER_ICON_ID and MARKER_M_ICON_ID
            // before the layer that may reference them is added.
            setPointImage(context, map, R.mipmap.marker_circle_white_64, R.mipmap.marker_circle_white_32);
            GeoJsonSource polySource = getMorePointSource(pointList, srcId);
            map.addSource(polySource);
            Layer markerldLayer = getMarkerSymbolLayer(srcId, layerId);
            map.addLayer(markerldLayer);
        } else {
            // Passes srcId through, so a custom source is updated rather than the default marker
            // source.
            updateMorePointToMap(map, srcId, pointList);
        }
    }


    /**
     * 设置图里的点位图标
     */
    private static void setPointImage(Context context, Style map, Integer pointIcon, Integer midPointIcon) {
        // Null resource ids fall back to the large and small white circle mipmaps.
        if (pointIcon == null) {
            pointIcon = R.mipmap.marker_circle_white_64;
        }
        if (midPointIcon == null) {
            midPointIcon = R.mipmap.marker_circle_white_32;
        }
        if (map != null) {
            // Each bitmap is decoded from resources on the calling thread and registered on the
            // Style under a fixed id, replacing any image already registered there.
            map.addImage(MARKER_ICON_ID, BitmapFactory.decodeResource(
                    context.getResources(), pointIcon));
        }

        if (map != null) {
            map.addImage(MARKER_M_ICON_ID, BitmapFactory.decodeResource(
                    context.getResources(), midPointIcon));
        }
    }

    /**
     * 添加点图标
     */
    public static void addPointImage(Context context, Style map, String Id, Integer resId) {
        // The bitmap is decoded here on the calling thread; addImageAsync lets the Style register
        // it asynchronously, so the image may not be available to layers the moment this returns.
        if (map != null) {
            map.addImageAsync(Id, BitmapFactory.decodeResource(
                    context.getResources(), resId));
        }
    }

    public static void updateMorePointToMap(Style map, List<PositionPoint> pointList) {
        // A null source id makes the overload below fall back to MARKER_SOURCE_ID.
        updateMorePointToMap(map, null, pointList);
    }


    /**
     * 更新多个点
     */
    public static void updateMorePointToMap(Style map, String sourceId, List<PositionPoint> pointList) {
        // Precondition: the source must already exist (created by drawMorePointToMap), because the
        // looked-up source is used without a null check.
        if (ObjectUtils.isEmpty(sourceId)) {
            sourceId = MARKER_SOURCE_ID;
        }
        // For a null or empty list this collection is null, which is what setGeoJson then
        // receives.
        FeatureCollection mfc = getMorePointFeatureCollection(pointList);
        GeoJsonSource source = (GeoJsonSource) map.getSource(sourceId);
        source.setGeoJson(mfc);
    }

    /**
     * 每个点设置不同的图标
     */
    private static void setMorePointImage(Context context, Style map, List<PositionPoint> pointList, List<Feature> featureList) {
        // pointList and featureList must be index-aligned, with featureList at least as long. The
        // map is keyed by each feature's PROFILE_NAME, so points sharing a name keep the bitmap of
        // the last such point.
        HashMap<String, Bitmap> stringHashMap = new HashMap<>();
        for (int i = 0; i < pointList.size(); i++) {
            PositionPoint positionPoint = pointList.get(i);
            Feature feature = featureList.get(i);
            Bitmap bitmap = null;
            // Middle points get the 32 mipmap, every other point the 64 mipmap.
            if (positionPoint.isMiddle) {
                bitmap = BitmapFactory.decodeResource(
                        context.getResources(), R.mipmap.marker_circle_white_32);
            } else {
                bitmap = BitmapFactory.decodeResource(
                        context.getResources(), R.mipmap.marker_circle_white_64);
            }

            stringHashMap.put("" + feature.getProperty(PROFILE_NAME).getAsString(), bitmap);
        }
        // All bitmaps are registered in one call, each under its PROFILE_NAME value as the image
        // id.
        map.addImages(stringHashMap);

    }

    /**
     * 设置点的图标或者标签
     */
    private static SymbolLayer getMarkerSymbolLayer(String sourceId, String layerId) {
        // Empty or null ids fall back to the marker source and layer ids.
        if (ObjectUtils.isEmpty(sourceId)) {
            sourceId = MARKER_SOURCE_ID;
        }
        if (ObjectUtils.isEmpty(layerId)) {
            layerId = MARKER_LAYER_ID;
        }
        SymbolLayer symbolLayer = new SymbolLayer(layerId, sourceId);

        //设置属性和布局
        symbolLayer.withProperties(
                //点图标
                iconImage(get("PROFILE_NAME")),
                //如果为true，其他符号可以与该图标重叠放置
                iconIgnorePlacement(true),
                // 如果是true，会这个层的图标在展示时，不会因为与其他元素重叠了而被自动隐藏。
                iconAllowOverlap(true)
        );

        return symbolLayer;
    }


    /**
     * 获取点资源--多个点
     */
    private static GeoJsonSource getMorePointSource(List<PositionPoint> pointList, String sourceId) {
        // A null or empty point list gives a null collection, so the source is created without
        // features.
        FeatureCollection mfc = getMorePointFeatureCollection(pointList);
        if (ObjectUtils.isEmpty(sourceId)) {
            sourceId = MARKER_SOURCE_ID;
        }
        GeoJsonSource polySource = new GeoJsonSource(sourceId, mfc);

        return polySource;
    }

    /**
     * 获取绘制的所有点
     */
    public static FeatureCollection getMorePointFeatureCollection(List<PositionPoint> pointList) {
        FeatureCollection mfc = null;
        List<Feature> mFeatureList = null;

        // Returns null for a null or empty list rather than an empty collection; callers pass that
        // null on to the Style.
        if (pointList != null && pointList.size() != 0) {
            mFeatureList = new ArrayList<>();
            for (PositionPoint positionPoint : pointList) {
                // GeoJSON order is longitude then latitude, the reverse of LatLng's usual reading
                // order.
                Feature feature = Feature.fromGeometry(
                        Point.fromLngLat(positionPoint.getLatLng().getLongitude(), positionPoint.getLatLng().getLatitude()));
                // A feature built from geometry alone has no properties yet, so PROFILE_NAME is
                // set to the type in text form, for example type 0 becomes "0".
                if (feature.getProperty(PROFILE_NAME) == null) {
                    feature.addStringProperty(PROFILE_NAME, positionPoint.getType() + "");
                } else {
                    println(positionPoint.getType() + " featureProperty is null");
                }

                mFeatureList.add(feature);
            }
            mfc = FeatureCollection.fromFeatures(mFeatureList);
        }
        return mfc;
    }

    /**
     * Draws or updates the red closing line in its own source, leaving the working line untouched.
     */
    public static void drawCloseLineToMapUsePositionPoint(Style map, List<PositionPoint> pointList) {
        if (map == null) {
            println("Style is null");
            return;
        }
        List<Point> allPoint = getPositionPointToPoint(pointList);
        // An empty or null list returns without touching the map, so the previous line stays as
        // drawn.
        if (allPoint == null || allPoint.size() == 0) {
            return;
        } else {
            drawLineToMapUsePoint(map, false, LINE_CLOSE_SOURCE_ID, LINE_CLOSE_LAYER_ID, LineCloseColor, allPoint);
        }
    }

    /**
     * Solid white working line; shares its source and layer with the dashed variant below, so
     * calling one after the other restyles the same layer.
     */
    public static void drawLineToMapUsePositionPoint(Style map, List<PositionPoint> pointList) {
        if (map == null) {
            println("Style is null");
            return;
        }
        List<Point> allPoint = getPositionPointToPoint(pointList);
        if (allPoint == null || allPoint.size() == 0) {
            return;
        } else {
            drawLineToMapUsePoint(map, false, LINE_SOURCE_ID, LINE_LAYER_ID, LineColor, allPoint);
        }
    }

    /**
     * Dashed variant of the working line, written into the same source and layer as the solid one.
     */
    public static void drawDottedLineToMapUsePositionPoint(Style map, List<PositionPoint> pointList) {
        if (map == null) {
            println("Style is null");
            return;
        }
        List<Point> allPoint = getPositionPointToPoint(pointList);
        if (allPoint == null || allPoint.size() == 0) {
            return;
        } else {
            drawLineToMapUsePoint(map, true, LINE_SOURCE_ID, LINE_LAYER_ID, LineColor, allPoint);
        }
    }

    /**
     * Despite the update name this goes through drawLineToMapUsePoint, which creates the source
     * and layer if they are missing.
     */
    public static void updateCloseLineToMapUsePositionPoint(Style map, List<PositionPoint> pointList) {
        if (map == null) {
            println("Style is null");
            return;
        }
        List<Point> allPoint = getPositionPointToPoint(pointList);
        if (allPoint == null || allPoint.size() == 0) {
            return;
        } else {
            // This passes LineCloseColor, so the close line keeps the same colour as when drawn.
            drawLineToMapUsePoint(map, false, LINE_CLOSE_SOURCE_ID, LINE_CLOSE_LAYER_ID, LineCloseColor, allPoint);
        }
    }

    /**
     * Same path as drawLineToMapUsePositionPoint; it also creates the line if it does not exist
     * yet.
     */
    public static void updateLineToMapUsePositionPoint(Style map, List<PositionPoint> pointList) {
        if (map == null) {
            println("Style is null");
            return;
        }
        List<Point> allPoint = getPositionPointToPoint(pointList);
        if (allPoint == null || allPoint.size() == 0) {
            return;
        } else {
            drawLineToMapUsePoint(map, false, LINE_SOURCE_ID, LINE_LAYER_ID, LineColor, allPoint);
        }
    }

    /**
     * Same path as drawDottedLineToMapUsePositionPoint; the dash style is reapplied on each call.
     */
    public static void updateDottedLineToMapUsePositionPoint(Style map, List<PositionPoint> pointList) {
        if (map == null) {
            println("Style is null");
            return;
        }
        List<Point> allPoint = getPositionPointToPoint(pointList);
        if (allPoint == null || allPoint.size() == 0) {
            return;
        } else {
            drawLineToMapUsePoint(map, true, LINE_SOURCE_ID, LINE_LAYER_ID, LineColor, allPoint);
        }
    }


    /**
     * 绘制按照点的集合
     *
     * @param hasDottedLine 是否以虚线方式展示
     */
    public static void drawLineToMapUsePoint(Style map, boolean hasDottedLine, String sourceId, String lineId, Integer lineColor, List<Point> allPointList) {
        if (map == null) {
            println("Style is null");
            return;
        }
        // Decides between creating the source and layer or updating them; isFirstAddSource also
        // returns true when sourceId is null.
        boolean firstAdd = isFirstAddSource(map, sourceId);

        if (firstAdd) {
            // Line metrics make the Style compute line progress along each line, which
            // line-progress expressions need; this is set only when the source is first created.
            GeoJsonOptions options = new GeoJsonOptions().withLineMetrics(true);

            GeoJsonSource source = new GeoJsonSource(sourceId, getLineFeatureCollection(allPointList), options);
            map.addSource(source);

            LineLayer lineLayer = getLineLayer(hasDottedLine, sourceId, lineId, lineColor);
            map.addLayer(lineLayer);

        } else {

            // Restyling first means switching between solid and dashed, or changing colour, takes
            // effect on the existing layer. Rule: whenever the source exists, the layer lineId
            // must exist too, because the returned layer is used without a null check.
            reSetHasLineLayerInSource(map, hasDottedLine, lineId, lineColor);

            // getSourceAs casts to GeoJsonSource; the source was just confirmed to exist by
            // isFirstAddSource.
            GeoJsonSource source = map.getSourceAs(sourceId);
            source.setGeoJson(getLineFeatureCollection(allPointList));

        }
    }

    /**
     * 获取线要素集合
     */
    public static FeatureCollection getLineFeatureCollection(List<Point> allPointList) {
        // All points become a single LineString feature, drawn in list order; the line is not
        // closed back to its first point here.
        FeatureCollection lfc = FeatureCollection.fromFeatures(new Feature[]{
                Feature.fromGeometry(LineString.fromLngLats(allPointList))});
        return lfc;
    }

    /**
     * 设置线的样式
     */
    private static LineLayer getLineLayer(boolean hasDottedLine, String sourceId, String lineId, Integer lineColor) {
        LineLayer lineLayer = new LineLayer(lineId, sourceId);
        // Style is applied before the layer is returned, so the caller adds an already styled
        // layer.
        setLineProperties(lineLayer, hasDottedLine, lineColor);
        return lineLayer;
    }


    /**
     * 重新设置已经存在的线的的样式
     */
    private static LineLayer reSetHasLineLayerInSource(Style style, boolean hasDottedLine, String layerId, Integer lineOutColor) {
        if (style == null) {
            return null;
        }
        // Looks up the existing layer by id and applies the same properties used at creation.
        LineLayer lineLayer = style.getLayerAs(layerId);
        setLineProperties(lineLayer, hasDottedLine, lineOutColor);

        return lineLayer;
    }


    /**
     * 是否显示虚线
     */
    private static void setLineProperties(LineLayer lineLayer, boolean hasDottedLine, Integer lineColor) {

        // Dashed lines use the pattern 3 on, 1 off; line-dasharray lengths are multiples of the
        // line width, so with width 2 this gives 6-pixel dashes and 2-pixel gaps. For a solid line
        // the array stays null.
        Float[] lineOptions = null;
        if (hasDottedLine) {
            lineOptions = new Float[]{3f, 1f};
        }
        if (hasDottedLine) {
            // Both branches set the same property list; only the dash array value differs, via
            // lineOptions. A null lineColor falls back to LineColor.
            lineLayer.withProperties(lineDasharray(lineOptions), lineColor(lineColor == null ? LineColor : lineColor), lineWidth(LineWidth), lineCap(Property.LINE_CAP_ROUND),
                    lineJoin(Property.LINE_JOIN_ROUND));
        } else {
            lineLayer.withProperties(lineDasharray(lineOptions), lineColor(lineColor == null ? LineColor : lineColor), lineWidth(LineWidth), lineCap(Property.LINE_CAP_ROUND),
                    lineJoin(Property.LINE_JOIN_ROUND));
        }
    }


    /**
     * 遍历所有的点，以Point数据形式获得
     */
    public static List<Point> getPositionPointToPoint(List<PositionPoint> pointList) {
        // Returns null, not an empty list, for null or empty input; the line draw methods check
        // for both before drawing.
        ArrayList<Point> pointArrayList = null;

        if (pointList != null && pointList.size() != 0) {
            pointArrayList = new ArrayList<Point>();
            for (PositionPoint positionPoint : pointList) {
                // Converts each LatLng to a GeoJSON Point in longitude, latitude order.
                pointArrayList.add(Point.fromLngLat(positionPoint.getLatLng().getLongitude(), positionPoint.getLatLng().getLatitude()));
            }
        }
        return pointArrayList;
    }

    /**
     * 绘制多边形
     */
    public static void drawPolygonToMapUsePositionPoint(Style map, List<List<PositionPoint>> points) {

        // Null or empty input leaves the existing polygon untouched.
        if (points == null || points.size() == 0) {
            return;
        }
        // Each inner list is one ring; the rings are converted to LatLng and then to Point lists
        // before drawing with the normal polygon colours.
        List<List<LatLng>> tempPoints = changePositionPointArrayToLatLngArray(points);
        drawPolygonToMapUseLatLngCom(map, tempPoints);
    }

    /**
     * 绘制错误多边形
     */
    public static void drawErrorPolygonToMapUsePositionPoint(Style map, List<List<PositionPoint>> points) {

        if (points == null || points.size() == 0) {
            return;
        }
        List<List<Point>> tempPoints = changePositionPointArrayToPointArray(points);
        // Uses the same source and layer as the normal polygon, so an error polygon replaces it
        // and restyles that layer to red.
        drawPolygonToMapUsePoint(map, polygonErrorColor, polygonErrorOutColor, POLYGON_SOURCE_ID, POLYGON_LAYER_ID, tempPoints);
    }

    /**
     * 绘制闭合多边形
     */
    public static void drawClosePolygonToMapUsePositionPoint(Style map, boolean hasBlackLine, List<List<PositionPoint>> points) {

        if (points == null || points.size() == 0) {
            return;
        }
        List<List<LatLng>> tempPoints = changePositionPointArrayToLatLngArray(points);
        // Goes through the LatLng path and draws into the closed-polygon source and layer.
        drawClosePolygonToMapUseLatLngCom(map, hasBlackLine, tempPoints);
    }

    /**
     * 绘制多边形
     */
    public static void drawPolygonToMapUseLatLngCom(Style map, List<List<LatLng>> points) {
        if (points == null || points.size() == 0) {
            return;
        }
        // Normal white fill and outline in the working polygon source and layer.
        List<List<Point>> tempPoints = changeLatLngArrayToPointArray(points);
        drawPolygonToMapUsePoint(map, polygonColor, polygonOutColor, POLYGON_SOURCE_ID, POLYGON_LAYER_ID, tempPoints);
    }

    /**
     * 绘制闭合多边形
     */
    public static void drawClosePolygonToMapUseLatLngCom(Style map, boolean hasBlackLine, List<List<LatLng>> points) {
        if (points == null || points.size() == 0) {
            return;
        }
        List<List<Point>> tempPoints = changeLatLngArrayToPointArray(points);
        // hasBlackLine true picks the opaque white outline, false the semi-transparent black one.
        int outColor = hasBlackLine ? polygonOutCloseColor : polygonOutCloseDeepColor;
        drawPolygonToMapUsePoint(map, polygonCloseColor, outColor, POLYGON_CLOSE_SOURCE_ID, POLYGON_CLOSE_LAYER_ID, tempPoints);
    }

    /**
     * 绘制实勘多边形
     */
    public static void drawFieldPolygonToMapUseLatLngCom(Style map, boolean hasBlackLine, List<List<LatLng>> points) {
        if (points == null || points.size() == 0) {
            return;
        }
        List<List<Point>> tempPoints = changeLatLngArrayToPointArray(points);
        // Same colours as the closed polygon but written to the field source and layer, which
        // drawPolygonToMapUsePoint adds on top of the layer stack.
        int outColor = hasBlackLine ? polygonOutCloseColor : polygonOutCloseDeepColor;
        drawPolygonToMapUsePoint(map, polygonCloseColor, outColor, POLYGON_FIELD_SOURCE_ID, POLYGON_FIELD_LAYER_ID, tempPoints);

    }


    public static void drawCircledPolygonToMapUseJson(Style map, String jsonStr) {
        // Draws without the outline layer.
        drawCircledPolygonToMapUseJson(map, jsonStr, false);
    }

    /**
     * 绘制实勘多边形
     *
     * @param jsonStr GeoJson 字符串
     * @param hasLine 是否同时绘制边线图层
     */
    public static void drawCircledPolygonToMapUseJson(Style map, String jsonStr, boolean hasLine) {
        // On the first call both layers are added before the source itself; later calls only
        // replace the GeoJSON and re-add the fill layer if it was removed, while the outline layer
        // is not re-created there.
        boolean isFirstAdd = isFirstAddSource(map, POLYGON_FIELD_SOURCE_ID);
        LogUtils.d("isFirstAdd " + isFirstAdd);
        if (isFirstAdd) {
            GeoJsonSource source = new GeoJsonSource(POLYGON_FIELD_SOURCE_ID, jsonStr);
            // An empty belowLayerId puts the fill layer on top unless a layer with that id exists.
            // Opacity 0.6 applies to every feature of this layer.
            getCircledFiledPolygonFillLayer(map, POLYGON_FIELD_SOURCE_ID, POLYGON_FIELD_LAYER_ID, "",0.6f);
            if (hasLine) {
                getCircledFiledPolygonLineLayer(map, POLYGON_FIELD_SOURCE_ID, POLYGON_FIELD_LINE_LAYER_ID, "");
            }
            map.addSource(source);

        } else {
            if (!containMapLayerId(map, POLYGON_FIELD_LAYER_ID)) {
                getCircledFiledPolygonFillLayer(map, POLYGON_FIELD_SOURCE_ID, POLYGON_FIELD_LAYER_ID, "",0.6f);
            }
            // The source already exists on this branch, so the JSON string simply replaces its
            // data.
            GeoJsonSource source = ((GeoJsonSource) map.getSource(POLYGON_FIELD_SOURCE_ID));
            source.setGeoJson(jsonStr);

        }
    }

    /**
     * 获得图形
     */
    public static void getCircledFiledPolygonFillLayer(Style map, String sourceId, String fillLayerId, String belowLayerId,float opacity) {
        // The result is discarded; this call only logs whether the source exists.
        isFirstAddSource(map, sourceId);
        FillLayer fillLayer = new FillLayer(fillLayerId, sourceId);
        Expression colorYes = Expression.toBool(Expression.get("transparent"));
        // to-boolean turns a missing ownLand into false, so features without that property are
        // coloured from their colorStyle string.
        Expression colorLand = toBool(Expression.get("ownLand"));
        Expression colorNot = Expression.toColor(Expression.get("colorStyle"));
        Expression colorNotLine = Expression.toColor(Expression.get("colorLineStyle"));
        //自有地块使用统一颜色，其余按要素属性上色
        fillLayer.withProperties(
                fillColor(Expression.switchCase(
                        eq(colorLand, true),
                        CircledPolygonColorExpression,
                        eq(colorLand, false),
                        colorNot,
                        colorNot
                )),
                fillOutlineColor(Expression.switchCase(
                        eq(colorLand, true),
                        CircledPolygonColorExpression,
                        eq(colorLand, false),
                        colorNotLine,
                        colorNotLine
                )),
                fillOpacity(opacity)
        );
        // Only features whose geometry type evaluates to Polygon are filled; points and lines in
        // the same JSON are excluded.
        fillLayer.setFilter(eq(geometryType(), literal("Polygon")));

        // belowLayerId controls stacking: if that layer exists the new layer goes directly beneath
        // it, otherwise on top.
        if (getMapHasLayerId(map, belowLayerId)) {
            map.addLayerBelow(fillLayer, belowLayerId);
        } else {
            map.addLayer(fillLayer);
        }
    }


    /**
     * 获得图形
     */
    public static void getCircledFiledPolygonLineLayer(Style map, String sourceId, String lineLayerId, String belowLayerId) {
        isFirstAddSource(map, sourceId);
        LineLayer lineLayer = new LineLayer(lineLayerId, sourceId);
        Expression colorYes = toBool(Expression.get("ownLand"));
        Expression colorLand = toBool(Expression.get("showFillColor"));
        // Line colour per feature: ownLand true gives 90% white, anything else, including a
        // missing ownLand, uses colorLineStyle.
        Expression colorNotLine = toColor(Expression.get("colorLineStyle"));

        lineLayer.withProperties(
                lineColor(
                        Expression.switchCase(
                                Expression.eq(
                                        colorYes, true),
                                CircledPolygonColorExpression,
                                Expression.eq(
                                        colorYes, false),
                                colorNotLine,
                                colorNotLine
                        )
                ),
                lineWidth(2f)
        );

        // Same placement rule as the fill layer: below belowLayerId if it exists, otherwise on
        // top.
        if (getMapHasLayerId(map, belowLayerId)) {
            map.addLayerBelow(lineLayer, belowLayerId);
        } else {
            map.addLayer(lineLayer);
        }
    }


    /**
     * 画多边形
     */
    public static void drawPolygonToMapUsePoint(Style map, Integer outColor, Integer lineOutColor, String sourceId, String layerId, List<List<Point>> tempPoints) {

        // First call creates source and fill layer with stacking rules; later calls restyle the
        // existing layer and replace its geometry. Rule: the layer must exist whenever its source
        // does.
        boolean isFirstAdd = isFirstAddSource(map, sourceId);

        if (isFirstAdd) {
            // Polygon.fromLngLats takes a list of rings: the first is the outer boundary and any
            // later ones are holes, following GeoJSON.
            GeoJsonSource source = new GeoJsonSource(sourceId, Polygon.fromLngLats(tempPoints));
            // Null colours fall back to polygonColor and polygonOutColor; fill-opacity 0.8 applies
            // on top of the colours' own alpha.
            FillLayer firstFillLayer = new FillLayer(layerId, sourceId).withProperties(
                    fillColor(outColor == null ? polygonColor : outColor),
                    fillOutlineColor(lineOutColor == null ? polygonOutColor : lineOutColor),
                    fillOpacity(0.8f)
            );
            map.addSource(source);
            // Stacking: the closed polygon goes below the area text layer if present, otherwise
            // above the field polygon, otherwise on top; the working polygon goes above the closed
            // polygon. This keeps labels readable and the working shape visible over the closed
            // one.
            if (layerId.equals(POLYGON_CLOSE_LAYER_ID)) {
                if (getMapHasLayerId(map, "field-area-text-Layer")) {
                    map.addLayerBelow(firstFillLayer, "field-area-text-Layer");
                } else if (getMapHasLayerId(map, POLYGON_FIELD_LAYER_ID)) {
                    map.addLayerAbove(firstFillLayer, POLYGON_FIELD_LAYER_ID);
                } else {
                    map.addLayer(firstFillLayer);
                }
            } else if (layerId.equals(POLYGON_LAYER_ID)) {
                if (getMapHasLayerId(map, POLYGON_CLOSE_LAYER_ID)) {
                    map.addLayerAbove(firstFillLayer, POLYGON_CLOSE_LAYER_ID);
                } else {
                    map.addLayer(firstFillLayer);
                }
            } else {
                map.addLayer(firstFillLayer);
            }


        } else {
            // Colours are reapplied on update, which is how the error style replaces the normal
            // one in the shared polygon layer.
            FillLayer fillLayer = (FillLayer) map.getLayerAs(layerId);
            fillLayer.withProperties(
                    fillColor(outColor == null ? polygonColor : outColor),
                    fillOutlineColor(lineOutColor == null ? polygonOutColor : lineOutColor),
                    fillOpacity(0.8f)
            );

            GeoJsonSource geoJsonSource = (GeoJsonSource) map.getSource(sourceId);
            // The source's data is replaced with a single Feature wrapping the new polygon.
            geoJsonSource.setGeoJson(Feature.fromGeometry(Polygon.fromLngLats(tempPoints)));

        }
    }

    /**
     * 绘制圆点--界址点
     */
    public static void drawCirclePointToMapUsePoint(Style map, List<PositionPoint> pointList) {
        // Default boundary-point source and layer.
        drawCirclePointToMapUsePoint(map, CIRCLE_SOURCE_ID, CIRCLE_LAYER_ID, pointList);
    }

    /**
     * 绘制圆点--界址点
     */
    public static void drawCirclePointToMapUsePoint(Style map, String srcId, String layerId, List<PositionPoint> pointList) {
        // Colour and radius are fixed when the layer is created; later calls only replace the
        // points.
        boolean isFirstAdd = isFirstAddSource(map, srcId);
        if (isFirstAdd) {
            FeatureCollection fc = getMoreCirclePointFeatureCollection(pointList);
            GeoJsonSource source = new GeoJsonSource(srcId, fc);
            map.addSource(source);

            CircleLayer circleLayer = new CircleLayer(layerId, srcId);
            // Reads each feature's CIRCLE_POINT_TYPE, which holds isMiddle(); a missing value
            // converts to false.
            Expression colorYes = Expression.toBool(Expression.get(CIRCLE_POINT_TYPE));

            //中间点用小圆点，其余用大圆点
            circleLayer.withProperties(
                    circleColor(
                            Expression.switchCase(
                                    Expression.eq(colorYes, true),
                                    circleSmallColor,
                                    Expression.eq(colorYes, false),
                                    circleBigColor,
                                    circleBigColor
                            )
                    ),
                    PropertyFactory.circleRadius(
                            Expression.switchCase(
                                    Expression.eq(colorYes, true),
                                    Expression.literal(6f),
                                    Expression.eq(colorYes, false),
                                    Expression.literal(8f),
                                    Expression.literal(8f)
                            )
                    )
            );
            map.addLayer(circleLayer);
        } else {
            // Precondition: the layer exists with this source, so only the data is replaced.
            GeoJsonSource source = ((GeoJsonSource) map.getSource(srcId));
            source.setGeoJson(getMoreCirclePointFeatureCollection(pointList));

        }
    }

    public static void updateMoreCirclePointToMap(Style map, List<PositionPoint> pointList) {
        updateMoreCirclePointToMap(map, null, pointList);
    }


    /**
     * 更新地块的界址点，srcId 为空时使用默认圆点数据源
     */
    public static void updateMoreCirclePointToMap(Style map, String srcId, List<PositionPoint> pointList) {
        // Null or empty srcId falls back to the default circle source. The source must already
        // exist, because the looked-up source is used without a null check.
        if (ObjectUtils.isEmpty(srcId)) {
            srcId = CIRCLE_SOURCE_ID;
        }
        FeatureCollection fc = getMoreCirclePointFeatureCollection(pointList);
        GeoJsonSource source = (GeoJsonSource) map.getSource(srcId);
        source.setGeoJson(fc);
    }


    /**
     * Returns null for a null or empty list. Each point becomes a Point feature carrying isMiddle
     * plus its longitude and latitude as number properties, so a feature's coordinates can also be
     * read from its properties.
     */
    public static FeatureCollection getMoreCirclePointFeatureCollection(List<PositionPoint> pointList) {

        FeatureCollection mfc = null;
        List<Feature> mFeatureList = null;
        if (pointList != null && pointList.size() != 0) {
            mFeatureList = new ArrayList<>();
            for (PositionPoint positionPoint : pointList) {
                Feature feature = Feature.fromGeometry(
                        Point.fromLngLat(positionPoint.getLatLng().getLongitude(), positionPoint.getLatLng().getLatitude()));
                feature.addBooleanProperty(CIRCLE_POINT_TYPE, positionPoint.isMiddle());
                feature.addNumberProperty(CIRCLE_POINT_LONGITUDE, positionPoint.getLatLng().getLongitude());
                feature.addNumberProperty(CIRCLE_POINT_LATITUDE, positionPoint.getLatLng().getLatitude());
                mFeatureList.add(feature);
            }
            mfc = FeatureCollection.fromFeatures(mFeatureList);
        }
        return mfc;
    }

    /**
     * 外列表转换
     */
    public static List<List<Point>> changeLatLngArrayToPointArray(List<List<LatLng>> originAllPointList) {
        // A null outer list gives null; each inner list is converted by
        // PositionPointUtils.getLatLngToPoint and keeps its position, so ring order is preserved.
        if (originAllPointList == null) {
            return null;
        }
        List<List<Point>> tempPoints = new ArrayList<List<Point>>();
        for (int i = 0; i < originAllPointList.size(); i++) {
            List<LatLng> originPointList = originAllPointList.get(i);
            List<Point> pointList1 = PositionPointUtils.getLatLngToPoint(originPointList);
            tempPoints.add(pointList1);
        }
        return tempPoints;
    }

    public static List<List<LatLng>> changePositionPointArrayToLatLngArray(List<List<PositionPoint>> originAllPointList) {
        // Null outer list gives null; inner lists must be non-null. Only each point's LatLng is
        // kept, in the original order.
        if (originAllPointList == null) {
            return null;
        }
        List<List<LatLng>> tempPoints = new ArrayList<List<LatLng>>();
        for (int i = 0; i < originAllPointList.size(); i++) {
            List<PositionPoint> originPointList = originAllPointList.get(i);
            List<LatLng> pointList1 = new ArrayList<>();
            for (int i1 = 0; i1 < originPointList.size(); i1++) {
                PositionPoint positionPoint = originPointList.get(i1);
                pointList1.add(positionPoint.getLatLng());
            }
            tempPoints.add(pointList1);
        }
        return tempPoints;
    }

    /**
     * Converts PositionPoint rings straight to Point rings, one point at a time through
     * PositionPointUtils.getLatLngToPoint, keeping ring and point order.
     */
    public static List<List<Point>> changePositionPointArrayToPointArray(List<List<PositionPoint>> originAllPointList) {
        if (originAllPointList == null) {
            return null;
        }
        List<List<Point>> tempPoints = new ArrayList<List<Point>>();
        for (int i = 0; i < originAllPointList.size(); i++) {
            List<PositionPoint> originPointList = originAllPointList.get(i);
            List<Point> pointList1 = new ArrayList<>();
            for (int i1 = 0; i1 < originPointList.size(); i1++) {
                PositionPoint positionPoint = originPointList.get(i1);
                Point point = PositionPointUtils.getLatLngToPoint(positionPoint.getLatLng());
                pointList1.add(point);
            }
            tempPoints.add(pointList1);
        }
        return tempPoints;
    }


    /**
     * 判断Source是否为第一次加载（如果已经加载，只需要更新即可）：
     * 查询Style是否存在对应的Id的source；
     */
    public static boolean isFirstAddSource(Style map, String sourceId) {
        // True whenever getMapHasSourceId reports false, which includes a null Style or a null id.
        boolean isFirstAdd = false;
        if (!getMapHasSourceId(map, sourceId)) {
            isFirstAdd = true;
        }
        return isFirstAdd;
    }

    /**
     * 查询Style是否存在对应的Id的source；
     */
    public static boolean getMapHasSourceId(Style map, String sourceId) {
        if (map == null || sourceId == null) {
            println("has Polygon SourceId  style or sourceId is null !");
            return false;
        }
        // Looks the id up as a GeoJsonSource; a null result means no source with that id exists.
        GeoJsonSource polygonSrc = map.getSourceAs(sourceId);
        if (polygonSrc != null) {
            println("source is " + polygonSrc.getId());

            return true;
        } else {
            println("source is null");
        }
        return false;
    }

    /**
     * 查询Style是否存在对应的Id的Layer；
     */
    public static boolean getMapHasLayerId(Style map, String layerId) {
        if (map == null || layerId == null) {
            println("has Polygon SourceId  style or sourceId is null !");
            return false;
        }
        // Direct lookup by id; containMapLayerId below gives the same answer by scanning the full
        // layer list.
        Layer layer = map.getLayer(layerId);
        if (layer != null) {
            println("source is " + layer.getId());

            return true;
        } else {
            println("source is null");
        }
        return false;
    }

    /**
     * 查询Style是否存在对应的Id的Image；
     */
    public static boolean getMapHasImageId(Style map, String imageId) {
        if (map == null || imageId == null) {
            println("has Polygon SourceId  style or sourceId is null !");
            return false;
        }
        // A non-null bitmap means an image with this id is registered on the Style.
        Bitmap bitmap = map.getImage(imageId);
        if (bitmap != null) {
            println("imageId is " + imageId);
            return true;
        } else {
            println("imageId is null");
        }
        return false;

    }


    /**
     * Toggles the field fill layer and, when hasLine is true, the field outline layer. Each is
     * toggled on its own, so if their visibilities differ beforehand they stay opposite
     * afterwards.
     */
    public static void onShowOrHideCircledFiledPolygon(Style map, boolean hasLine) {
        onShowOrHideLayer(map, POLYGON_FIELD_LAYER_ID);
        if (hasLine)
            onShowOrHideLayer(map, POLYGON_FIELD_LINE_LAYER_ID);
    }


    public static void onShowOrHideLayer(Style map, String layerId) {
        // A missing layer makes the call a no-op. The Style itself must not be null here.
        Layer layer = map.getLayer(layerId);
        if (layer == null) {
            return;
        }
        // Only a current value of visible switches to none; any other value switches to visible.
        if (layer.getVisibility().value.equals(Property.VISIBLE)) {
            layer.setProperties(new PaintPropertyValue<>("visibility", Property.NONE));
        } else {
            layer.setProperties(new PaintPropertyValue<>("visibility", Property.VISIBLE));
        }
    }


    /**
     * Sets visibility to a known state instead of toggling, so repeated calls give the same
     * result.
     */
    public static void setShowOrHideLayer(Style map, String layerId, boolean visible) {
        if (map == null){
            return;
        }
        Layer layer = map.getLayer(layerId);
        if (layer == null) {
            return;
        }
        if (visible) {
            layer.setProperties(new PaintPropertyValue<>("visibility", Property.VISIBLE));
        } else {
            layer.setProperties(new PaintPropertyValue<>("visibility", Property.NONE));
        }
    }

    //查询图层集合中是否存在该图层
    public static boolean containMapLayerId(Style map, String layerId) {
        if (map == null || layerId == null) {
            println("has Polygon style or layerId is null !");
            return false;
        }

        // Linear scan comparing each layer's id; an empty or null layer list gives false.
        List<Layer> layers = map.getLayers();
        if (layers != null && layers.size() != 0) {
            for (Layer layer : layers) {
                if (layer.getId().equals(layerId)) {
                    return true;
                }
            }
        }
        return false;
    }


}
