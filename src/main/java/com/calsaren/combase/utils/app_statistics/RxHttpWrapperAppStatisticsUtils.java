/*
 * Sends usage statistics to a backend as form POSTs: click events, page dwell times and app online
 * time. Each public method builds a shared base parameter map through getBaseParams, adds its own
 * time fields, and passes the map to postAppPageBaseStatistics. That method sends it through the
 * inherited commonBaseRxHttp helper, tied to an optional LifecycleOwner. App online times are also
 * saved in AppBaseInfoConfig before sending and cleared only after a successful response. This
 * lets rePostAppPageStatistics resend a report that never got through.
 */
package com.calsaren.combase.utils.app_statistics;

import androidx.lifecycle.LifecycleOwner;

import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.net.RxHttpCallBack;
import com.calsaren.combase.net.RxHttpWrapperBaseUtils;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;
import com.calsaren.combase.utils.common.DateFormatUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import rxhttp.RxHttp;

public class RxHttpWrapperAppStatisticsUtils extends RxHttpWrapperBaseUtils {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static RxHttpWrapperAppStatisticsUtils rxHttpUtils;
    /**
     * Global switch checked before every upload. When false, postAppPageBaseStatistics returns
     * without building a request.
     */
    private static boolean mOpenStatistics = true;
    /**
     * Controls debug logging of requests, responses and errors. Its default is false, and no
     * method shown sets it.
     */
    private static boolean mShowLog;

    /**
     * Double-checked creation: the null check is repeated inside the class lock, so threads racing
     * here create the instance only once.
     */
    public static RxHttpWrapperAppStatisticsUtils getInstance() {
        if (rxHttpUtils == null) {
            synchronized (RxHttpWrapperAppStatisticsUtils.class) {
                if (rxHttpUtils == null) {
                    rxHttpUtils = new RxHttpWrapperAppStatisticsUtils();
                }
            }
        }
        return rxHttpUtils;
    }

    /**
     * Builds a form POST that has a fixed header and sends each map entry as a form field. It
     * parses the reply as Response<String>, and is executed through commonBaseRxHttp.
     */
    private Observable<Response<String>> postAppStatistics(HashMap<String, Object> param) {
        return RxHttp.postForm("base-api/operate/log/recordlog")
                .addHeader("urlTag", "login_log")
                .addAll(param)
                .asResponse(String.class);
    }

    /**
     * 描述：app点击UI事件发送统计信息
     *
     * @param owner            区分网络请求发起源 酌情使用
     * @param actionCode       uiId
     * @param actionName       uiDescription
     */
    public void postAppClickedStatistics(LifecycleOwner owner, String actionCode, String actionName) {
        // Sends an empty string as the id field.
        postAppClickedStatistics(owner, actionCode, actionName, "");
    }

    public void postAppClickedStatistics(LifecycleOwner owner, String actionCode, String actionName, String id) {
        HashMap<String, Object> paramsMap = getBaseParams("click", actionCode, actionName, id);
        // A click is stamped with the current time at the moment it is posted, not when the tap
        // happened.
        paramsMap.put("actionTime", DateFormatUtils.getCurrentTimeMillis());
        postAppPageBaseStatistics(owner, paramsMap);
    }

    /**
     * 描述：app前后台在线时长发送统计信息
     *
     * @param owner            区分网络请求发起源 酌情使用
     * @param startTime        开始在线的时间戳
     * @param endTime          结束在线的时间戳
     */
    public void postAppPageStatistics(LifecycleOwner owner, String startTime, String endTime) {
        // Uses fixed actionCode and actionName values and an empty id to mark an app-level
        // online-time record.
        HashMap<String, Object> paramsMap = getBaseParams("statistics", "S_APP", "app在线时长", "");
        paramsMap.put("startTime", startTime);
        paramsMap.put("endTime", endTime);
        // The times are saved before the request, so a failed or interrupted upload leaves them
        // stored for rePostAppPageStatistics.
        AppBaseInfoConfig.setAppStartTime(startTime);
        AppBaseInfoConfig.setAppEndTime(endTime);
        postAppPageBaseStatistics(true, owner, paramsMap);
    }

    /**
     * Intended to run after a previous session. Non-empty stored times mean the last app
     * online-time upload never reached the success callback.
     */
    public void rePostAppPageStatistics(LifecycleOwner owner) {
        String startTimeStr = AppBaseInfoConfig.getAppStartTime();
        String endTimeStr = AppBaseInfoConfig.getAppEndTime();
        if (!ObjectUtils.isEmpty(startTimeStr) && !ObjectUtils.isEmpty(endTimeStr)) {
            LogUtils.d("last App Page Statistics failure, post again");
            HashMap<String, Object> paramsMap = getBaseParams("statistics", "S_APP", "app在线时长", "");
            paramsMap.put("startTime", startTimeStr);
            paramsMap.put("endTime", endTimeStr);
            // Posts with the app-page flag, so a successful resend clears the stored times and a
            // failed one keeps them for the next call.
            postAppPageBaseStatistics(true, owner, paramsMap);
        } else {
            LogUtils.d("last App Page Statistics success");
        }
    }

    /**
     * 描述：页面在线时长发送统计信息
     *
     * @param owner            区分网络请求发起源 酌情使用
     * @param uiId             uiId
     * @param uiDescription    uiDescription
     * @param startTime        页面开始时间戳
     * @param endTime          页面结束时间戳
     */
    public void postPageStatistics(LifecycleOwner owner, String uiId, String uiDescription, String startTime, String endTime) {
        postPageStatistics(owner, uiId, uiDescription, startTime, endTime, "");
    }

    public void postPageStatistics(LifecycleOwner owner, String uiId, String uiDescription, String startTime, String endTime, String terminalId) {
        HashMap<String, Object> paramsMap = getBaseParams("statistics", uiId, uiDescription, terminalId);
        paramsMap.put("startTime", startTime);
        paramsMap.put("endTime", endTime);
        postAppPageBaseStatistics(owner, paramsMap);
    }

    /**
     * Every statistics record carries these keys. The version field is always the literal
     * "android", and the channel comes from AppBaseConstant.
     */
    private HashMap<String, Object> getBaseParams(String actionType, String actionCode, String actionName, String id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("actionCode", actionCode);
        paramsMap.put("actionName", actionName);
        paramsMap.put("version", "android");
        paramsMap.put("actionChannel", AppBaseConstant.channel);
        paramsMap.put("actionType", actionType);
        // An empty id is still sent as a field rather than left out.
        paramsMap.put("id", id);
        return paramsMap;
    }

    private void postAppPageBaseStatistics(LifecycleOwner owner, HashMap<String, Object> paramsMap) {
        // Non-app-page posts never touch the stored online times.
        postAppPageBaseStatistics(false, owner, paramsMap);
    }

    /**
     * isAppPage decides whether a successful response clears the stored start and end times.
     */
    private void postAppPageBaseStatistics(boolean isAppPage, LifecycleOwner owner, HashMap<String, Object> paramsMap) {
        if (!mOpenStatistics) {
            return;
        }

        // Because getBaseParams always adds keys, this guard only blocks a null or empty map
        // passed in directly.
        if (paramsMap == null || ObjectUtils.isEmpty(paramsMap)) {
            return;
        }

        // Any exception thrown while building or subscribing is swallowed and only logged when
        // mShowLog is set. The statistic is dropped, except that app-page times stay stored.
        try {
            Observable<Response<String>> observable = postAppStatistics(paramsMap);
            if (mShowLog) {
                LogUtils.d("AppStatistics====> owner is not null");
            }
            commonBaseRxHttp(observable, owner, new RxHttpCallBack() {
                @Override
                public <T> void onSubscribe(Response<T> response) {
                    // The response is turned into text before the log check, so toString runs even
                    // when logging is off.
                    String responseText = response.toString();
                    if (mShowLog) {
                        LogUtils.d("AppStatistics====>" + responseText);
                    }
                    if (isAppPage) {
                        // 上报成功后清除缓存的在线时长，避免重复补发
                        AppBaseInfoConfig.setAppStartTime("");
                        AppBaseInfoConfig.setAppEndTime("");
                    }
                }

                // On failure nothing is cleared, so app online times stay stored for a later
                // rePostAppPageStatistics.
                @Override
                public void onError(ErrorInfo error) {
                    if (mShowLog) {
                        LogUtils.d("AppStatistics==onError==>" + error.toString());
                    }
                }
            });
        } catch (Exception e) {
            if (mShowLog) {
                LogUtils.d("AppStatistics==Exception==>" + e.toString());
            }
        }
    }
}
