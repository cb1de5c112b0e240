/*
 * Carries one editable map point through the outline tools: its geographic position, its screen
 * position, and flags for role, deletion and labels. Equality and hashing look only at latitude
 * and longitude, so two objects at the same spot match in lists and sets even when their screen
 * point, flags or id differ.
 */
package com.calsaren.base.map.bean;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.UUID;

/**
 * 地图上的一个点：经纬度(GCJ-02)、屏幕坐标及其在地块轮廓中的角色
 * ("0" 顶点，"1" 中间点；isFirst/isLast 为闭合轮廓的首点和首点副本)。
 * 字段为公开字段，工具类直接读写；可由 Gson 往返序列化（撤销/重做的快照）。
 */
public class PositionPoint {

    public LatLng latLng;
    /**
     * Starts as an empty PointF, so point stays non-null unless setPoint is later given null.
     */
    public PointF point = new PointF();
    public String type;
    public float radius;
    public boolean isMiddle;

    private boolean isFirst;
    private boolean isLast;
    private boolean isDelete;
    private String distance;
    private float angle;
    private String pointType;
    /** 图标图片的键，每个点各不相同 */
    private String id = UUID.randomUUID().toString();

    public PositionPoint() {
    }

    public PositionPoint(double latitude, double longitude) {
        this.latLng = new LatLng(latitude, longitude);
    }

    public PositionPoint(LatLng latLng) {
        this.latLng = latLng;
    }

    public PositionPoint(LatLng latLng, PointF point) {
        this.latLng = latLng;
        // A null point keeps the default empty PointF instead of storing null.
        if (point != null) this.point = point;
    }

    public PositionPoint(LatLng latLng, PointF point, String type) {
        // Delegates to the two-argument constructor, so the null check on point applies here too.
        this(latLng, point);
        this.type = type;
    }

    public LatLng getLatLng() { return latLng; }
    public void setLatLng(LatLng latLng) { this.latLng = latLng; }
    public PointF getPoint() { return point; }
    public void setPoint(PointF point) { this.point = point; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isFirst() { return isFirst; }
    public void setFirst(boolean first) { isFirst = first; }
    public boolean isLast() { return isLast; }
    public void setLast(boolean last) { isLast = last; }
    public boolean isMiddle() { return isMiddle; }
    public void setMiddle(boolean middle) { isMiddle = middle; }
    public boolean isDelete() { return isDelete; }
    public void setDelete(boolean delete) { isDelete = delete; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public float getAngle() { return angle; }
    public void setAngle(float angle) { this.angle = angle; }
    public String getPointType() { return pointType; }
    public void setPointType(String pointType) { this.pointType = pointType; }
    public String getId() { return id; }

    /** 同一位置的点视为同一个点 */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PositionPoint)) return false;
        PositionPoint that = (PositionPoint) o;
        // When either side has no position, they are equal only if both lack one: two points with
        // null latLng are equal, but a null one and a set one are not.
        if (latLng == null || that.latLng == null) return latLng == that.latLng;
        // Double.compare, unlike ==, treats NaN as equal to itself and 0.0 as different from -0.0,
        // which keeps equals consistent with Double.hashCode.
        return Double.compare(latLng.getLatitude(), that.latLng.getLatitude()) == 0
                && Double.compare(latLng.getLongitude(), that.latLng.getLongitude()) == 0;
    }

    @Override
    public int hashCode() {
        // Built from the same two values that equals compares, so equal points get equal hashes; a
        // null position hashes to 0.
        return latLng == null ? 0 : 31 * Double.hashCode(latLng.getLatitude()) + Double.hashCode(latLng.getLongitude());
    }

    @Override
    public String toString() {
        // Leaves out radius, angle, pointType, isDelete and id.
        return "PositionPoint{latLng=" + latLng + ", point=" + point + ", type='" + type + "', isFirst=" + isFirst
                + ", isLast=" + isLast + ", isMiddle=" + isMiddle + ", distance='" + distance + "'}";
    }
}
