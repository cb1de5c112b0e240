/*
 * Builds RxHttp requests for the map module: the same AMap input-tip query as OkHttpUtils, plus
 * form, JSON and GET calls for field data, partitioned fields and tile-service URL lists.
 * startTipsSearch subscribes itself, delivers the raw JSON string on the main thread and ties the
 * subscription to a LifecycleOwner. Every other method returns an Observable that the caller must
 * subscribe to and schedule.
 */
package com.calsaren.base.map.net;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.calsaren.base.map.AppMapBoxBaseConfig;
import com.calsaren.base.map.bean.CircledFieldListBean;
import com.calsaren.base.map.bean.CommonMapResultBean;
import com.calsaren.base.map.bean.PostFieldBean;
import com.calsaren.base.map.config.MapConstant;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.OnError;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import rxhttp.RxHttp;

/**
 * rxHttp实现
 */
public class RxHttpMapUtils {

    /**
     * Shared instance created on first getInstance call.
     */
    private static RxHttpMapUtils rxHttpMapUtils;
    /**
     * Turns on debug logging in startTipsSearch.
     */
    private boolean mIsShowLog = true;
    /**
     * Same input-tips URL as in OkHttpUtils, with the key read once at class load.
     */
    private static String tipsUrl = com.calsaren.combase.net.BaseUrl.amapRestUrl + "v3/assistant/inputtips?output=JSON&key=" + AppMapBoxBaseConfig.getInstance().getAmapAppKey() + "&type=&location=&city=&datatype=all&keywords=";
    private static String geocodeUrl = com.calsaren.combase.net.BaseUrl.amapRestUrl + "v3/geocode/regeo?key=" + AppMapBoxBaseConfig.getInstance().getAmapAppKey() + "&poitype=&radius=1000&extensions=all&batch=false&roadlevel=0&location=";

    public static RxHttpMapUtils getInstance() {
        if (rxHttpMapUtils == null) {
            synchronized (RxHttpMapUtils.class) {
                if (rxHttpMapUtils == null) {
                    rxHttpMapUtils = new RxHttpMapUtils();
                }
            }
        }
        return rxHttpMapUtils;
    }


    /**
     * 地址搜索
     *
     * @param value    值
     * @param owner    owner
     * @param listener 结果
     */
    public void startTipsSearch(String value, LifecycleOwner owner, OnSearchTipCallBackListener listener) {
        // setAssemblyEnabled(false) keeps the app's shared request parameters off this AMap URL.
        // RxLife.as(owner) disposes the subscription with the owner's lifecycle, so callbacks stop
        // once it ends.
        RxHttp.get(tipsUrl + Uri.encode(value))
                .setAssemblyEnabled(false)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                })
                .as(RxLife.as(owner))
                .subscribe(data -> {
                            if (mIsShowLog) {
                                LogUtils.d("==>subscribe-->" + data);
                            }
                            if (listener != null) {
                                // Hands over the raw JSON text without parsing or a status check;
                                // the name tipsBeans in the interface holds this string.
                                listener.onSearchTipListener(true, data, null);
                            }
                        },
                        (OnError) error -> {
                            if (mIsShowLog) {
                                LogUtils.d("==>error-->" + error.toString());
                            }
                            if (listener != null) {
                                // Any error reports failure with the search text in the message.
                                listener.onSearchTipListener(false, null, value + " 检索失败~ ");
                            }
                        });
    }

    /**
     * The same tips request with no thread switch or subscription, for callers that compose their
     * own chain.
     */
    public Observable<String> getTipsSearch(String value) {
        return RxHttp.get(tipsUrl + Uri.encode(value)).setAssemblyEnabled(false).asString();
    }



    /**
     * Form POST with only areaUnit; asResponse parses the app's Response wrapper around
     * CommonMapResultBean.
     */
    public Observable<Response<CommonMapResultBean>> setFieldAreaUnit(String url, String areaUnit) {
        return RxHttp.postForm(url)
                .add("areaUnit", areaUnit)
                .asResponse(CommonMapResultBean.class);
    }


    /**
     * 提交新增地图数据数据
     *
     * @param url    url
     * @param params params
     * @param data   data
     * @return observable
     */
    public Observable<Response<String>> createFieldDataToServer(String url, HashMap<String, Object> params, List<PostFieldBean> data) {
        // JSON body made of all params plus the field list under "data".
        return RxHttp.postJson(url).addAll(params).
                add("data", data)
                .asResponse(String.class);

    }

    /**
     * 修改对应地图数据
     *
     * @param url    url
     * @param params params
     * @return observable
     */
    public Observable<Response<String>> updateFieldDataToServer(String url, HashMap<String, Object> params) {
        // JSON body made of params only, parsed into the Response wrapper with a String payload.
        return RxHttp.postJson(url).addAll(params)
                .asResponse(String.class);

    }

    /**
     * 获取分区地块
     *
     * @param url    url
     * @param params params
     * @return observable
     */
    public Observable<Response<List<CircledFieldListBean>>> getCircledFieldList(String url, HashMap<String, Object> params) {
        // GET with params added as query parameters; the payload is parsed as a list of
        // CircledFieldListBean.
        return RxHttp.get(url).addAll(params).asResponseList(CircledFieldListBean.class);
    }

    /**
     * 获取web 可视化瓦片地址
     *
     * @param url
     * @param params
     * @return
     */
    public Observable<Response<List<String>>> getWebMapTileServiceRGBList(String url, HashMap<String, Object> params) {
        // A null or empty url falls back to MapConstant.WEB_MAP_TILE_SERVICE_RBG_LIST_URL.
        return RxHttp.get(ObjectUtils.isEmpty(url) ? MapConstant.WEB_MAP_TILE_SERVICE_RBG_LIST_URL : url).
                addAll(params).asResponseList(String.class);
    }

    /**
     * Receives the raw tips JSON as a string, or null with an error text on failure.
     */
    public interface OnSearchTipCallBackListener {
        void onSearchTipListener(boolean isSuccess, String tipsBeans, String message);
    }

}
