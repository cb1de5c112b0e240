/*
 * Draws a text marker on a Mapbox style for each position point. Each point becomes a GeoJSON
 * feature that carries a name, its coordinates, an area string and an image id. That feature is
 * turned into a bitmap by inflating a layout and drawing it, and a symbol layer then shows each
 * feature's bitmap by looking up its image id. Building the object adds the source and layer to
 * the style at once, and addOrUpdatePosition rebuilds the shared feature list and image map,
 * registers the images and writes the features through mSource. After a style switch, reInitStyle
 * must run again.
 */
package com.calsaren.base.map.utils;

import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.combase.ui.widget.text.StrokeTextView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 类描述：图例:区域文本
 */
public class MapBoxAreaTextSymbolLayerUtils {
    /**
     * Optional; when it is set, the camera zoom decides whether the drawn bitmaps carry any text.
     */
    private MapboxMap mMapBoxMap;
    private Context mContext;
    private Style mStyle;
    private GeoJsonSource mSource;

    /**
     * Features now held in the source; it is cleared and refilled on each update, and setImagesMap
     * reads it, so it must be filled before images are built.
     */
    private List<Feature> mFeatureList = new ArrayList<>();
    /**
     * Bitmaps keyed by point id; the same keys are used to remove the images from the style later.
     */
    private HashMap<String, Bitmap> mImageMap = new HashMap<>();

    /**
     * Only the value 18 switches the colour scheme in getCustomWindowBitmap; any other value uses
     * the default scheme.
     */
    private int mMapBoxStyleType = 0;

    //默认显示地块名称.false：标记名称
    private boolean mIsDisplayDefaultLandName = true;

    //显示在哪个图层之上
    private String mAboveLayerId = "";

    /**
     * Fixed ids, so every instance uses the same source and layer names, and clearAllLayer and
     * removeImage find them by these names.
     */
    public static final String FIELD_AREA_TEXT_SOURCE_ID = "field-area-text-source";
    public static final String FIELD_AREA_TEXT_LAYER_ID = "field-area-text-Layer";
    /**
     * Used both as the feature property key and as the key the layer's iconImage expression reads;
     * its value per feature is the point's id, which is also the image name registered in the
     * style.
     */
    public static final String FIELD_AREA_TEXT_IMAGE_ID = "field-area-text-Image";

    /**
     * Property keys written per feature; the name and area values are read back when the bitmap is
     * drawn.
     */
    public static final String FIELD_AREA_TEXT_POINT_NAME_VALUE = "field_area_text_point_name_value";
    public static final String FIELD_AREA_TEXT_POINT_LONGITUDE = "field_area_text_point_longitude";
    public static final String FIELD_AREA_TEXT_POINT_LATITUDE = "field_area_text_point_latitude";
    public static final String FIELD_AREA_TEXT_POINT_AREA_VALUE = "field_area_text_point_area_value";

    /**
     * White at alpha 180 of 255, about 71% opacity.
     */
    public static final int SideLengthTextColor = Color.argb(180, 255, 255, 255);


    /**
     * Calls init at once, so the given style gets the source and layer during construction; an
     * empty aboveLayerId falls back to the fixed layer order in initLayer.
     */
    public MapBoxAreaTextSymbolLayerUtils(Context context, Style style, boolean isDisplayDefaultLandName, String aboveLayerId) {
        this.mContext = context;
        this.mStyle = style;
        this.mIsDisplayDefaultLandName = isDisplayDefaultLandName;
        this.mAboveLayerId = aboveLayerId;
        init(style);
    }

    public MapBoxAreaTextSymbolLayerUtils(Context context, Style style) {
        this(context, style, true, "");
    }

    /**
     * Only swaps the reference and adds nothing to the style; removeAllImages and removeImage act
     * on this style.
     */
    public void setStyle(Style style) {
        this.mStyle = style;
    }

    public void setMapBoxMap(MapboxMap mapBoxMap) {
        mMapBoxMap = mapBoxMap;
    }


    /**
     * 设置  地图类型
     *
     * @param mapBoxStyleType
     */
    public void setMapBoxStyleType(int mapBoxStyleType) {
        // Read only when bitmaps are next drawn, so images already on the map keep their colours
        // until the next update.
        this.mMapBoxStyleType = mapBoxStyleType;
    }

    /**
     * 初始化
     *
     * @param style
     */
    private void init(@NonNull Style style) {
        // The source is built from the current mFeatureList, so features already held reappear in
        // a freshly added source.
        this.mSource = initSource();
        // The source is added before the layer because the layer refers to it by
        // FIELD_AREA_TEXT_SOURCE_ID.
        style.addSource(this.mSource);
        initLayer(style);
    }


    /**
     * 设置来源
     */
    private GeoJsonSource initSource() {
        return new GeoJsonSource(FIELD_AREA_TEXT_SOURCE_ID,
                FeatureCollection.fromFeatures(mFeatureList));
    }

    /**
     * 设置图层
     *
     * @param loadedMapStyle
     */
    private void initLayer(@NonNull Style loadedMapStyle) {
        // The icon name comes from each feature's FIELD_AREA_TEXT_IMAGE_ID property through the
        // get expression, so each point shows its own bitmap.
        SymbolLayer layer = new SymbolLayer(FIELD_AREA_TEXT_LAYER_ID, FIELD_AREA_TEXT_SOURCE_ID);
        layer.withProperties(

                //自定义图标
                iconImage(get(FIELD_AREA_TEXT_IMAGE_ID)),
                //图标方位
                iconAnchor("bottom"),
                //图标可重叠
                iconAllowOverlap(true),
                //图标偏移
                iconOffset(new Float[]{0f, 20f}) //往下偏移
        );


        // Placement order: the given layer if it exists, then polygon-close-Layer, line-layer,
        // polygon-field-Layer, else the top of the stack; for example, with an empty aboveLayerId
        // and only line-layer present, the text sits above line-layer.
        if (ObjectUtils.isNotEmpty(mAboveLayerId) &&
                MapBoxDrawLayerUtils.getMapHasLayerId(loadedMapStyle, mAboveLayerId)) {
            loadedMapStyle.addLayerAbove(layer, mAboveLayerId);

        } else if (MapBoxDrawLayerUtils.getMapHasLayerId(loadedMapStyle, "polygon-close-Layer")) {
            //优先显示在 绘制图层的上方
            loadedMapStyle.addLayerAbove(layer, "polygon-close-Layer");

        } else if (MapBoxDrawLayerUtils.getMapHasLayerId(loadedMapStyle, "line-layer")) {
            loadedMapStyle.addLayerAbove(layer, "line-layer");

        } else if (MapBoxDrawLayerUtils.getMapHasLayerId(loadedMapStyle, "polygon-field-Layer")) {
            loadedMapStyle.addLayerAbove(layer, "polygon-field-Layer");

        } else {
            loadedMapStyle.addLayer(layer);
        }
    }

    /**
     * 切换MapBox style风格的时候需要调用此方法！！！
     *
     * @param loadedMapStyle
     */
    public void reInitStyle(@NonNull Style loadedMapStyle) {
        // mStyle is updated first so that later calls to removeAllImages and removeImage act on
        // the new style, not the old one.
        this.mStyle = loadedMapStyle;
        init(loadedMapStyle);
    }

    /**
     * 清空地图的 图层和资源
     */
    public void clearAllLayer(@NonNull Style loadedMapStyle) {
        // 删除 地图 指定图层
        if (MapBoxDrawLayerUtils.getMapHasLayerId(loadedMapStyle, FIELD_AREA_TEXT_LAYER_ID)) {
            // The layer is removed before the source because the layer still refers to that
            // source.
            loadedMapStyle.removeLayer(FIELD_AREA_TEXT_LAYER_ID);
        }
        if (MapBoxDrawLayerUtils.getMapHasSourceId(loadedMapStyle, FIELD_AREA_TEXT_SOURCE_ID)) {
            loadedMapStyle.removeSource(FIELD_AREA_TEXT_SOURCE_ID);
        }
        if (mFeatureList != null) {
            mFeatureList.clear();
        }
        if (mImageMap != null) {
            // Each key is removed from the style before the map is cleared, since the keys are the
            // only record of which images were added.
            Set<String> keyset = mImageMap.keySet();
            for (String value : keyset) {
                loadedMapStyle.removeImage(value);
            }
            mImageMap.clear();
        }
    }

    /**
     * 移除所有图标
     */
    public void removeAllImages() {
        // Clears the local state, then pushes an empty collection so the layer draws nothing;
        // images already added to the style stay there, because adding an empty map removes
        // nothing.
        if (mFeatureList != null) {
            mFeatureList.clear();
        }
        if (mImageMap != null) {
            mImageMap.clear();
        }
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(mFeatureList);
        // Works on mStyle rather than a parameter, so it depends on the last style set through the
        // constructor, setStyle, reInitStyle or a reInitAll update.
        mStyle.addImages(mImageMap);
        mSource.setGeoJson(featureCollection);

    }


    /**
     * 添加or更新 位置
     *
     * @param loadedMapStyle
     * @param reInitAll      是否清空重新加载所有数据
     * @param point          坐标点
     */
    public void addPosition(@NonNull Style loadedMapStyle, boolean reInitAll, PositionPoint point) {
        // Wraps the single point in a list so both entry points share one update path; reInitAll
        // is passed through unchanged.
        List<PositionPoint> points = new ArrayList<>();
        points.add(point);
        addOrUpdatePosition(loadedMapStyle, reInitAll, points);
    }

    /**
     * 添加or更新 位置
     *
     * @param loadedMapStyle
     * @param reInitAll      是否清空重新加载所有数据
     * @param points         坐标点集合
     */
    public void addOrUpdatePosition(Style loadedMapStyle, boolean reInitAll, List<PositionPoint> points) {
        // Returns without changing anything when the style is null or still loading.
        if (loadedMapStyle == null || !loadedMapStyle.isFullyLoaded()) {
            return;
        }
        // Full rebuild: removes layer, source, images and features, then adds a new empty source
        // and layer before the new points are written.
        if (reInitAll) {
            this.mStyle = loadedMapStyle;
            clearAllLayer(loadedMapStyle);
            init(loadedMapStyle);
        }

        //移除所有图片
        if (CollectionUtils.isEmpty(points)) {
            removeAllImages();
            return;
        }

        // Cleared first because setGeoJsonFromPoint appends to mFeatureList instead of replacing
        // it.
        if (mFeatureList != null) {
            mFeatureList.clear();
        }
        if (mImageMap != null) {
            mImageMap.clear();
        }

        // Features are built first, then their images, and the images are registered before the
        // source changes so the layer can find them when it draws the new features.
        FeatureCollection featureCollection = setGeoJsonFromPoint(points);
        setImagesMap();
        loadedMapStyle.addImages(mImageMap);
        if (featureCollection != null) {
            mSource.setGeoJson(featureCollection);
        }
    }

    /**
     * 根据信息设置 source
     */
    private FeatureCollection setGeoJsonFromPoint(List<PositionPoint> recPositionLists) {
        if (CollectionUtils.isNotEmpty(recPositionLists)) {
            // Counts from 1 in list order, so three points are named 未命名_1, 未命名_2 and 未命名_3; with
            // default names off, every point gets plain 未命名.
            int autoIndex = 0;
            for (PositionPoint position : recPositionLists) {
                // GeoJSON points take longitude first, then latitude.
                Feature feature = Feature.fromGeometry(Point.fromLngLat(position.getLatLng().getLongitude(), position.getLatLng().getLatitude()));
                if (mIsDisplayDefaultLandName) {
                    autoIndex++;
                    feature.addStringProperty(FIELD_AREA_TEXT_POINT_NAME_VALUE, "未命名_" + autoIndex);
                } else {
                    feature.addStringProperty(FIELD_AREA_TEXT_POINT_NAME_VALUE, "未命名");
                }
                feature.addNumberProperty(FIELD_AREA_TEXT_POINT_LONGITUDE, position.getLatLng().getLongitude());
                feature.addNumberProperty(FIELD_AREA_TEXT_POINT_LATITUDE, position.getLatLng().getLatitude());
                feature.addStringProperty(FIELD_AREA_TEXT_POINT_AREA_VALUE, position.getDistance());
                // The point id becomes the image name; two points with the same id share one map
                // entry, and the later bitmap replaces the earlier.
                feature.addStringProperty(FIELD_AREA_TEXT_IMAGE_ID, position.getId());
                mFeatureList.add(feature);
            }
            return FeatureCollection.fromFeatures(mFeatureList);
        }
        return null;
    }

    /**
     * 设置 图标
     *
     */
    private void setImagesMap() {
        // One bitmap per feature, each from its own inflated view, so cost grows with the number
        // of points.
        for (Feature feature : mFeatureList) {
            String iconImageId = feature.getStringProperty(FIELD_AREA_TEXT_IMAGE_ID);
            //定位点图标
            Bitmap bitmap = getCustomWindowBitmap(feature);
            mImageMap.put(iconImageId, bitmap);
        }
    }

    /**
     * 移除展示的图标
     */
    public void removeImage() {
        // Removes the images and the layer but keeps the source and the entries in mImageMap; it
        // does nothing while the style is null or loading.
        if ((mStyle == null) || !mStyle.isFullyLoaded()) {
            return;
        }
        for (String imageId : mImageMap.keySet()) {
            mStyle.removeImage(imageId);
        }
        if (mStyle.getLayer(FIELD_AREA_TEXT_LAYER_ID) != null) {
            mStyle.removeLayer(FIELD_AREA_TEXT_LAYER_ID);
        }
    }


    /**
     * 获取自定义的弹窗
     */
    private Bitmap getCustomWindowBitmap(Feature feature) {
        // A new view for each feature, since each bitmap has its own text and size.
        View layoutView = getLayoutView();

        StrokeTextView tvAreaTextValue = (StrokeTextView) layoutView.findViewById(R.id.tv_window_area_text_value);
        StrokeTextView tvAreaTextLandName = (StrokeTextView) layoutView.findViewById(R.id.tv_window_area_text_land_name);
        ConstraintLayout clAreaTextValue = (ConstraintLayout) layoutView.findViewById(R.id.cl_window_area_text_value);

        String value = feature.getStringProperty(FIELD_AREA_TEXT_POINT_AREA_VALUE);
        String landName = feature.getStringProperty(FIELD_AREA_TEXT_POINT_NAME_VALUE);

        // Type 18 gives text_base_002D36 text with a white outline, and every other type reverses
        // the two; the name colours are set only when default names are shown.
        if (mMapBoxStyleType == 18) {
            tvAreaTextValue.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
            tvAreaTextValue.mBorderText.setTextColor(ColorUtils.getColor(R.color.white));
            if (mIsDisplayDefaultLandName) {
                tvAreaTextLandName.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
                tvAreaTextLandName.mBorderText.setTextColor(ColorUtils.getColor(R.color.white));
            }

        } else {
            tvAreaTextValue.setTextColor(ColorUtils.getColor(R.color.white));
            tvAreaTextValue.mBorderText.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
            if (mIsDisplayDefaultLandName) {
                tvAreaTextLandName.setTextColor(ColorUtils.getColor(R.color.white));
                tvAreaTextLandName.mBorderText.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
            }
        }

        if (mMapBoxMap != null) {
            // Zoom is read once, when the bitmap is drawn, so later zooming does not change the
            // text until the next update.
            double zoom = mMapBoxMap.getCameraPosition().zoom;
            double maxZoomLevel = mMapBoxMap.getMaxZoomLevel();
            // Below 11.5 both texts are blank; for example, zoom 10 gives a bitmap with no text,
            // while zoom 11.5 or more shows the area and, if enabled, the name.
            if (zoom < 11.5) {
                tvAreaTextValue.setText("");
                tvAreaTextLandName.setText("");

            } else {
                // String concatenation turns a missing property into the text "null".
                tvAreaTextValue.setText("" + value);
                if (mIsDisplayDefaultLandName) {
                    tvAreaTextLandName.setText("" + landName);
                } else {
                    tvAreaTextLandName.setText("");
                }

            }
        } else {
            // Without a map there is no zoom check, so the text is always shown.
            tvAreaTextValue.setText("" + value);
            if (mIsDisplayDefaultLandName) {
                tvAreaTextLandName.setText("" + landName);
            } else {
                tvAreaTextLandName.setText("");
            }
        }

        return SymbolGenerator.generate(layoutView);
    }

    public View getLayoutView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the measure pass in SymbolGenerator decides the size.
        View layoutView = mLayoutInflater.inflate(R.layout.layout_area_text_symbol_layer_info_window, null);
        return layoutView;
    }

    /**
     * 空实现
     */
    public void addPosition(Style loadedMapStyle, boolean reInitAll, List<PositionPoint> points) {
    }

    /**
     * 将View转化为Bitmap
     * 每张图片的宽度、高度、文字都是不一样的，需要使用View.MeasureSpec.makeMeasureSpec() 这个方法来动态测量布局的宽度和高度，这样view的宽度和高度不要固定
     */
    private static class SymbolGenerator {
        /**
         * Generate a Bitmap from an Android SDK View.
         *
         * @param view the View to be drawn to a Bitmap
         * @return the generated bitmap
         */
        static Bitmap generate(@NonNull View view) {
            // An UNSPECIFIED spec of size 0 lets the view take its natural size in both
            // directions, so each bitmap fits its own text.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpec, measureSpec);

            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();

            // Layout must run before drawing so the children get their positions inside the
            // measured bounds.
            view.layout(0, 0, measuredWidth, measuredHeight);
            // ARGB_8888 keeps an alpha channel, and with the transparent erase the parts outside
            // the text show the map beneath.
            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
    }
}
