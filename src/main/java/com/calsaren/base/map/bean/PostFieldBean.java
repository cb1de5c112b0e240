/*
 * Collects one new field for the create request: address parts by name, a centre latitude and
 * longitude, the land area, a free-text address, a name, and the outline's vertices as two text
 * values. It has only setters; the caller fills each value, and any value not set stays null or
 * 0.0.
 */
package com.calsaren.base.map.bean;

/**
 * 新建地块时提交给服务器的一块地(land-api/land/create-multi 的 data 元素)
 */
public class PostFieldBean {

    private String provinceName;
    private String cityName;
    private String countyName;
    private String townshipName;
    private double latitude;
    private double longitude;
    private double landArea;
    private String address;
    private String landName;
    /**
     * The vertices go out as two separate strings, one for latitudes and one for longitudes, so
     * both must be built from the same vertex list in the same order.
     */
    private String pointsLatitude;
    private String pointsLongitude;

    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public void setCountyName(String countyName) { this.countyName = countyName; }
    public void setTownshipName(String townshipName) { this.townshipName = townshipName; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setLandArea(double landArea) { this.landArea = landArea; }
    public void setAddress(String address) { this.address = address; }
    public void setLandName(String landName) { this.landName = landName; }
    public void setPointsLatitude(String pointsLatitude) { this.pointsLatitude = pointsLatitude; }
    public void setPointsLongitude(String pointsLongitude) { this.pointsLongitude = pointsLongitude; }
}
