/*
 * Wraps OkHttp requests for the map module: AMap input-tip search and reverse geocoding go to the
 * two static REST URLs, and form POSTs send field data and the area unit to URLs the caller
 * supplies. Public methods get a Call from getOkHttpGetMethodCall or getOkHttpPostMethodCall,
 * which share the singleton's client, then enqueue or execute it and report through one of the
 * nested listener interfaces. A 403 on any POST goes through handleNoTokenMethod. That method sets
 * the login-page flag in AppBaseMapConfig on the UI thread and shows a login prompt unless the
 * flag was already set.
 */
package com.calsaren.base.map.net;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.calsaren.base.map.AppMapBoxBaseConfig;
import com.calsaren.base.map.bean.AMapTipsListBean;
import com.calsaren.base.map.bean.GeocodingResultBean;
import com.calsaren.base.map.bean.TipsBean;
import com.calsaren.base.map.config.AppBaseMapConfig;
import com.calsaren.base.map.dialog.CommonMapWatchDialog;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.common.JsonUtils;
import com.calsaren.base.map.view.AknMapViewConfig;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    /**
     * Shared instance created on first getInstance call.
     */
    private static OkHttpUtils okHttpUtils;
    /**
     * Client reused by both request builders; startTipsSearch builds its own client instead.
     */
    private OkHttpClient mOkHttpClient = null;
    /**
     * Input-tips query with the AMap key; keywords is the last parameter so the encoded search
     * text is appended directly. The key is read once at class load, so a key set later is not
     * used here.
     */
    private static String tipsUrl = com.calsaren.combase.net.BaseUrl.amapRestUrl + "v3/assistant/inputtips?output=JSON&key=" + AppMapBoxBaseConfig.getInstance().getAmapAppKey() + "&type=&location=&city=&datatype=all&keywords=";
    /**
     * Reverse-geocode query (radius 1000, extensions=all) ending in location=, to which callers
     * append "longitude,latitude".
     */
    private static String geocodeUrl = com.calsaren.combase.net.BaseUrl.amapRestUrl + "v3/geocode/regeo?key=" + AppMapBoxBaseConfig.getInstance().getAmapAppKey() + "&poitype=&radius=1000&extensions=all&batch=false&roadlevel=0&location=";

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static OkHttpUtils getInstance() {
        if (okHttpUtils == null) {
            synchronized (OkHttpUtils.class) {
                if (okHttpUtils == null) {
                    okHttpUtils = new OkHttpUtils();
                }
            }
        }
        return okHttpUtils;
    }

    public OkHttpUtils() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
    }


    /**
     * 搜地址
     *
     * @param value
     * @param listener
     */
    public void startTipsSearch(String value, OnSearchTipCallBackListener listener) {
        // Uri.encode percent-escapes the search text, e.g. "a b" becomes "a%20b", so spaces and
        // '&' cannot break the query string.
        String url = tipsUrl + Uri.encode(value);
        AknMapViewConfig.println("url is " + url);
        // A new default client per search, so this request does not share mOkHttpClient's
        // connection pool.
        OkHttpClient client = new OkHttpClient();
        // The Authorization header carries the raw user token with no "JWT " prefix.
        Request request = new Request.Builder().
                addHeader("Authorization", AppBaseMapConfig.getUserToken()).
                url(url).get().build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Enqueue callbacks run on an OkHttp worker thread, so the listener is called off
                // the main thread here and in onResponse.
                AknMapViewConfig.println("onFailure is " + e.toString());
                //失败回调
                if (listener != null) {
                    listener.onSearchTipListener(false, null, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it can be read only once; the text is kept for
                // logging and parsing.
                String result = response.body().string();
                AknMapViewConfig.println("onResponse is " + result);
                Gson gson = new Gson();
                AMapTipsListBean aMapTipsListBean = null;
                try {
                    // A parse error leaves the bean null, which sends control to the failure
                    // branch below.
                    aMapTipsListBean = gson.fromJson(result, AMapTipsListBean.class);
                } catch (JsonParseException e) {
                    AknMapViewConfig.println("onResponse parse error " + e.toString());
                }
                // Only status "1" counts as success; any other status or an unparsable body
                // reports failure with the search text.
                if (aMapTipsListBean != null && "1".equals(aMapTipsListBean.getStatus())) {
                    AknMapViewConfig.println("onResponse status is  " + aMapTipsListBean.getStatus());
                    List<TipsBean> tipsBeans = new ArrayList<>();
                    // Keeps only tips with a usable location. Location is an untyped field because
                    // it may arrive as a string or as an array, e.g. "116.48,39.99" is kept while
                    // "", [] or a missing value are dropped; any other type is kept.
                    for (TipsBean tipsBean : aMapTipsListBean.getTips()) {
                        if (tipsBean.getLocation() != null) {
                            if (tipsBean.getLocation() instanceof String) {
                                if (!tipsBean.getLocation().equals("")) {
                                    tipsBeans.add(tipsBean);
                                }
                            } else if (tipsBean.getLocation() instanceof ArrayList) {
                                if (tipsBean.getLocation() != null && ((ArrayList<?>) tipsBean.getLocation()).size() != 0) {
                                    tipsBeans.add(tipsBean);
                                }
                            } else {
                                tipsBeans.add(tipsBean);
                            }
                        }
                    }
                    AknMapViewConfig.println("onResponse is  " + tipsBeans.toString());
                    if (listener != null) {
                        listener.onSearchTipListener(true, tipsBeans, "");
                    }
                } else {
                    // Same message is logged and passed to the listener so the caller can show
                    // which keyword failed.
                    AknMapViewConfig.println(value + " 检索失败~ ");
                    if (listener != null) {
                        listener.onSearchTipListener(false, null, value + " 检索失败~ ");
                    }
                }
            }
        });

    }


    /**
     * 逆地理编码
     *
     * @param latitude
     * @param longitude
     * @param listener
     */
    public void inverseGeocoding(double latitude, double longitude, OnInverseGeocodingCallBackListener listener) {
        // AMap expects longitude first, e.g. latitude 39.9 and longitude 116.4 give
        // "...location=116.4,39.9".
        String url = geocodeUrl + longitude + "," + latitude;
        // A null token means no Authorization header is added to this GET.
        Call call = getOkHttpGetMethodCall(url, null);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onGeocodeListener(false, null, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                AknMapViewConfig.println("onResponse is " + result);
                // Success is reported for every HTTP response whatever its status code; the bean's
                // own status is left for the listener to check.
                GeocodingResultBean geocodingResultBean = JsonUtils.fromJson(result, GeocodingResultBean.class);
                if (listener != null) {
                    listener.onGeocodeListener(true, geocodingResultBean, null);
                }
            }
        });
    }

    /**
     * 逆地理编码
     *
     * @param latitude
     * @param longitude
     * @return
     */
    public GeocodingResultBean inverseGeocoding(double latitude, double longitude) {
        // Synchronous variant: execute() blocks the calling thread, so on Android it must run off
        // the main thread.
        String url = geocodeUrl + longitude + "," + latitude;
        Call call = getOkHttpGetMethodCall(url, null);
        try {
            Response response = call.execute();
            String result = response.body().string();
            GeocodingResultBean geocodingResultBean = JsonUtils.fromJson(result, GeocodingResultBean.class);
            return geocodingResultBean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 提交新增地图数据数据
     *
     * @param url
     * @param uid
     * @param systemId
     * @param data
     * @param nonce
     */
    public void postFieldDataToServer(String url, String uid, String systemId, String data, String nonce, OnResponseListener listener) {
        // The try also catches errors thrown while building the request, e.g. an invalid url makes
        // Request.Builder throw IllegalArgumentException, which is reported through the listener.
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("uid", uid);
            formBuilder.add("systemId", systemId);
            formBuilder.add("data", data);
            formBuilder.add("nonce", nonce);
            // Null token makes the POST builder fall back to the user token from AppBaseMapConfig.
            Call call = getOkHttpPostMethodCall(url, null, formBuilder);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //失败回调
                    if (listener != null) {
                        listener.onResponseListener(false, "", e.toString());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read before the status check so it is consumed on both paths.
                    String result = response.body().string();
                    // Only 403 is treated as failure; any other code, e.g. 500, is passed on as
                    // success with its body.
                    if (response.code() == 403) {
                        // Raises the login prompt; the listener still gets "403" as the message.
                        handleNoTokenMethod(response.code(), "");
                        if (listener != null) {
                            listener.onResponseListener(false, "", "403");
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onResponseListener(true, result, "");
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onResponseListener(false, "", e.toString());
            }
        }
    }

    /**
     * 更新矢量地图数据
     *
     * @param url
     * @param formBuilder
     * @param listener
     */
    public void postUpdateFieldDataToServer(String url, FormBody.Builder formBuilder, OnResponseListener listener) {
        // Same flow as postFieldDataToServer, but the caller fills the form fields.
        try {
            Call call = getOkHttpPostMethodCall(url, null, formBuilder);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //失败回调
                    if (listener != null) {
                        listener.onResponseListener(false, "", e.toString());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    if (response.code() == 403) {
                        handleNoTokenMethod(response.code(), "");
                        if (listener != null) {
                            listener.onResponseListener(false, "", "403");
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onResponseListener(true, result, "");
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onResponseListener(false, "", e.toString());
            }
        }
    }

    /**
     * 修改地图面积单位
     *
     * @param url
     * @param uid
     * @param systemId
     * @param areaUnit
     * @param listener
     */
    public void postFieldAreaUnitToServer(String url, String uid, String systemId, String areaUnit, OnResponseListener listener) {
        // Same flow as postFieldDataToServer with uid, systemId and areaUnit as form fields.
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("uid", uid);
            formBuilder.add("systemId", systemId);
            formBuilder.add("areaUnit", areaUnit);
            Call call = getOkHttpPostMethodCall(url, null, formBuilder);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //失败回调
                    if (listener != null) {
                        listener.onResponseListener(false, "", e.toString());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    if (response.code() == 403) {
                        handleNoTokenMethod(response.code(), "");
                        if (listener != null) {
                            listener.onResponseListener(false, "", "403");
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onResponseListener(true, result, "");
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onResponseListener(false, "", e.toString());
            }
        }
    }

    /**
     * 构建GET请求
     *
     * @param url
     * @param token
     * @return
     */
    private Call getOkHttpGetMethodCall(String url, String token) {
        // Creates a client with 15 s connect and 20 s read timeouts only if none exists yet.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS).build();
        }
        Request.Builder builder = new Request.Builder();
        if (!ObjectUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "JWT " + token);
        }
        // Asks the server to close the connection after the response, so it is not kept for reuse.
        builder.addHeader("Connection", "close");
        Request request = builder.url(url).get().build();
        return mOkHttpClient.newCall(request);
    }

    /**
     * 构建POST表单请求
     *
     * @param url
     * @param token
     * @param params
     * @return
     */
    private Call getOkHttpPostMethodCall(String url, String token, FormBody.Builder params) {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        Request.Builder requestBuilder = new Request.Builder();
        // Uses the given token when non-empty, otherwise the user token, in both cases with no
        // "JWT " prefix.
        requestBuilder.addHeader("Authorization", ObjectUtils.isEmpty(token) ? AppBaseMapConfig.getUserToken() : token);

        Request request = requestBuilder.url(url)
                .post(params.build())
                .build();
        return mOkHttpClient.newCall(request);
    }


    /**
     * Runs on the UI thread because the dialog must be shown there while callers sit on OkHttp
     * threads. The flag makes concurrent 403s show one prompt; it is set before the status check,
     * so any status code passed in sets it.
     */
    public static void handleNoTokenMethod(int statusCode, String responseStr) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppBaseMapConfig.getIsOpenLoginPage()) {
                    return;
                }
                AppBaseMapConfig.setIsOpenLoginPage(true);
                if (statusCode == 403)
                    showLoginWatchDialog();
            }
        });
    }


    /**
     * 显示登录提示dialog
     */
    private static void showLoginWatchDialog() {
        // The dialog is attached to whatever activity is currently on top.
        CommonMapWatchDialog.Builder builder = new CommonMapWatchDialog.Builder(ActivityUtils.getTopActivity());
        CommonMapWatchDialog mWatchDialog = builder
                .setIsAutoDismiss(true)
                .setOnClickCallBackListener(new CommonMapWatchDialog.OnClickCallBackListener() {
                    @Override
                    public void onConfirm(String value) {
                        Intent mIntent = new Intent();
                        // Passes isCanBack=false to the login screen.
                        mIntent.putExtra("isCanBack", false);
                        // The login activity is found by class name under the app's package, e.g.
                        // package com.example.app gives
                        // com.example.app.ui.common.activity.LoginActivity.
                        mIntent.setComponent(new ComponentName(Utils.getApp().getPackageName(), Utils.getApp().getPackageName() + ".ui.common.activity.LoginActivity"));
                        ActivityUtils.startActivity(mIntent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).builder(293);
        builder.setTitle("温馨提示", null);
        if (!mWatchDialog.isShowing()) {
            mWatchDialog.show();
        }
    }


    /**
     * Reports tips that have a location, or null with an error text on failure.
     */
    public interface OnSearchTipCallBackListener {
        void onSearchTipListener(boolean isSuccess, List<TipsBean> tipsBeans, String message);
    }

    /**
     * Reports the parsed reverse-geocode result; message is null on success.
     */
    public interface OnInverseGeocodingCallBackListener {
        void onGeocodeListener(boolean isSuccess, GeocodingResultBean geocodingBean, String message);
    }

    /**
     * Reports the raw response body on success, or an empty body with the error text or "403".
     */
    public interface OnResponseListener {
        void onResponseListener(boolean isSuccess, String result, String message);
    }

}
