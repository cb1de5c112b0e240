// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch: address -> places (/v3/geocode/geo)
// and point -> address (/v3/geocode/regeo), asked of the AMap REST place service (see core.PlaceService); the
// listener hears the result on the main thread with code 1000, or null and the failure code.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    /** The SDK throws when its privacy terms were not accepted; this stand-in collects nothing, so it does not. */
    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("address", query.locationName);
        params.put("city", query.city);
        PlaceService.get("/v3/geocode/geo", params, (json, code) -> {
            if (listener == null) return;
            if (code != PlaceService.CODE_SUCCESS) {
                listener.onGeocodeSearched(null, code);
                return;
            }
            List<GeocodeAddress> found = new ArrayList<>();
            JSONArray geocodes = json.optJSONArray("geocodes");
            for (int i = 0; geocodes != null && i < geocodes.length(); i++) {
                JSONObject g = geocodes.optJSONObject(i);
                found.add(new GeocodeAddress(PlaceService.text(g, "formatted_address"), PlaceService.text(g, "province"),
                        PlaceService.text(g, "city"), PlaceService.text(g, "district"), PlaceService.point(g, "location")));
            }
            listener.onGeocodeSearched(new GeocodeResult(query, found), code);
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        Map<String, String> params = new LinkedHashMap<>();
        // The query's latLonType is never sent, so the point is always read as AMap's own
        // coordinates, while the SDK also accepts GPS points and converts them.
        params.put("location", String.format(Locale.US, "%.6f,%.6f", query.point.getLongitude(), query.point.getLatitude()));
        params.put("radius", String.valueOf(Math.round(query.radius)));
        PlaceService.get("/v3/geocode/regeo", params, (json, code) -> {
            if (listener == null) return;
            JSONObject regeocode = json == null ? null : json.optJSONObject("regeocode");
            if (regeocode == null) {
                listener.onRegeocodeSearched(null, code == PlaceService.CODE_SUCCESS ? PlaceService.CODE_BAD_ANSWER : code);
                return;
            }
            JSONObject parts = regeocode.optJSONObject("addressComponent");
            listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(
                    PlaceService.text(regeocode, "formatted_address"), PlaceService.text(parts, "province"),
                    PlaceService.text(parts, "city"), PlaceService.text(parts, "district"),
                    PlaceService.text(parts, "township"))), code);
        });
    }
}
