/*
 * Holds a place: its latitude and longitude, address parts from province down to township, and a
 * full address line. It is Serializable, so it can be passed as an Intent or Bundle extra. Only
 * the coordinates and the address line have getters; province, city, district and township can be
 * set here and are read only by toString.
 */
package com.calsaren.combase.bean;

import java.io.Serializable;

/**
 * A place on the map: coordinates and the address parts found for them. Handed back by the
 * location pickers under "location" and by the location helpers.
 */
public class LocationBean implements Serializable {

    /**
     * Both coordinates are 0.0 until set, which readers cannot tell apart from a real zero value.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String township;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // Prints every field, including the address parts that have no getter.
        return "LocationBean{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", township='" + township + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
