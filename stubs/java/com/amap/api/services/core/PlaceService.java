// Part of the stand-in for AMap's search SDK (com.amap.api.services), which asks AMap's servers: this asks the
// AMap REST place service at com.calsaren.combase.net.BaseUrl.amapRestUrl instead (the app points it at the backend
// replacement server). One request at a time runs off the main thread; the answer (AMap's JSON) or the failure is
// handed back on the main thread with the SDK's result code: 1000 for success.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.calsaren.combase.net.BaseUrl;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlaceService {

    /** The SDK's code for an answered search. */
    public static final int CODE_SUCCESS = 1000;
    /** Failure codes of this stand-in: the service could not be reached / answered with no usable JSON. */
    public static final int CODE_IO_FAILURE = 1802;
    public static final int CODE_BAD_ANSWER = 1903;

    public interface Callback {
        /** json is AMap's answer when code is CODE_SUCCESS, else null. */
        void onAnswer(JSONObject json, int code);
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "amap-place-service");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceService() {
    }

    /** GET host + path with the query params; AMap answers {"status":"1",...} when it did the search. */
    public static void get(String path, Map<String, String> params, Callback callback) {
        WORKER.execute(() -> {
            JSONObject json = null;
            int code;
            try {
                StringBuilder url = new StringBuilder(BaseUrl.amapRestUrl.replaceAll("/+$", "")).append(path).append('?');
                for (Map.Entry<String, String> p : params.entrySet()) {
                    url.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8")).append('&');
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                    json = new JSONObject(body.toString("UTF-8"));
                } finally {
                    connection.disconnect();
                }
                code = "1".equals(json.optString("status")) ? CODE_SUCCESS : json.optInt("infocode", CODE_BAD_ANSWER);
            } catch (java.io.IOException e) {
                code = CODE_IO_FAILURE;
            } catch (org.json.JSONException e) {
                code = CODE_BAD_ANSWER;
            }
            final JSONObject answer = code == CODE_SUCCESS ? json : null;
            final int result = code;
            MAIN.post(() -> callback.onAnswer(answer, result));
        });
    }

    /** AMap sends an empty field as [] instead of "": this gives "" for that. */
    public static String text(JSONObject json, String key) {
        Object value = json == null ? null : json.opt(key);
        return value instanceof String ? (String) value : "";
    }

    /** A "lng,lat" location field as a point, or null when absent or empty. */
    public static LatLonPoint point(JSONObject json, String key) {
        String[] parts = text(json, key).split(",");
        if (parts.length != 2) return null;
        try {
            return new LatLonPoint(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
