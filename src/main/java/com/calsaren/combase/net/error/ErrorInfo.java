/*
 * Turns a Throwable into an error code, message and the original throwable through
 * ExceptionHelper, and shows messages as toasts. getErrorInfo is the entry point used by OnError.
 * It toasts automatically for the network-range codes 11001 to 11004. If classification itself
 * throws, it falls back to code 11005. Each show variant prefers the stored message over its
 * fallback and always returns true.
 */
package com.calsaren.combase.net.error;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calsaren.combase.BaseApplication;
import com.blankj.utilcode.util.Utils;

public class ErrorInfo {
    private String errorMsg;
    private Integer errorCode;
    private Throwable throwable;

    public static ErrorInfo getErrorInfo(Throwable throwable) {
        ErrorInfo errorInfo = null;
        try {
            errorInfo = ExceptionHelper.handleException(throwable);
            if (errorInfo == null) {
                return null;
            }
            // Only ErrorParams codes 11001 to 11004 toast here. For example, an
            // UnknownHostException maps to 11004 and toasts at once, while a parse failure (11006)
            // stays silent until the caller calls show().
            if (errorInfo.getErrorCode() >= 11001 &&
                    errorInfo.getErrorCode() <= 11004 &&
                    !TextUtils.isEmpty(errorInfo.errorMsg)) {
                Toast.makeText(Utils.getApp(), errorInfo.errorMsg, Toast.LENGTH_SHORT).show();
            }
            return errorInfo;
        } catch (Exception e) {
            if (errorInfo == null) {
                errorInfo = new ErrorInfo();
            }
            errorInfo.setErrorCode(ErrorParams.Error_Other_Exception);
            errorInfo.setErrorMsg("其他类型异常");
            Log.d("ErrorInfo", "getErrorInfo: " + Log.getStackTraceString(e));
        }
        return errorInfo;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean show() {
        // Falls back to the throwable's own message when none was stored. For example, an
        // HttpException with a non-empty body gets an empty errorMsg and so shows the exception
        // message.
        String errorMsg = TextUtils.isEmpty(this.errorMsg) ? throwable.getMessage() : this.errorMsg;
        showToast(errorMsg);
        return true;
    }

    public boolean show(String tipMsg) {
        // The stored message wins, and tipMsg is only used when errorMsg is empty.
        String errorMsg = !TextUtils.isEmpty(this.errorMsg) ? this.errorMsg : tipMsg;
        showToast(errorMsg);
        return true;
    }

    private void showToast(String tipMsg) {
        Toast.makeText(Utils.getApp(), tipMsg, Toast.LENGTH_SHORT).show();
    }

    public boolean show(int tipResId) {
        String errorMsg = TextUtils.isEmpty(this.errorMsg) ?
                BaseApplication.getBaseInstance().getString(tipResId) : this.errorMsg;
        showToast(errorMsg);
        return true;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode
                + ", errorMsg='" + errorMsg + "', throwable="
                + throwable + "}";
    }
}
