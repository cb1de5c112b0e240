// Stand-in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress: what is at a point (its
// administrative areas and a formatted address).
package com.amap.api.services.geocoder;

/**
 * Five values set once, package-privately; AMap's class holds more, such as roads and POIs.
 */
public class RegeocodeAddress {

    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String township;

    RegeocodeAddress(String formatAddress, String province, String city, String district, String township) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }
}
