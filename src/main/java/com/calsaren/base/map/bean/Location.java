/*
 * Holds an immutable plane point; the constructor takes longitude before latitude, the reverse of
 * PointBean's order.
 */
package com.calsaren.base.map.bean;

/**
 * 平面几何用的点：经度在前
 */
public class Location {

    private double lon;
    private double lat;

    public Location(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public double getLat() { return lat; }
    public double getLon() { return lon; }
}
