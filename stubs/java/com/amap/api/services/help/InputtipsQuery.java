// Stand-in for AMap search SDK's com.amap.api.services.help.InputtipsQuery: a keyword to complete, in a city (or ""
// for the whole country), optionally limited to that city.
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
