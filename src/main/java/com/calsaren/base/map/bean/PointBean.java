/*
 * Holds one outline vertex with its latitude, longitude and an optional position index; it is
 * Serializable, so lists of it can travel inside PointListBean.
 */
package com.calsaren.base.map.bean;

import java.io.Serializable;

/**
 * 地块轮廓的一个顶点(GCJ-02)，index 为它在轮廓中的序号
 */
public class PointBean implements Serializable {

    private int index;
    private double latitude;
    private double longitude;

    /**
     * Leaves index at its default 0.
     */
    public PointBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Latitude comes before longitude here, the opposite of Location's constructor.
     */
    public PointBean(int index, double latitude, double longitude) {
        this(latitude, longitude);
        this.index = index;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    @Override
    public String toString() {
        return "PointBean{index=" + index + ", latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
