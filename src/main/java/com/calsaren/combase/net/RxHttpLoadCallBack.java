package com.calsaren.combase.net;

import com.calsaren.combase.net.error.ErrorInfo;

/**
 * Http请求callback回调
 **/
public abstract class RxHttpLoadCallBack {

    /**
     * 进度回调
     */
    public void onProgress(long currentSize, long totalSize, int progress) {

    }

    /**
     * 成功回调
     *
     * @param response 返回实体
     **/
    public abstract void onSuccess(String response);

    /**
     * 失败回调
     *
     * @param errorMsg 错误信息
     **/
    public abstract void onError(ErrorInfo errorMsg);


}
