/*
 * Holds one circled field from a server reply: two outlines, each a list of [longitude, latitude]
 * pairs, whether it is the user's own land, and its fill and stroke style strings.
 */
package com.calsaren.base.map.bean;

import java.util.List;

/**
 * 视野内已圈的地块(land-api/land/landpositionlist)：轮廓为 [经度, 纬度] 点列
 */
public class CircledFieldListBean {

    private List<List<Double>> points;
    private List<List<Double>> landPoints;
    private boolean ownLand;
    private String fillStyle;
    private String strokeStyle;

    public List<List<Double>> getPoints() { return points; }
    public List<List<Double>> getLandPoints() { return landPoints; }
    public boolean isOwnLand() { return ownLand; }
    public String getFillStyle() { return fillStyle; }
    public String getStrokeStyle() { return strokeStyle; }
}
