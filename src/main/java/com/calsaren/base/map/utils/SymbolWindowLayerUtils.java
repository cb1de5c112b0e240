/*
 * Shows one land's information window on a Mapbox style as a symbol. A layout is inflated once,
 * filled from a LandInfo and rendered into a bitmap. That bitmap is registered as an image, which
 * a symbol layer draws at a GeoJSON point source. The constructor does this in a fixed order,
 * since the enter type and role must be known and the view inflated before the first bitmap is
 * drawn. updatePosition moves the point and redraws the bitmap, removeImage drops only the image
 * and layer, and deleteSelf also drops the source and detaches the style.
 */
package com.calsaren.base.map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsaren.base.map.R;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.blankj.utilcode.util.ObjectUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

public class SymbolWindowLayerUtils {

    /**
     * Enter types passed to the constructor: navigation selects the remote-sense layout, and
     * detail shows the arrow and its caption in the common layout.
     */
    public static final String EnterTypeNavigation = "navigation";
    public static final String EnterTypeDetail = "detail";

    private Context mContext;
    private String mEnterType = "";
    private String mEnterDesc = "";
    /**
     * Read once at construction; the role "ope" hides the business-manager row.
     */
    private String mRole;

    /**
     * Caption chosen from the enter type; getCustomerWindowBitmap writes it into the view only for
     * the detail type.
     */
    public String getEnterDesc() {
        return mEnterDesc;
    }

    //地块信息
    public static class LandInfo {
        /**
         * Anchor of the window: lat and lng become the source point and, in SymbolWindowHelper,
         * the screen anchor for the hit test.
         */
        private double lat;
        private double lng;
        private String region;
        private String landId;
        private String landName;
        private String landArea;
        private String landAddress;
        private String customer;
        private String businessManager;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getLandId() {
            return landId;
        }

        public void setLandId(String landId) {
            this.landId = landId;
        }

        public String getLandName() {
            return landName;
        }

        public void setLandName(String landName) {
            this.landName = landName;
        }

        public String getLandArea() {
            return landArea;
        }

        public void setLandArea(String landArea) {
            this.landArea = landArea;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getBusinessManager() {
            return businessManager;
        }

        public void setBusinessManager(String businessManager) {
            this.businessManager = businessManager;
        }

        public String getLandAddress() {
            return landAddress;
        }

        public void setLandAddress(String landAddress) {
            this.landAddress = landAddress;
        }

        @Override
        public String toString() {
            return "LandInfo{" +
                    "lat='" + lat + "'" +
                    "lng='" + lng + "'" +
                    "region='" + region + "'" +
                    ", landName='" + landName + "'" +
                    ", landArea='" + landArea + "'" +
                    ", customer='" + customer + "'" +
                    ", businessManager='" + businessManager + "'" +
                    '}';
        }
    }

    /**
     * Constant IDs shared by every instance, so two instances on the same style address the same
     * source, image and layer.
     */
    private static final String SINGLE_SOURCE_ID = "single_source_id";
    private static final String SINGLE_IMAGE_ID = "single_image_id";
    private static final String SINGLE_LAYER_ID = "single_layer_id";

    /**
     * Set to null by deleteSelf, after which updatePosition, removeImage and deleteSelf do
     * nothing.
     */
    private Style singleStyle;
    /**
     * The inflated layout, reused for every bitmap; the view fields below point into it and are
     * assigned by getLayoutView.
     */
    private View mView;

    /**
     * Kept so updatePosition can move the point without looking the source up in the style.
     */
    private GeoJsonSource singleSource;

    //remote sense layout
    private ConstraintLayout clRemoteSenseLayout;
    private TextView tvRemoteSenseLandName;
    private TextView tvRemoteSenseLandAddress;
    private TextView tvRemoteSenseLandArea;

    //layout
    private ConstraintLayout clCommonLayout;
    private TextView tvLandRegion;
    private TextView tvLandName;
    private TextView tvLandArea;
    private TextView tvCustomerKey;
    private TextView tvCustomer;
    private TextView tvBusinessManagerKey;
    private TextView tvBusinessManager;
    private ImageView ivClose;
    private ImageView ivEnter;
    private TextView tvEnterDesc;


    private SymbolWindowLayerUtils() {
    }

    /**
     * Steps run in order: the enter type and role come first because getCustomerWindowBitmap reads
     * them, then the source, then the view, which must exist before the bitmap is rendered, and
     * the layer last, once its image is registered.
     */
    public SymbolWindowLayerUtils(Context context, Style style, LandInfo landInfo, String type) {
        this.mContext = context;
        this.singleStyle = style;
        setEnterTypeAndEnterDesc(type);
        mRole = AppBaseInfoConfig.getAppRole();

        singleSource = initSingleSource(style, landInfo.getLat(), landInfo.getLng());
        //预加载view
        mView = getLayoutView();
        Bitmap customerBitmap = getCustomerWindowBitmap(landInfo.getLandName(), landInfo.getLandArea(), landInfo.getLandAddress(),
                landInfo.getRegion(), landInfo.getCustomer(), landInfo.getBusinessManager());
        initSymbolLayer(style, customerBitmap);
    }

    /**
     * Same as passing an empty enter type, which gives the common layout without arrow and
     * caption.
     */
    public SymbolWindowLayerUtils(Context context, Style style, LandInfo landInfo) {
        this(context, style, landInfo, "");
    }

    private void setEnterTypeAndEnterDesc(String type) {
        this.mEnterType = type;
        // Null or empty becomes "" so the equals calls below and in getCustomerWindowBitmap never
        // run on null.
        if (ObjectUtils.isEmpty(mEnterType)) {
            mEnterType = "";
            mEnterDesc = "";
        }
        // Any type other than detail or navigation leaves the caption empty.
        if (mEnterType.equals(EnterTypeDetail)) {
            mEnterDesc = "查看详情";
        } else if (mEnterType.equals(EnterTypeNavigation)) {
            mEnterDesc = "导航";
        } else {
            mEnterDesc = "";
        }
    }

    private GeoJsonSource initSingleSource(Style style, double lat, double lng) {
        GeoJsonSource source = new GeoJsonSource(SINGLE_SOURCE_ID);
        // GeoJSON takes longitude first, so lng and lat are passed in that order.
        source.setGeoJson(Point.fromLngLat(lng, lat));
        style.addSource(source);
        return source;
    }

    private void initSymbolLayer(Style style, Bitmap bitmap) {
        // The image is added before the layer so the icon ID the layer names already exists.
        style.addImage(SINGLE_IMAGE_ID, bitmap);
        initSingleLayer(style);//layer
    }

    private void initSingleLayer(Style style) {
        SymbolLayer singleSymbolLayer = new SymbolLayer(SINGLE_LAYER_ID, SINGLE_SOURCE_ID);
        singleSymbolLayer.setProperties(PropertyFactory.iconImage(SINGLE_IMAGE_ID));
        // Bottom anchoring puts the bottom centre of the window on the land position, so the
        // window sits above it.
        singleSymbolLayer.setProperties(PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM));
        // Lets the window draw even where it collides with other symbols.
        singleSymbolLayer.setProperties(PropertyFactory.iconAllowOverlap(true));

        style.addLayer(singleSymbolLayer);
    }


    /**
     * 更新标签位置，并重新生成bitmap
     */
    public void updatePosition(LandInfo landInfo) {
        // Does nothing until the style is fully loaded; the layout kind cannot change here, since
        // mEnterType is fixed at construction.
        if (singleStyle != null && singleStyle.isFullyLoaded()) {
            singleSource.setGeoJson(Point.fromLngLat(landInfo.getLng(), landInfo.getLat()));

            Bitmap customerBitmap = getCustomerWindowBitmap(landInfo.getLandName(), landInfo.getLandArea(), landInfo.getLandAddress(),
                    landInfo.getRegion(), landInfo.getCustomer(), landInfo.getBusinessManager());
            // Registers the new bitmap under the same image ID the layer already uses.
            singleStyle.addImage(SINGLE_IMAGE_ID, customerBitmap);
            // Recreates the layer if removeImage dropped it, so a removed window can be shown
            // again; the source was kept, so the new layer finds it.
            if (singleStyle.getLayer(SINGLE_LAYER_ID) == null) {
                initSingleLayer(singleStyle);//layer
            }
        }
    }

    /**
     * 移除标签
     */
    public void removeImage() {
        // Keeps the source, unlike deleteSelf, so updatePosition can restore the window later.
        if (singleStyle != null && singleStyle.isFullyLoaded()) {
            singleStyle.removeImage(SINGLE_IMAGE_ID);
            singleStyle.removeLayer(SINGLE_LAYER_ID);
        }
    }

    /**
     * 移除标签及其数据源
     */
    public void deleteSelf() {
        if (singleStyle != null && singleStyle.isFullyLoaded()) {
            singleStyle.removeImage(SINGLE_IMAGE_ID);
            singleStyle.removeLayer(SINGLE_LAYER_ID);
            // The source is removed only after the layer that uses it.
            singleStyle.removeSource(SINGLE_SOURCE_ID);

            singleStyle = null;
            singleSource = null;
        }
    }

    /**
     * Inflated without a parent, so the view exists only to be rendered into bitmaps; it assigns
     * every view field getCustomerWindowBitmap writes, so it must run before that method.
     */
    public View getLayoutView() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_symbol_layer_info_window, null);

        clRemoteSenseLayout = layout.findViewById(R.id.cl_window_layout_remote_sense);
        tvRemoteSenseLandName = layout.findViewById(R.id.tv_window_remote_sense_land_name);
        tvRemoteSenseLandAddress = layout.findViewById(R.id.tv_window_remote_sense_land_address);
        tvRemoteSenseLandArea = layout.findViewById(R.id.tv_window_remote_sense_land_area);

        clCommonLayout = layout.findViewById(R.id.cl_window_layout);
        tvLandRegion = layout.findViewById(R.id.tv_window_region);
        tvLandName = layout.findViewById(R.id.tv_window_land_name);
        tvLandArea = layout.findViewById(R.id.tv_window_land_area);
        tvCustomerKey = layout.findViewById(R.id.tv_window_land_customer_key);
        tvCustomer = layout.findViewById(R.id.tv_window_land_customer);
        tvBusinessManagerKey = layout.findViewById(R.id.tv_window_land_business_manager_key);
        tvBusinessManager = layout.findViewById(R.id.tv_window_land_business_manager);
        tvEnterDesc = layout.findViewById(R.id.tv_window_arrow_desc);
        ivEnter = layout.findViewById(R.id.iv_window_arrow);
        return layout;
    }

    /**
     * 根据展示的样式，生成bitmap
     */
    private Bitmap getCustomerWindowBitmap(String landName, String landArea, String landAddress, String region, String customer, String businessManager) {
        // Navigation shows only name, address and area in the remote-sense layout and hides the
        // common one.
        if (mEnterType.equals(EnterTypeNavigation)) {
            clCommonLayout.setVisibility(View.GONE);
            clRemoteSenseLayout.setVisibility(View.VISIBLE);
            tvRemoteSenseLandName.setText(landName);
            tvRemoteSenseLandAddress.setText(landAddress);
            tvRemoteSenseLandArea.setText(landArea);

        } else {
            clCommonLayout.setVisibility(View.VISIBLE);
            clRemoteSenseLayout.setVisibility(View.GONE);
            tvLandRegion.setText(region);
            tvLandName.setText(landName);
            tvLandArea.setText(landArea);
            // Empty customer and manager values show a placeholder text instead of a blank field.
            if (ObjectUtils.isNotEmpty(customer)) {
                tvCustomer.setText(customer);
            } else {
                tvCustomer.setText("暂无~");
            }
            // For role "ope" both the label and the value of the manager row are hidden, so
            // businessManager is ignored.
            if (ObjectUtils.isNotEmpty(mRole) && mRole.equals("ope")) {
                tvBusinessManager.setVisibility(View.GONE);
                tvBusinessManagerKey.setVisibility(View.GONE);
            } else {
                if (ObjectUtils.isNotEmpty(businessManager)) {
                    tvBusinessManager.setText(businessManager);

                } else {
                    tvBusinessManager.setText("暂无~");
                }
            }
            // Only the detail type shows the caption and arrow; an empty type hides both.
            if (mEnterType.equals(EnterTypeDetail)) {
                tvEnterDesc.setVisibility(View.VISIBLE);
                ivEnter.setVisibility(View.VISIBLE);
                tvEnterDesc.setText(mEnterDesc);
                ivEnter.setBackgroundResource(R.drawable.ic_map_arrow_right_blue_icon);

            } else {
                tvEnterDesc.setVisibility(View.GONE);
                ivEnter.setVisibility(View.GONE);
            }
        }

        // Renders the current state of mView, so all text and visibility must be set before this
        // call.
        return SymbolGenerator.generate(mView);
    }

    public static class Builder {
        private Style style;
        private double lat;
        private double lng;
        private LandInfo landInfo;

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setLandInfo(LandInfo landInfo) {
            this.landInfo = landInfo;
            return this;
        }

        public Builder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLng(double lng) {
            this.lng = lng;
            return this;
        }


        /**
         * Creates the window only from its arguments, with an empty enter type.
         */
        public SymbolWindowLayerUtils build(Context context, Style style, LandInfo info) {
            return new SymbolWindowLayerUtils(context, style, info);
        }
    }

    public static LandInfo getRemoteSenseLandInfo(String landId, String landName, String landArea,
                                                  String landAddress, Double lat, Double lng) {
        // Fills only the fields the navigation layout shows and sets region, customer and manager
        // to empty strings; lat and lng are unboxed, so they must be non-null.
        LandInfo landInfo = new LandInfo();
        landInfo.setRegion("");
        landInfo.setLandId(landId);
        landInfo.setLandName(landName);
        landInfo.setLandArea(landArea);
        landInfo.setLandAddress(landAddress);
        landInfo.setCustomer("");
        landInfo.setBusinessManager("");
        landInfo.setLat(lat);
        landInfo.setLng(lng);
        return landInfo;
    }

    public static LandInfo getLandInfo(Feature feature) {
        //取出属性值
        String region = feature.getStringProperty("region");
        String landId = feature.getStringProperty("landId");
        String landName = feature.getStringProperty("landName");
        String landArea = feature.getStringProperty("landArea");
        String landAddress = feature.getStringProperty("landAddress");
        String customer = feature.getStringProperty("customer");
        // Only businessManager is guarded, so a missing or null value becomes "".
        String businessManager = feature.hasNonNullValueForProperty("businessManager") ?
                feature.getStringProperty("businessManager") : "";
        // lat and lng are read with getAsDouble directly, so the feature must carry both as
        // numbers.
        double lat = feature.getProperty("lat").getAsDouble();
        double lng = feature.getProperty("lng").getAsDouble();

        LandInfo landInfo = new LandInfo();
        landInfo.setRegion(region);
        landInfo.setLandId(landId);
        landInfo.setLandName(landName);
        landInfo.setLandArea(landArea);
        landInfo.setLandAddress(landAddress);
        landInfo.setCustomer(customer);
        landInfo.setBusinessManager(businessManager);
        landInfo.setLat(lat);
        landInfo.setLng(lng);

        return landInfo;
    }

    /**
     * This class converts a {@link View} to a {@link Bitmap} which can be used with the Maps SDK (for
     * Android).
     */
    private static class SymbolGenerator {
        /**
         * Given a view, render it into a Bitmap.
         *
         * @param viewToRender The view to render.
         * @return a Bitmap rendered from a view.
         */
        static Bitmap generate(View viewToRender) {
            // UNSPECIFIED lets the view take its own preferred size, so the bitmap matches the
            // content.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            viewToRender.measure(measureSpec, measureSpec);

            int measuredWidth = viewToRender.getMeasuredWidth();
            int measuredHeight = viewToRender.getMeasuredHeight();

            // Laying out at the origin is needed before drawing, so that every child has a
            // position inside the bitmap.
            viewToRender.layout(0, 0, measuredWidth, measuredHeight);

            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            // A transparent fill keeps pixels outside the drawn window see-through on the map.
            bitmap.eraseColor(Color.TRANSPARENT);

            Canvas canvas = new Canvas(bitmap);
            viewToRender.draw(canvas);
            return bitmap;
        }
    }
}
