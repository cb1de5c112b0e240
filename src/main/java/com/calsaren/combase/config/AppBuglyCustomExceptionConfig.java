/*
 * Reports a handled error to Bugly. Type, source and message are packed into a
 * CustomExceptionBean, serialized to JSON, wrapped in a CustomException and posted with
 * CrashReport.postCatchedException.
 */
package com.calsaren.combase.config;

import com.calsaren.combase.net.bean.CustomException;
import com.calsaren.combase.net.bean.CustomExceptionBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 自定义异常上报
 */
public class AppBuglyCustomExceptionConfig {


    // 是否开启日志
    private static boolean isShowLog;

    /**
     * 错误上报
     *
     * @param type     上报类型
     * @param source   上报来源
     * @param errorMsg 错误信息
     */
    public static void onUploadCustomException(String type, String source, String errorMsg) {
        CustomExceptionBean customExceptionBean = new CustomExceptionBean(type);
        customExceptionBean.setSource(source);
        customExceptionBean.setErrorMsg(errorMsg);
        // The JSON text becomes the exception's message, so all three fields reach the report only
        // through this string.
        String message = GsonUtils.toJson(customExceptionBean);
        if (isShowLog) {
            LogUtils.e("message====>" + message);
        }
        CustomException exception = new CustomException(message);
        CrashReport.postCatchedException(exception);
    }

}
