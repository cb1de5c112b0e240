/*
 * Draws distance labels for the sides of a point path on a Mapbox map as rotated bitmap icons in
 * one SymbolLayer fed by one GeoJsonSource. addOrUpdatePosition takes the ordered point list and
 * fills in a distance and an angle for each middle point. It turns those points into features in
 * mFeatureList, renders one bitmap per feature from an inflated layout and registers it in the
 * style under the point id, then pushes the features to mSource. The layer picks each icon by the
 * feature's image-id property and rotates it by its angle property, so features and images must
 * share ids.
 */
package com.calsaren.base.map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.combase.ui.widget.text.StrokeTextView;
import com.calsaren.combase.utils.common.BigDecimalUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapBoxTextSymbolLayerUtils {
    private Style mStyle;
    private Context mContext;
    private MapboxMap mMapBoxMap;
    /**
     * Features currently shown; cleared and refilled on every redraw and read by setImagesMap, so
     * bitmaps are built only for the latest set.
     */
    private List<Feature> mFeatureList = new ArrayList<>();
    /**
     * Bitmaps keyed by point id, the same key each feature carries under the image-id property;
     * clearAllLayer uses these keys to remove the images from the style.
     */
    private HashMap<String, Bitmap> mImageMap = new HashMap<>();
    private GeoJsonSource mSource;
    /**
     * Compared with 18 in getCustomWindowBitmap to swap text and border colours; bitmaps are made
     * at draw time, so set this before drawing.
     */
    private int mMapBoxStyleType = 0;
    /**
     * Multiplier applied to the mZoomLevel entry to get the minimum distance a label needs to keep
     * its text.
     */
    private static final double RATIO = 0.36;

    /**
     * Longitude offset in degrees for the probe and reference points used in getAngle.
     */
    private static final double TEMP_VARIABLE = 0.00005;

    public static final String FIELD_SIDE_LENGTH_TEXT_LAYER_ID = "field-side-length-text-Layer";
    public static final String FIELD_SIDE_LENGTH_TEXT_IMAGE_ID = "field-side-length-text-Image";
    public static final String FIELD_SIDE_LENGTH_TEXT_SOURCE_ID = "field-side-length-text-source";
    public static final String FIELD_SIDE_LENGTH_TEXT_POINT_LONGITUDE = "field_side_length_text_point_longitude";
    public static final String FIELD_SIDE_LENGTH_TEXT_POINT_LATITUDE = "field_side_length_text_point_latitude";
    public static final String FIELD_SIDE_LENGTH_TEXT_POINT_TYPE = "field_side_length_text_point_type";
    public static final String FIELD_SIDE_LENGTH_TEXT_POINT_DISTANCE = "field_side_length_text_point_distance";
    public static final String FIELD_SIDE_LENGTH_TEXT_POINT_ANGLE = "field_side_length_text_point_angle";
    public static final String FIELD_SIDE_LENGTH_TEXT_POINT_ID = "field_side_length_text_point_id";
    public static final int SideLengthTextColor = Color.argb(180, 255, 255, 255);
    /**
     * Indexed by the rounded camera zoom; e.g. zoom 15.4 rounds to 15, giving 200 × 0.36 = 72, so
     * a 50 m side draws an empty label and a 100 m side shows its text.
     */
    private final int[] mZoomLevel = {10000000, 5000000, 2000000, 1000000, 500000, 200000, 100000, 50000, 30000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50, 25, 10, 5};
    /**
     * Polygon direction from the last getAngle call with more than three points; kept across
     * calls, so shorter lists reuse the previous value, 0 at first.
     */
    private int mDirection = 0;

    /**
     * Renders a view into a bitmap without attaching it to a window.
     */
    private static class SymbolGenerator {
        @NonNull
        static Bitmap generate(@NonNull View view) {
            // UNSPECIFIED lets the view take its natural size; layout must follow measure so the
            // view has bounds to draw into.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpec, measureSpec);

            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();

            view.layout(0, 0, measuredWidth, measuredHeight);
            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
    }

    /**
     * If the style is not yet fully loaded, init leaves the source unattached; reInitStyle or
     * addOrUpdatePosition with isUpdate true repeats init.
     */
    public MapBoxTextSymbolLayerUtils(Context context, Style style) {
        this.mContext = context;
        this.mStyle = style;
        init(style);
    }

    public void setStyle(Style mStyle) {
        this.mStyle = mStyle;
    }

    public void setMapBoxMap(MapboxMap mapBoxMap) {
        this.mMapBoxMap = mapBoxMap;
    }

    public void setMapBoxStyleType(int mapBoxStyleType) {
        this.mMapBoxStyleType = mapBoxStyleType;
    }

    /**
     * Builds a fresh source from the current mFeatureList; it replaces mSource unless the style
     * already holds a source under the same id.
     */
    private void init(Style style) {
        mSource = initSource();
        // The source is attached only when the style is fully loaded and no source with this id
        // exists yet, otherwise the existing one is reused; the layer is added unless one with
        // this id already exists.
        if (style.isFullyLoaded()) {
            if (style.getSource(FIELD_SIDE_LENGTH_TEXT_SOURCE_ID) == null) {
                style.addSource(mSource);
            } else {
                mSource = style.getSourceAs(FIELD_SIDE_LENGTH_TEXT_SOURCE_ID);
            }
        }
        if (style.getLayer(FIELD_SIDE_LENGTH_TEXT_LAYER_ID) == null) {
            initLayer(style);
        }
    }

    /**
     * Set up the source for the side length text symbols
     */
    private GeoJsonSource initSource() {
        return new GeoJsonSource(FIELD_SIDE_LENGTH_TEXT_SOURCE_ID, FeatureCollection.fromFeatures(mFeatureList));
    }

    /**
     * Set up the SymbolLayer for showing the side length texts
     */
    private void initLayer(Style style) {
        // Bottom anchor plus a downward offset of 25 place each label at its point; overlap is
        // allowed so crowded labels are not hidden by collision.
        SymbolLayer symbolLayer = new SymbolLayer(FIELD_SIDE_LENGTH_TEXT_LAYER_ID, FIELD_SIDE_LENGTH_TEXT_SOURCE_ID)
                .withProperties(PropertyFactory.iconImage(Expression.get(FIELD_SIDE_LENGTH_TEXT_IMAGE_ID)),
                        PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconRotate(Expression.get(FIELD_SIDE_LENGTH_TEXT_POINT_ANGLE)),
                        PropertyFactory.iconOffset(new Float[]{0f, 25f}));
        // Placed above the circle layer if present, else above the line layer, else on top of the
        // style.
        if (MapBoxDrawLayerUtils.getMapHasLayerId(style, "circle-layer-id")) {
            style.addLayerAbove(symbolLayer, "circle-layer-id");
        } else if (MapBoxDrawLayerUtils.getMapHasLayerId(style, "line-layer")) {
            style.addLayerAbove(symbolLayer, "line-layer");
        } else {
            style.addLayer(symbolLayer);
        }
    }

    /**
     * Used after a style change: stores the new style and re-attaches source and layer.
     */
    public void reInitStyle(Style style) {
        this.mStyle = style;
        init(style);
    }

    /**
     * 清除所有图层
     *
     * @param style 当前MapBox地图样式类
     */
    public void clearAllLayer(Style style) {
        // The layer goes before the source, since the style will not remove a source a layer still
        // uses.
        if (MapBoxDrawLayerUtils.getMapHasLayerId(style, FIELD_SIDE_LENGTH_TEXT_LAYER_ID)) {
            style.removeLayer(FIELD_SIDE_LENGTH_TEXT_LAYER_ID);
        }
        if (MapBoxDrawLayerUtils.getMapHasSourceId(style, FIELD_SIDE_LENGTH_TEXT_SOURCE_ID)) {
            style.removeSource(FIELD_SIDE_LENGTH_TEXT_SOURCE_ID);
        }
        if (mFeatureList != null) {
            mFeatureList.clear();
        }
        if (mImageMap != null) {
            // Only images recorded in mImageMap are removed from the style.
            for (String key : mImageMap.keySet()) {
                style.removeImage(key);
            }
            // 清空所有数据
            mImageMap.clear();
        }
    }

    /**
     * 清空所有图像文件
     */
    public void removeAllImages() {
        // Pushes an empty collection to mSource so no labels show; style images stay registered,
        // because the map passed to addImages is empty by then.
        if (mFeatureList != null) {
            mFeatureList.clear();
        }
        if (mImageMap != null) {
            mImageMap.clear();
        }
        FeatureCollection selectedPointFeatureCollection = FeatureCollection.fromFeatures(mFeatureList);
        mStyle.addImages(mImageMap);
        mSource.setGeoJson(selectedPointFeatureCollection);
    }

    /**
     * Wraps the single point in a list; addOrUpdatePosition needs at least two points, so this
     * call clears all labels.
     */
    public void addPosition(Style style, boolean isUpdate, PositionPoint positionPoint) {
        List<PositionPoint> positionPointList = new ArrayList<>();
        positionPointList.add(positionPoint);
        addOrUpdatePosition(style, isUpdate, positionPointList);
    }

    public void addPosition(Style style, boolean isUpdate, List<PositionPoint> positionPointList) {
    }

    public void addOrUpdatePosition(Style style, boolean isUpdate, List<PositionPoint> positionPointList) {
        // Does nothing until the style is fully loaded, since images and source updates need a
        // loaded style.
        if (style == null || !style.isFullyLoaded()) {
            return;
        }
        // isUpdate re-runs init on the passed style, re-attaching source and layer if they were
        // removed.
        if (isUpdate) {
            this.mStyle = style;
            init(style);
        }
        // Zero or one point forms no side, so every label is cleared.
        if (CollectionUtils.isEmpty(positionPointList) || positionPointList.size() <= 1) {
            removeAllImages();
            return;
        }
        List<PositionPoint> middleList = new ArrayList<>();
        // The last point is never examined; a middle point takes its distance and angle from its
        // neighbours at i - 1 and i + 1.
        int size = positionPointList.size() - 1;

        for (int i = 0; i < size; i++) {
            PositionPoint positionPoint = positionPointList.get(i);
            if (positionPoint.isMiddle()) {
                PositionPoint firstPoint = positionPointList.get(i - 1);
                // The neighbours' distance gets an "m" suffix that getCustomWindowBitmap strips
                // again, e.g. 120.5 becomes "120.5m".
                PositionPoint secondPoint = positionPointList.get(i + 1);
                // 距离
                positionPoint.setDistance(PositionPointUtils.getDistanceToPositionPoint(firstPoint, secondPoint) + "m");

                // 角度
                double angle = getAngle(positionPointList, positionPoint, secondPoint);
                positionPoint.setAngle((float) angle);
                middleList.add(positionPoint);
            }
        }

        // Both stores are cleared before rebuilding so labels from the previous call do not
        // remain.
        if (mFeatureList != null) {
            mFeatureList.clear();
        }
        if (mImageMap != null) {
            mImageMap.clear();
        }

        // Features must exist before setImagesMap, which builds one bitmap per feature in
        // mFeatureList.
        FeatureCollection featureCollection = setGeoJsonFromPoint(middleList);
        // 创建图像
        setImagesMap();
        //将所有点的信息添加到地图中
        style.addImages(mImageMap);
        // Null only when no middle point was found. The source then gets an empty collection.
        if (featureCollection != null) {
            mSource.setGeoJson(featureCollection);
        } else {
            mSource.setGeoJson(FeatureCollection.fromFeatures(mFeatureList));
        }

    }

    /**
     * Rotation for a label at a middle point: the angle at positionPoint between the next point
     * and a reference point shifted by TEMP_VARIABLE in longitude, then corrected by polygon
     * direction.
     */
    private double getAngle(List<PositionPoint> positionPointList, PositionPoint positionPoint, PositionPoint point) {
        double latitude = positionPoint.getLatLng().getLatitude();
        // Probe point just east of the middle point; whether it lies inside the polygon decides
        // which side the reference point goes.
        double longitude = positionPoint.getLatLng().getLongitude() + TEMP_VARIABLE;
        PositionPoint tempPoint = new PositionPoint(latitude, longitude);
        int listSize = positionPointList.size();
        boolean isPointInPolygon = true;
        // Direction and containment are computed only for more than three points; otherwise the
        // probe counts as inside and mDirection keeps its earlier value.
        if (CollectionUtils.isNotEmpty(positionPointList) && listSize > 3) {
            // 获取多边形方向
            mDirection = PositionPointUtils.getCorrectPolygonDirection(positionPointList);
            // 判断点是否在多边形内
            isPointInPolygon = MapBoxCircleLayerHandleUtils.isPointInPolygon(tempPoint, positionPointList);
        }
        // The reference point moves east when the probe is inside and west when it is outside.
        double longitude2 = isPointInPolygon ? positionPoint.getLatLng().getLongitude() + TEMP_VARIABLE : positionPoint.getLatLng().getLongitude() - TEMP_VARIABLE;

        double angle = PositionPointUtils.getCalculateAngle(positionPoint.getLatLng().getLongitude(),
                positionPoint.getLatLng().getLatitude(),
                point.getLatLng().getLongitude(),
                point.getLatLng().getLatitude(),
                longitude2,
                latitude);
        // Direction 1: inside gives 180 − angle and outside gives −angle, e.g. 30 becomes 150 or
        // −30; direction 0 or −1: outside subtracts 180, e.g. 30 becomes −150; any other value
        // gives no rotation.
        switch (mDirection) {
            case 1:
                if (isPointInPolygon) {
                    angle = 180 - angle;
                } else {
                    angle = -angle;
                }
                break;
            case 0:
            case -1:
                if (!isPointInPolygon) {
                    angle -= 180;
                }
                break;
            default:
                angle = 0;
                break;
        }
        return angle;
    }

    private FeatureCollection setGeoJsonFromPoint(PositionPoint positionPoint) {
        List<PositionPoint> points = new ArrayList<>();
        points.add(positionPoint);
        return setGeoJsonFromPoint(points);
    }

    @Nullable
    private FeatureCollection setGeoJsonFromPoint(List<PositionPoint> positionPointList) {
        if (CollectionUtils.isNotEmpty(positionPointList)) {
            for (PositionPoint positionPoint : positionPointList) {
                Feature feature = Feature.fromGeometry(Point.fromLngLat(positionPoint.getLatLng().getLongitude(), positionPoint.getLatLng().getLatitude()));
                feature.addStringProperty(FIELD_SIDE_LENGTH_TEXT_POINT_TYPE, positionPoint.getPointType());
                feature.addNumberProperty(FIELD_SIDE_LENGTH_TEXT_POINT_LONGITUDE, positionPoint.getLatLng().getLongitude());
                feature.addNumberProperty(FIELD_SIDE_LENGTH_TEXT_POINT_LATITUDE, positionPoint.getLatLng().getLatitude());
                feature.addStringProperty(FIELD_SIDE_LENGTH_TEXT_POINT_DISTANCE, positionPoint.getDistance());
                feature.addNumberProperty(FIELD_SIDE_LENGTH_TEXT_POINT_ANGLE, positionPoint.getAngle());
                feature.addStringProperty(FIELD_SIDE_LENGTH_TEXT_IMAGE_ID, positionPoint.getId());

                mFeatureList.add(feature);
            }
            return FeatureCollection.fromFeatures(mFeatureList);
        }
        return null;
    }

    /**
     * A repeated point id overwrites the earlier bitmap, so features sharing an id show the same
     * image.
     */
    private void setImagesMap() {
        for (Feature feature : mFeatureList) {
            String id = feature.getStringProperty(FIELD_SIDE_LENGTH_TEXT_IMAGE_ID);
            Bitmap bitmap = getCustomWindowBitmap(feature);
            mImageMap.put(id, bitmap);
        }
    }

    /**
     * Removes style images and the layer but leaves the source attached; a later init adds the
     * layer again because it checks for the missing layer id.
     */
    public void removeImage() {
        if (mStyle != null && mStyle.isFullyLoaded()) {
            for (String key : mImageMap.keySet()) {
                if (mStyle.getImage(key) != null) {
                    mStyle.removeImage(key);
                }
            }
            if (mStyle.getLayer(FIELD_SIDE_LENGTH_TEXT_LAYER_ID) != null) {
                mStyle.removeLayer(FIELD_SIDE_LENGTH_TEXT_LAYER_ID);
            }
        }
    }

    /**
     * Inflates a new layout per feature, colours text and border by style type, and blanks the
     * text below the zoom threshold; the empty label is still rendered so every feature keeps an
     * image.
     */
    private Bitmap getCustomWindowBitmap(Feature feature) {
        View customLayoutView = getLayoutView();
        StrokeTextView tvWindowTextValue = customLayoutView.findViewById(R.id.tv_window_text_value);
        ConstraintLayout clWindowTextValue = customLayoutView.findViewById(R.id.cl_window_text_value);

        String distance = feature.getStringProperty(FIELD_SIDE_LENGTH_TEXT_POINT_DISTANCE);
        float angle = (Float) feature.getNumberProperty(FIELD_SIDE_LENGTH_TEXT_POINT_ANGLE);

        if (mMapBoxStyleType == 18) {
            tvWindowTextValue.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
            tvWindowTextValue.mBorderText.setTextColor(ColorUtils.getColor(R.color.white));
        } else {
            tvWindowTextValue.setTextColor(ColorUtils.getColor(R.color.white));
            tvWindowTextValue.mBorderText.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
        }
        // The "m" suffix is removed before the distance is parsed; without a map the text is
        // always shown.
        String formatDistance = distance.replace("m", "");
        double value = BigDecimalUtils.getStringToDouble(formatDistance, 3);
        if (mMapBoxMap != null) {
            double zoomDouble = mMapBoxMap.getCameraPosition().zoom;
            // 最大级别
            int maxZoomLevel = (int) mMapBoxMap.getMaxZoomLevel();
            // Rounds the zoom and clamps it to the array end, so zoom 21.7 gives index 20 and a
            // threshold of 5 × 0.36 = 1.8.
            int stringParmInt = Math.min((int) Math.round(zoomDouble), mZoomLevel.length - 1);
            double doubleValue = mZoomLevel[stringParmInt] * RATIO;
            if (value >= doubleValue) {
                tvWindowTextValue.setText(distance);
            } else {
                tvWindowTextValue.setText("");
            }
        } else {
            tvWindowTextValue.setText(distance);
        }
        return SymbolGenerator.generate(customLayoutView);
    }

    /**
     * 加载边长文字的布局
     *
     * @return View
     */
    public View getLayoutView() {
        // Inflated with a null parent, so each call returns a new view whose root layout params
        // from the XML are not applied.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View viewLayout = inflater.inflate(R.layout.layout_text_symbol_layer_info_window, null);
        return viewLayout;
    }
}
