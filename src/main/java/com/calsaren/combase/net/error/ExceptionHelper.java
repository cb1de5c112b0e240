/*
 * Classifies any Throwable into an ErrorInfo with a code from ErrorParams and a localized message
 * from app resources, checking exception types in a fixed order. An HTTP 403 with a readable body
 * also triggers a re-login prompt. That prompt runs through HandlerUtil, shows at most one dialog
 * until AppBaseInfoConfig's login-page flag is cleared, and on confirm restarts the app at its
 * login activity. isNetworkConnected refines the unknown-host case. Logging is controlled by a
 * static flag whose accessors are instance methods.
 */
package com.calsaren.combase.net.error;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calsaren.combase.BaseApplication;
import com.calsaren.combase.R;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.dialog.CommonWatchDialog;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.common.JsonUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

import rxhttp.wrapper.exception.ParseException;

public class ExceptionHelper {

    /**
     * Static, so any instance's setIsShowLog changes logging for every call to handleException.
     */
    private static boolean mIsShowLog = true;

    /**
     * Never returns null. The first matching branch wins, so order matters: ConnectException
     * extends SocketException and must be tested first, or it would map to 11002 instead of 11001.
     * A null argument matches no instanceof check and becomes Error_Other_Exception.
     */
    public static <T extends Throwable> ErrorInfo handleException(T e) {
        ErrorInfo errorInfo = new ErrorInfo();
        if (mIsShowLog) {
            if (e == null) {
                LogUtils.d("handleException throwable is null .");
            } else {
                LogUtils.d("handleException throwable is " + Log.getStackTraceString(e));
            }
        }

        // The message starts empty, and the HttpException branch with a non-empty body leaves it
        // empty on purpose, so ErrorInfo.show() falls back to the exception's own message.
        String errorMSG = "";
        int errorCode;

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            errorCode = ErrorParams.Error_Service;
            try {
                // If reading the body throws IOException, the catch keeps code Error_Service and
                // uses the service_exception text.
                String errorBody = new String(httpException.response().errorBody().bytes());
                if (!TextUtils.isEmpty(errorBody)) {
                    // Only a 403 body is parsed into a Response. Its result and msg go to
                    // handleNoTokenMethod, which shows the dialog only when that result is also
                    // 403.
                    if (httpException.code() == ErrorParams.Http_403) {
                        Response response = JsonUtils.fromJson(errorBody, Response.class);
                        handleNoTokenMethod(response.getResult(),response.getMsg());
                    }
                    errorCode = ErrorParams.Http_0;
                } else {
                    errorMSG = BaseApplication.getBaseInstance().getResources().getString(R.string.service_exception);
                }
            } catch (IOException ioException) {
                errorMSG = BaseApplication.getBaseInstance().getResources().getString(R.string.service_exception);
            }

        } else if (e instanceof ParseException) {
            // The localized message is parsed as the code. A non-numeric one throws
            // NumberFormatException out of this method, and getErrorInfo catches it. If the
            // localized message is "4001" and getMessage is empty, both code and message become
            // 4001.
            errorCode = Integer.valueOf(e.getLocalizedMessage());
            errorMSG = e.getMessage();
            if (TextUtils.isEmpty(errorMSG)) {
                errorMSG = errorCode + "";
            }
        } else if (e instanceof UnknownHostException) {
            errorCode = ErrorParams.Error_Host_Parse;
            // The same exception gets different text depending on connectivity. With no active
            // network the network_error string is used, and otherwise the notify_no_network
            // string.
            if (!isNetworkConnected(BaseApplication.getBaseInstance())) {
                errorMSG = BaseApplication.getBaseInstance().getResources().getString(R.string.network_error);
            } else {
                errorMSG = BaseApplication.getBaseInstance().getResources().getString(R.string.notify_no_network);
            }
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            errorCode = ErrorParams.Error_Request_Timeout;
            errorMSG = BaseApplication.getBaseInstance().getResources().getString(R.string.network_time_out);
        } else if (e instanceof ConnectException) {
            errorCode = ErrorParams.Error_Network_disconnected;
            errorMSG = BaseApplication.getBaseInstance().getResources().getString(R.string.network_suck_up);
        } else if (e instanceof SocketException) {
            errorCode = ErrorParams.Error_Network_Exception;
            errorMSG = BaseApplication.getBaseInstance().getResources().getString(R.string.network_exception);
        } else if (e instanceof JsonSyntaxException || e instanceof JsonParseException || e instanceof NumberFormatException) {
            errorCode = ErrorParams.Error_Parsing_Failed;
            errorMSG = BaseApplication.getBaseInstance().getResources().getString(R.string.data_parse_failed);
        } else {
            errorCode = ErrorParams.Error_Other_Exception;
            errorMSG = BaseApplication.getBaseInstance().getResources().getString(R.string.other_exception);
        }


        errorInfo.setErrorCode(errorCode);
        errorInfo.setErrorMsg(errorMSG);
        errorInfo.setThrowable(e);
        return errorInfo;
    }

    /**
     * 处理无token请求
     */
    public static void handleNoTokenMethod(int httpCode, String errMessage) {
        // The flag check and set happen inside the Runnable, so the first call sets the flag and
        // later calls return early until setIsOpenLoginPage(false) is called. The flag is set even
        // when httpCode is not 403.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppBaseInfoConfig.getIsOpenLoginPage()) {
                    return;
                }
                AppBaseInfoConfig.setIsOpenLoginPage(true);
                if (httpCode == ErrorParams.Http_403) {
                    showLoginWatchDialog();
                }
            }
        });

    }

    /**
     * 显示重新登录弹框
     */
    private static void showLoginWatchDialog() {
        // The dialog is attached to whatever activity ActivityUtils reports as topmost when it
        // runs.
        CommonWatchDialog.Builder builder = new CommonWatchDialog.Builder(ActivityUtils.getTopActivity());
        CommonWatchDialog dialog = builder.setIsAutoDismiss(true)
                .setOnClickCallBackListener(new CommonWatchDialog.OnClickCallBackListener() {
                    @Override
                    public void onConfirm(CommonWatchDialog.DialogType type, String message) {
                        // This closes every open activity (the login page is not open yet), then
                        // opens LoginActivity by component name, so that class must exist at the app package plus
                        // ".ui.common.activity.LoginActivity".
                        ActivityUtils.finishAllActivities();
                        Bundle bundle = new Bundle();
                        // These extras are handed unchanged to the login activity started below.
                        bundle.putBoolean("isCanBack", false);
                        bundle.putInt("param_key", -1);
                        bundle.putInt("loginType", 37009);
                        bundle.putBoolean("is_from_key_login",false);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setComponent(new ComponentName(Utils.getApp().getPackageName(),
                                (Utils.getApp().getPackageName()) + ".ui.common.activity.LoginActivity"));
                        ActivityUtils.startActivity(intent);
                    }

                    @Override
                    public void onCancel(CommonWatchDialog.DialogType type) {

                    }
                }).builder(291);
        builder.setTitle("温馨提示", null);
        // This guard keeps a dialog that is already showing from being shown again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * the active network's isAvailable result.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * These are instance methods over static state, so a caller needs an ExceptionHelper object
     * just to toggle the shared log flag.
     */
    public boolean isIsShowLog() {
        return mIsShowLog;
    }

    public void setIsShowLog(boolean isShowLog) {
        ExceptionHelper.mIsShowLog = isShowLog;
    }

}
