// Stand-in for AMap search SDK's com.amap.api.services.help.Tip: one input tip (a place name, its district, and its
// point when it has one).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private String name;
    private String district;
    private LatLonPoint point;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    /** Spelt as the SDK spells it. */
    public void setPostion(LatLonPoint point) {
        this.point = point;
    }
}
