/*
 * Holds a parsed AMap reverse-geocoding reply: a status string and a nested regeocode object with
 * the formatted address and its province, city, district and township parts.
 */
package com.calsaren.base.map.bean;

/**
 * 高德逆地理编码接口的返回；地址各项可能是字符串，也可能是空数组
 */
public class GeocodingResultBean {

    private String status;
    private RegeocodeBean regeocode;

    public String getStatus() { return status; }
    public RegeocodeBean getRegeocode() { return regeocode; }

    public static class RegeocodeBean {
        /**
         * Typed Object, not String, because the reply may give an empty array instead of text, so
         * callers must check the type before using it.
         */
        private Object formatted_address;
        private AddressComponentBean addressComponent;

        public Object getFormatted_address() { return formatted_address; }
        public AddressComponentBean getAddressComponent() { return addressComponent; }
    }

    public static class AddressComponentBean {
        /**
         * Each address part is Object for the same reason: it may be a string or an empty array.
         */
        private Object province;
        private Object city;
        private Object district;
        private Object township;

        public Object getProvince() { return province; }
        public Object getCity() { return city; }
        public Object getDistrict() { return district; }
        public Object getTownship() { return township; }
    }
}
