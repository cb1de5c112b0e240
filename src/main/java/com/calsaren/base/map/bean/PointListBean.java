/*
 * Holds one circled field as it passes from drawing to confirmation and submission: its vertices,
 * perimeter, area in square metres and in mu, an editable mu text, the centre point, and the
 * address parts. Because it and its PointBean list are Serializable, the whole field can be put in
 * an Intent or Bundle. Perimeter and area have setters but no getters, so inside this class they
 * are only read by toString.
 */
package com.calsaren.base.map.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一块已圈好的地：顶点、周长(米)、面积(平方米、亩)、中心点与逆地理编码得到的地址
 */
public class PointListBean implements Serializable {

    /**
     * setPoints stores the caller's list reference as given, so later changes to that list show up
     * here too.
     */
    private List<PointBean> points;
    private double perimeter;
    private double area;
    /**
     * The mu value as a number, kept beside cacheMu, which holds the user's edited text; the two
     * are set separately and nothing here keeps them in step.
     */
    private double mu;
    /** 确认页可编辑的亩数(文本) */
    private String cacheMu;
    /**
     * The outline's centre, stored as two separate doubles that are 0.0 until set.
     */
    private double centerLatitude;
    private double centerLongitude;
    private String landNum;
    private String landName;
    private String address;
    /**
     * Address parts filled by the caller, for example from reverse geocoding; each is null until
     * its setter runs.
     */
    private String province;
    private String city;
    private String county;
    private String township;

    public List<PointBean> getPoints() { return points; }
    public void setPoints(List<PointBean> points) { this.points = points; }
    public void setPerimeter(double perimeter) { this.perimeter = perimeter; }
    public void setArea(double area) { this.area = area; }
    public double getMu() { return mu; }
    public void setMu(double mu) { this.mu = mu; }
    public String getCacheMu() { return cacheMu; }
    public void setCacheMu(String cacheMu) { this.cacheMu = cacheMu; }
    public double getCenterLatitude() { return centerLatitude; }
    public void setCenterLatitude(double centerLatitude) { this.centerLatitude = centerLatitude; }
    public double getCenterLongitude() { return centerLongitude; }
    public void setCenterLongitude(double centerLongitude) { this.centerLongitude = centerLongitude; }
    public String getLandNum() { return landNum; }
    public void setLandNum(String landNum) { this.landNum = landNum; }
    public String getLandName() { return landName; }
    public void setLandName(String landName) { this.landName = landName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCounty() { return county; }
    public void setCounty(String county) { this.county = county; }
    public String getTownship() { return township; }
    public void setTownship(String township) { this.township = township; }

    @Override
    public String toString() {
        // Prints only the address line, not the province, city, county and township fields.
        return "PointListBean{points=" + points + ", perimeter=" + perimeter + ", area=" + area + ", mu=" + mu
                + ", cacheMu='" + cacheMu + "', center=" + centerLatitude + "," + centerLongitude
                + ", landNum='" + landNum + "', landName='" + landName + "', address='" + address + "'}";
    }
}
