/*
 * Callbacks keyed by an int request tag: the data and error handlers are required, while
 * doOnSubscribe, doFinally and onProgress default to doing nothing.
 */
package com.calsaren.combase.utils.common;

public abstract class AsyncObservableCallBackListener {

    public void doOnSubscribe(int rx_request_object) {

    }

    public void doFinally(int rx_request_object) {

    }

    public abstract <T> void onSubscribe(int rx_request_object, T data);

    public abstract void onError(int rx_request_object, String message);

    public void onProgress(long current, long total, long big) {

    }
}
