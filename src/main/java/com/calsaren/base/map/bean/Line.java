/*
 * Holds a segment between two Location points given at construction; there are no setters, so both
 * ends stay fixed for the object's life.
 */
package com.calsaren.base.map.bean;

/**
 * 两点间的线段
 */
public class Line {

    private Location startLocation;
    private Location endLocation;

    public Line(Location startLocation, Location endLocation) {
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }

    public Location getStartLocation() { return startLocation; }
    public Location getEndLocation() { return endLocation; }
}
