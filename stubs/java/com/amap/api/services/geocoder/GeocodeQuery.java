// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeQuery: an address to find, optionally within
// a city (name, citycode or adcode; "" for the whole country).
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
