/*
 * Callback contract for RxHttp requests. Subclasses must handle a parsed Response<T> and an
 * ErrorInfo. The progress, raw-string, subscribe and finally hooks do nothing unless overridden.
 */
package com.calsaren.combase.net;

import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;

/**
 * Http请求callback回调
 **/
public abstract class RxHttpCallBack {

    /**
     * 进度回调
     */
    public void onProgress(long currentSize, long totalSize, long progress) {

    }

    public abstract <T> void onSubscribe(Response<T> response);  //成功

    public abstract void onError(ErrorInfo error);   // 失败

    public void onSubscribe(String response) {

    }

    public void doOnSubscribe() {

    }

    public void doFinally() {

    }

}
