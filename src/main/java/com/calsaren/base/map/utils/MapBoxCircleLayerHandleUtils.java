/*
 * Shows one rotatable handle icon on a Mapbox map at a chosen vertex of a drawn shape, turned to
 * point away from, or toward, the midpoint of that vertex's two neighbours. The constructor and
 * onReInit add a GeoJSON source and a symbol layer under fixed ids. updatePosition then replaces
 * the source's single feature, and removeImage takes the layer off until the next updatePosition
 * re-adds it. The angle comes from getRotationAngleFormThreePoints, which combines calAngle, the
 * side test getPositionOfOnePointInOtherPoint and, for lists of more than seven entries, the
 * ray-casting test isPointInPolygon. The angle is stored as a feature property that the layer's
 * iconRotate expression reads, so moving the handle never rebuilds the layer.
 */
package com.calsaren.base.map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.PositionPoint;
import com.blankj.utilcode.util.CollectionUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize;

/**
 * 绘制模式下 绘制图片实例
 */
public class MapBoxCircleLayerHandleUtils {

    /**
     * Fixed ids tie the layer to its source and image by name; because they are static, every
     * instance in the same style uses the same names.
     */
    public static final String CIRCLE_HANDLE_SOURCE_ID = "circle_handle_source_id";
    /**
     * Feature property key holding the rotation in degrees; the layer's iconRotate expression
     * reads it from each feature.
     */
    public static final String CIRCLE_HANDLE_ROTATE = "circle_handle_rotate_id";
    public static final String CIRCLE_HANDLE_IMAGE_ID = "circle_handle_image_id";
    public static final String CIRCLE_HANDLE_LAYER_ID = "circle_handle_layer_id";

    /**
     * Holds at most one feature, the handle point; each update replaces it through setGeoJson.
     */
    private GeoJsonSource mSource;
    private MapboxMap mMapBoxMap = null;
    private View mView;
    private Context mContext;
    private ImageView ivCircleHandle;
    private Style mStyle;
    /**
     * Set to false whenever a position is written and to true by removeImage, so callers can tell
     * whether the handle is showing.
     */
    private boolean mIsDismiss = false;


    /**
     * Index in the point list of the entry carrying the handle; -1 after removeImage.
     */
    private int mIndexPosition = -1;
    /**
     * Decides which list entry serves as the next neighbour of the first point inside
     * setGeoJsonFromPoint.
     */
    private boolean mIsCloseField = false;

    public MapBoxCircleLayerHandleUtils(MapboxMap mapboxMap, Context context, Style style, int indexPosition, List<PositionPoint> mPoints,
                                        PositionPoint positionPoint, boolean mIsCloseField) {
        // Assigned before initSource because setGeoJsonFromPoint reads this field when picking
        // neighbours, and mContext is set before initSymbolLayer because the layer setup loads a
        // drawable through it.
        this.mIsCloseField = mIsCloseField;
        this.mContext = context;
        this.mStyle = style;
        this.mMapBoxMap = mapboxMap;
        mSource = initSource(style, indexPosition, mPoints, positionPoint);
        initSymbolLayer(style, null);
    }


    /**
     * Rebuilds source and layer on a new style. The source starts empty, so nothing shows until
     * updatePosition writes a feature.
     */
    public void onReInit(Style style) {
        this.mStyle = style;
        mSource = new GeoJsonSource(CIRCLE_HANDLE_SOURCE_ID);
        style.addSource(mSource);
        initSymbolLayer(style, null);
    }

    /**
     * The feature is written before the source is added, so the style receives the source already
     * positioned.
     */
    private GeoJsonSource initSource(Style style, int indexPosition, List<PositionPoint> mPoints, PositionPoint positionPoint) {
        GeoJsonSource source = new GeoJsonSource(CIRCLE_HANDLE_SOURCE_ID);
        setGeoJsonFromPoint(source, indexPosition, mPoints, positionPoint);
        style.addSource(source);
        return source;
    }

    /**
     * Variant that takes the three coordinates directly and uses the passed inside flag instead of
     * the point list; it leaves mIsDismiss and mIndexPosition untouched.
     */
    private GeoJsonSource initSource(Style style, boolean isCloseField, double lastLatitude, double lastLongitude, double curLatitude, double curLongitude, double nextLatitude, double nextLongitude) {
        GeoJsonSource source = new GeoJsonSource(CIRCLE_HANDLE_SOURCE_ID);
        setGeoJsonFromPoint(isCloseField, source, lastLatitude, lastLongitude, curLatitude, curLongitude, nextLatitude, nextLongitude);
        style.addSource(source);
        return source;
    }


    /**
     * A non-null bitmap is registered first, but initSingleLayer then adds the drawable under the
     * same image id; the constructor and onReInit both pass null.
     */
    private void initSymbolLayer(Style style, Bitmap bitmap) {
        if (bitmap != null) {
            style.addImage(CIRCLE_HANDLE_IMAGE_ID, bitmap);
        }
        initSingleLayer(style);
    }


    private void initSingleLayer(Style style) {
        // The image is added on every call, so re-adding the layer after removeImage also restores
        // the icon.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_circle_handle_x2);
        style.addImage(CIRCLE_HANDLE_IMAGE_ID, drawable);
        // iconRotate reads the rotation property per feature, so a new angle needs only a new
        // GeoJSON feature; the icon is anchored at its bottom edge and shifted by the offset.
        SymbolLayer symbolLayer = new SymbolLayer(CIRCLE_HANDLE_LAYER_ID, CIRCLE_HANDLE_SOURCE_ID)
                .withProperties(
                        iconImage(CIRCLE_HANDLE_IMAGE_ID),
                        iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                        iconAllowOverlap(true),//与其他图层位置冲突时允许叠加
                        iconSize(0.55f),//图标大小
                        iconOffset(new Float[]{0f, 15f}),//位移
                        iconRotate(Expression.get(CIRCLE_HANDLE_ROTATE))
                );
        // Placed above the circle layer if present, else above the line layer, else on top of all
        // layers, so the handle draws over the shape.
        if (MapBoxDrawLayerUtils.getMapHasLayerId(style, "circle-layer-id")) {
            style.addLayerAbove(symbolLayer, "circle-layer-id");
        } else if (MapBoxDrawLayerUtils.getMapHasLayerId(style, "line-layer")) {
            style.addLayerAbove(symbolLayer, "line-layer");
        } else {
            style.addLayer(symbolLayer);
        }
    }


    /**
     * Does nothing on an empty list or while the style is missing or still loading, so an update
     * made then is dropped rather than queued.
     */
    public void updatePosition(boolean isCloseField, int indexPosition, List<PositionPoint> mPoints, PositionPoint positionPoint) {


        if (CollectionUtils.isEmpty(mPoints)) {
            return;
        }


        if (mStyle != null && mStyle.isFullyLoaded()) {
            setGeoJsonFromPoint(mSource, indexPosition, mPoints, positionPoint);

            // The layer is missing after removeImage; re-adding it here is what makes the handle
            // reappear.
            if (mStyle.getLayer(CIRCLE_HANDLE_LAYER_ID) == null) {
                initSingleLayer(mStyle);
            }

        }

    }

    /**
     * Writes the handle feature for the entry at indexPosition and clears the dismissed state;
     * with fewer than three entries the angle stays 0.
     */
    private void setGeoJsonFromPoint(GeoJsonSource source, int indexPosition, List<PositionPoint> mPoints, PositionPoint positionPoint) {
        mIsDismiss = false;
        mIndexPosition = indexPosition;
        //构建当前点的要素
        Feature feature = Feature.fromGeometry(Point.fromLngLat(positionPoint.getLatLng().getLongitude(), positionPoint.getLatLng().getLatitude()));

        double rotationAngle = 0d;
        // Neighbours are taken two entries away on each side, skipping the entry in between; the
        // first and last entries use fixed positions instead.
        if (mPoints.size() >= 3) {
            PositionPoint lastPoint = null;
            PositionPoint nextPoint = null;
            // For the first point the previous neighbour is two entries ahead, and the next one
            // comes from the end of the list: the third from last when closed, the final entry
            // otherwise.
            if (positionPoint.isFirst()) {
                lastPoint = mPoints.get(indexPosition + 2);
                nextPoint = mIsCloseField ? mPoints.get(mPoints.size() - 3) // 闭合最后一个点为第3个点  (为了防止拖动第一个点的时候旋转角计算不准确)
                        : mPoints.get(mPoints.size() - 1);
            } else if (positionPoint.isLast()) {
                // For the last point the neighbours are the third entry and the second-to-last
                // entry.
                lastPoint = mPoints.get(2);
                nextPoint = mPoints.get(mPoints.size() - 2);
            } else {
                lastPoint = mPoints.get(indexPosition - 2);
                // In a closed shape the next neighbour is two ahead; in an open one an interior
                // entry sitting at the list's end wraps to entry 0.
                if (mIsCloseField) {
                    nextPoint = mPoints.get(indexPosition + 2);
                } else if (indexPosition == mPoints.size() - 1) {
                    //最后一个点的 下一个点为第1个点
                    nextPoint = mPoints.get(0);
                } else {
                    nextPoint = mPoints.get(indexPosition + 2);
                }
            }
            double lastLatitude = lastPoint.getLatLng().getLatitude();
            double lastLongitude = lastPoint.getLatLng().getLongitude();
            double curLatitude = positionPoint.getLatLng().getLatitude();
            double curLongitude = positionPoint.getLatLng().getLongitude();
            double nextLatitude = nextPoint.getLatLng().getLatitude();
            double nextLongitude = nextPoint.getLatLng().getLongitude();
            // The inside-polygon result, not the closed flag, decides whether the handle turns
            // toward or away from the neighbours' midpoint.
            boolean isCloseField2 = onCheckPointInPolygon(indexPosition, positionPoint, mPoints);//判断当前点是否在图形内部
            rotationAngle = getRotationAngleFormThreePoints(isCloseField2
                     , lastLatitude, lastLongitude, curLatitude, curLongitude, nextLatitude, nextLongitude);

        }
        // Stored on the feature so the layer's iconRotate expression picks it up.
        feature.addNumberProperty(CIRCLE_HANDLE_ROTATE, rotationAngle);
        //设置矢量图形图像
        if (source != null) {
            source.setGeoJson(feature);
        }
    }

    private void setGeoJsonFromPoint(boolean isCloseField, GeoJsonSource source, double lastLatitude, double lastLongitude, double curLatitude, double curLongitude, double nextLatitude, double nextLongitude) {
        Feature feature = Feature.fromGeometry(Point.fromLngLat(curLongitude, curLatitude));
        double rotationAngle = getRotationAngleFormThreePoints(isCloseField, lastLatitude, lastLongitude, curLatitude, curLongitude, nextLatitude, nextLongitude);
        feature.addNumberProperty(CIRCLE_HANDLE_ROTATE, rotationAngle);
        //设置矢量图形图像
        if (source != null) {
            source.setGeoJson(feature);
        }

    }

    /**
     * 获取一个结点最后一个点和下个点的中点的旋转角度  (前一个点,当前点,下一个点)
     */
    private double getRotationAngleFormThreePoints(boolean isCloseField, double lastLatitude, double lastLongitude, double curLatitude, double curLongitude, double nextLatitude, double nextLongitude) {
        //偏移中点
        double baseLongitude = (lastLongitude + nextLongitude) / 2.0D;
        // Midpoint of the previous and next points, in degrees.
        double baseLatitude = (lastLatitude + nextLatitude) / 2.0D;
        //基准点
        double zeroBaseLatitude = curLatitude + 0.5;
        double zeroBaseLongitude = curLongitude;
        // A point half a degree north of the current point gives the zero direction, so every
        // angle is measured from north.
        LatLng zeroBasePoint = new LatLng(zeroBaseLatitude, zeroBaseLongitude);

        // Reflecting the midpoint through the current point gives a point on the far side of the
        // corner. Example: previous (lon -1, lat 0), next (lon 1, lat 2), current (lon 1, lat 0)
        // give midpoint (0, 1) and top point (2, -1).
        double topPointLongTitude = curLongitude * 2 - baseLongitude;//构建一个顶点
        double topPointLatitude = curLatitude * 2 - baseLatitude;//构建一个顶点


        // Arguments go in longitude-first order, so inside the side test the first coordinate is
        // longitude; the result tells on which side of the previous-to-next line the current point
        // lies.
        int positionPoint0 = getPositionOfOnePointInOtherPoint(lastLongitude, lastLatitude, nextLongitude, nextLatitude, curLongitude, curLatitude);
//        0 顶点在开口线上
//        -1 顶点在开口线左侧
//        1 顶点在开口线右侧

        double rotationAngle = calAngle(curLongitude, curLatitude, zeroBasePoint.getLongitude(), zeroBasePoint.getLatitude(), topPointLongTitude, topPointLatitude);
        //要判定的点在图形内部时以中点为参考
        if (isCloseField) {
            // Inside the polygon the handle aims at the midpoint instead; here side 1 mirrors the
            // angle and side -1 keeps it, the reverse of the outside case.
            rotationAngle = calAngle(curLongitude, curLatitude, zeroBasePoint.getLongitude(), zeroBasePoint.getLatitude(), baseLongitude, baseLatitude);
            if (positionPoint0 != -1) {
                if (positionPoint0 == 1) {
                    rotationAngle = 360 - rotationAngle;
                }
                return rotationAngle;
            } else {
                //不用变
            }
        } else {
            // calAngle only gives 0 to 180, so the side test mirrors to 360 minus the angle on one
            // side. In the example the angle from north to (2, -1) is 135 and the side is 1, so
            // 135 stays: the handle points south-east, away from the midpoint.
            if (positionPoint0 == -1) {
                rotationAngle = 360 - rotationAngle;
            }
        }
        return rotationAngle;
    }

    /**
     * 检测当前点是否在图形内部
     */
    private boolean onCheckPointInPolygon(int indexPosition, PositionPoint curPositionPoint, List<PositionPoint> mPoints) {
        // Lists of seven entries or fewer are treated as never inside.
        if (mPoints.size() <= 7) {
            return false;
        }
        List<LatLng> list = new ArrayList<>();
        List<PositionPoint> list2 = new ArrayList<>();
        for (int i = 0; i < mPoints.size(); i++) {
            PositionPoint point = mPoints.get(i);
            // Entries flagged middle are left out, so only real vertices form the polygon.
            if (point.isMiddle()) {
                continue;
            }
            // The tested point is removed from the polygon; when it is flagged first or last,
            // every entry flagged first or last is removed.
            if (curPositionPoint.isLast() || curPositionPoint.isFirst()) {
                if (point.isLast() || point.isFirst()) {
                    continue;
                }
            } else if (i == indexPosition) {
                //检测的点
                continue;
            }
            list.add(mPoints.get(i).getLatLng());
            list2.add(mPoints.get(i));
        }
        // Vertex order follows the original list, which isPointInPolygon uses as the edge order.
        boolean pointInPolygon2 = isPointInPolygon(curPositionPoint, list2);
        return pointInPolygon2;
    }

    /**
     * Hides the handle by removing its layer and resets the index to -1; the source stays in the
     * style for updatePosition to reuse. Without a loaded style only the flags change.
     */
    public void removeImage() {
        mIsDismiss = true;
        mIndexPosition = -1;
        if (mStyle != null && mStyle.isFullyLoaded()) {
            if (mStyle.getLayer(CIRCLE_HANDLE_IMAGE_ID) != null) {
                mStyle.removeImage(CIRCLE_HANDLE_IMAGE_ID);
            }
            if (mStyle.getLayer(CIRCLE_HANDLE_LAYER_ID) != null) {
                mStyle.removeLayer(CIRCLE_HANDLE_LAYER_ID);
            }
        }
    }


    /**
     * Must run before getCustomerWindowBitmap, which resets the rotation of the image view
     * captured here.
     */
    public View getLayoutView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_circle_handle_symbol_layer_info_window, null);
        ivCircleHandle = (ImageView) view.findViewById(R.id.iv_circle_handle);
        return view;
    }

    private Bitmap getCustomerWindowBitmap(boolean isCloseField, double lastLatitude, double lastLongitude, double curLatitude, double curLongitude, double nextLatitude, double nextLongitude) {
        ivCircleHandle.setRotation(0);
        return SymbolGenerator.generate(this.mView);
    }

    private static class SymbolGenerator {
        static Bitmap generate(View view) {
            // UNSPECIFIED lets the view take its natural size; it is laid out at that size and
            // drawn onto a transparent ARGB_8888 bitmap of the same dimensions. A view measuring
            // zero in either direction makes createBitmap throw.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpec, measureSpec);

            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();

            view.layout(0, 0, measuredWidth, measuredHeight);
            Bitmap outputBmp = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            outputBmp.eraseColor(Color.TRANSPARENT);

            Canvas canvas = new Canvas(outputBmp);
            view.draw(canvas);
            return outputBmp;
        }
    }


    /*************************************************************************************
     * 计算角度的函数
     *****************************************************************************************/

    /**
     * 计算以 (centerX, centerY) 为顶点, 到 (x1, y1) 与 (x2, y2) 两条边的夹角 (角度)
     */
    public double calAngle(double centerX, double centerY, double x1, double y1, double x2, double y2) {
        // Uses the normalised dot product of the two edge vectors; clamping to the range -1 to 1
        // keeps acos defined despite rounding, and the result lies between 0 and 180 with no sense
        // of direction. Example: centre (0, 0), (0, 0.5) and (1, 0) give theta 0 and 90 degrees.
        // If an edge has zero length, theta is NaN and NaN is returned.
        double theta = 0;
        double a = x1 - centerX;
        double b = y1 - centerY;
        double c = x2 - centerX;
        double d = y2 - centerY;
        theta = (a * c + b * d) / Math.sqrt((a * a + b * b) * (c * c + d * d));
        if (theta >= 1) {
            return 0;
        } else if (theta <= -1) {
            return 180;
        } else {
            double angle = Math.acos(theta) * 180 / Math.PI;
            if (angle < 180) {
                return angle;
            } else {
                return 360 - angle;
            }
        }
    }

    /**
     * Same angle as calAngle but truncated to whole degrees and without clamping; if rounding
     * pushes the cosine past 1 or an edge has zero length, acos gives NaN and the int cast turns
     * it into 0.
     */
    private int getDegree(double centerX, double centerY, double x1, double y1, double x2, double y2) {
        double a = x1 - centerX;
        double b = x2 - centerX;
        double c = y1 - centerY;
        double d = y2 - centerY;
        int result = (int) (Math.acos((a * b + c * d) / Math.sqrt((Math.abs(a * a) + Math.abs(c * c)) * (Math.abs(b * b) + Math.abs(d * d)))) * 180 / Math.PI);
        return result;
    }



    /*************************************************************************************
     ****************************判断一个点是否在一个多边形里面***************************************
     *****************************************************************************************/

    /**
     * 判断一个点是否在一个多边形里面 (射线法, 点在边上时也返回 true)
     */
    public static boolean isPointInPolygon(PositionPoint point, List<PositionPoint> polygon) {
        // Casts a ray from the point toward larger latitudes and counts edge crossings; an odd
        // count means inside. Each pass takes the edge from vertex i-1 to vertex i mod n, so the
        // last pass closes the polygon back to vertex 0. Vertex equality uses
        // PositionPoint.equals.
        int polySides = polygon.size();//多边形的顶点数量
        PositionPoint startPoint = polygon.get(0);
        int crossCount = 0;
        for (int i = 1; i <= polySides; i++) {
            if (point.equals(startPoint)) {
                return true;
            }
            PositionPoint endPoint = polygon.get(i % polySides);
            double pointLatitude = point.getLatLng().getLatitude();
            double pointLongitude = point.getLatLng().getLongitude();
            double startLatitude = startPoint.getLatLng().getLatitude();
            double startLongitude = startPoint.getLatLng().getLongitude();
            double endLatitude = endPoint.getLatLng().getLatitude();
            double endLongitude = endPoint.getLatLng().getLongitude();
            double minLongitude = Math.min(startLongitude, endLongitude);
            double maxLongitude = Math.max(startLongitude, endLongitude);
            // Edges count when the point's longitude lies strictly between their end
            // longitudes, and a vertex at the point's longitude is counted at the edge ending there.
            if (!(pointLongitude < minLongitude) && !(pointLongitude > maxLongitude)) {
                if (pointLongitude > minLongitude && pointLongitude < maxLongitude
                        && pointLatitude <= Math.max(startLatitude, endLatitude)) {
                    if (startLongitude == endLongitude && pointLatitude >= Math.min(startLatitude, endLatitude)) {
                        return true;
                    }
                    if (startLatitude == endLatitude) {
                        if (startLatitude == pointLatitude) {
                            return true;
                        }
                        // A horizontal edge spanning the point's longitude lies on or north of it
                        // here, so it counts as a crossing unless the point sits on it.
                        crossCount++;
                    } else {
                        //边在当前经度上的交点纬度
                        double crossLatitude = (pointLongitude - startLongitude) * (endLatitude - startLatitude)
                                / (endLongitude - startLongitude) + startLatitude;
                        // Latitudes within 2e-10 of the crossing are treated as lying on the edge.
                        if (Math.abs(pointLatitude - crossLatitude) < 2e-10) {
                            return true;
                        }
                        if (pointLatitude < crossLatitude) {
                            crossCount++;
                        }
                    }
                } else if (pointLongitude == endLongitude && pointLatitude <= endLatitude) {
                    // The ray passes through the end vertex: if the previous and following
                    // vertices lie on the same side of the point's longitude the ray only touches
                    // the corner and adds 2, leaving parity unchanged; otherwise it passes through
                    // and adds 1.
                    PositionPoint afterEndPoint = polygon.get((i + 1) % polySides);
                    double afterEndLongitude = afterEndPoint.getLatLng().getLongitude();
                    if (!(pointLongitude >= Math.min(startLongitude, afterEndLongitude))
                            || !(pointLongitude <= Math.max(startLongitude, afterEndLongitude))) {
                        crossCount += 2;
                    } else {
                        crossCount++;
                    }
                }
            }
            startPoint = endPoint;
        }
        return crossCount % 2 != 0;
    }

    /**
     * These accessors expose the state written by setGeoJsonFromPoint and removeImage without
     * touching the map.
     */
    public boolean isDismiss() {
        return mIsDismiss;
    }

    public void setIsDismiss(boolean mIsDismiss) {
        this.mIsDismiss = mIsDismiss;
    }

    public int getIndexPosition() {
        return mIndexPosition;
    }

    public void setIndexPosition(int mIndexPosition) {
        this.mIndexPosition = mIndexPosition;
    }

    /**
     * Only affects later updates; the current feature keeps its angle until the next
     * updatePosition.
     */
    public void setIsCloseField(boolean mIsCloseField) {
        this.mIsCloseField = mIsCloseField;
    }

    /**
     * 判断目标点在两点连线的哪一侧: -1 / 0 (在线上) / 1
     */
    public static int getPositionOfOnePointInOtherPoint(double curLatitude, double curLongitude, double lastLatitude, double lastLongitude, double targetLatitude, double targetLongitude) {
        // v is the first coordinate of the line through the first two points, evaluated at the
        // target's second coordinate; the target is side -1 when v is larger than its first
        // coordinate and 1 when smaller. If both points share their second coordinate the slope
        // divides by zero, and a resulting NaN fails every comparison and falls through to 0.
        double v = (curLatitude - lastLatitude) / (curLongitude - lastLongitude) * (targetLongitude - lastLongitude) + lastLatitude;
        if (v > targetLatitude) {
            return -1;
        } else if (v == targetLatitude) {
            return 0;
        } else if (v < targetLatitude) {
            return 1;
        } else {
            return 0;
        }

    }


    /**
     * Collects a style and a previous, current and next point, each setter returning this so calls
     * chain; these are the same inputs the coordinate-based initSource takes.
     */
    public static class Builder {

        private Style style;

        private double lastLatitude;

        private double lastLongitude;


        private double curLatitude;

        private double curLongitude;


        private double nextLatitude;

        private double nextLongitude;


        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setLastPoint(double latitude, double longitude) {
            this.lastLatitude = latitude;
            this.lastLongitude = longitude;
            return this;
        }


        public Builder setCurrentPoint(double latitude, double longitude) {
            this.curLatitude = latitude;
            this.curLongitude = longitude;
            return this;
        }

        public Builder setNextPoint(double latitude, double longitude) {
            this.nextLatitude = latitude;
            this.nextLongitude = longitude;
            return this;
        }

    }
}
