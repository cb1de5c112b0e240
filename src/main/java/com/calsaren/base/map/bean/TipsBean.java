/*
 * Holds one AMap input tip: a name string, plus district, address and location typed Object so
 * that either a string or an empty array parses.
 */
package com.calsaren.base.map.bean;

/**
 * 高德输入提示的一条；district/address/location 可能是字符串，也可能是空数组
 */
public class TipsBean {

    private String name;
    private Object district;
    private Object address;
    /**
     * Check that location is a String before treating it as coordinate text.
     */
    private Object location;

    public String getName() { return name; }
    public Object getDistrict() { return district; }
    public Object getAddress() { return address; }
    public Object getLocation() { return location; }

    @Override
    public String toString() {
        return "TipsBean{name='" + name + "', district=" + district + ", address=" + address + ", location=" + location + '}';
    }
}
