// Stand-in for AMap search SDK's com.amap.api.services.help.Inputtips: keyword -> input tips, asked of the AMap
// REST place service (/v3/assistant/inputtips, see core.PlaceService); the listener hears the tips on the main
// thread with code 1000, or null and the failure code.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PlaceService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", query.keyword);
        params.put("city", query.city);
        params.put("citylimit", String.valueOf(query.cityLimit));
        PlaceService.get("/v3/assistant/inputtips", params, (json, code) -> {
            if (listener == null) return;
            if (code != PlaceService.CODE_SUCCESS) {
                listener.onGetInputtips(null, code);
                return;
            }
            List<Tip> tips = new ArrayList<>();
            JSONArray found = json.optJSONArray("tips");
            for (int i = 0; found != null && i < found.length(); i++) {
                JSONObject t = found.optJSONObject(i);
                // Only name, district and point are read from each tip, while the SDK's Tip also
                // gives the place's POI id, address and adcode.
                Tip tip = new Tip();
                tip.setName(PlaceService.text(t, "name"));
                tip.setDistrict(PlaceService.text(t, "district"));
                tip.setPostion(PlaceService.point(t, "location"));
                tips.add(tip);
            }
            listener.onGetInputtips(tips, code);
        });
    }
}
