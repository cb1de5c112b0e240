package com.calsaren.base.map.bean;

import java.util.List;

/**
 * GeoJSON 点几何：coordinates 为 [经度, 纬度]
 */
public class GeometryPointBean {

    private List<Double> coordinates;

    public List<Double> getCoordinates() { return coordinates; }
}
