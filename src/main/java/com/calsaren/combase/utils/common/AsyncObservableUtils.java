/*
 * Runs an RxJava Observable off the main thread and reports its events to an
 * AsyncObservableCallBackListener on the Android main thread. onRxDataBaseOperate wraps the
 * listener in an Observer that passes the caller's int tag with every callback. It then subscribes
 * the source on a new thread and observes on the main thread. getInstance hands out one shared
 * instance, which holds no per-call state.
 */
package com.calsaren.combase.utils.common;

import com.blankj.utilcode.util.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 多线程工具类
 */

public class AsyncObservableUtils {

    /********************************************
     * 属性变量
     ********************************************/
    private static AsyncObservableUtils mInstance;

    /********************************************
     * 公共方法
     ********************************************/
    public static AsyncObservableUtils getInstance() {

        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the locked check stops two threads from each creating one.
        if (null == mInstance) {
            synchronized (AsyncObservableUtils.class) {
                if (null == mInstance) {
                    mInstance = new AsyncObservableUtils();
                }
            }
        }

        return mInstance;
    }

    public <T> void onRxDataBaseOperate(int callbackObject, Observable<T> observable, AsyncObservableCallBackListener callBackListener) {

        Observer<T> mObserver = onCreateObserver(callbackObject, callBackListener);

        onBindingObservable(observable, mObserver);
    }

    /**
     * Each call starts a fresh thread from Schedulers.newThread(), and results hop to the main
     * thread so listeners may touch views.
     */
    private <T> void onBindingObservable(Observable<T> observable, Observer<T> mObserver) {

        /**切换到新的线程，再切换回到主线程*/
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    private <T> Observer<T> onCreateObserver(int callbackObject, AsyncObservableCallBackListener callBackListener) {


        /**二次封装*/
        final Observer<T> mObserver = new Observer<T>() {

            @Override
            public void onSubscribe(Disposable d) {

                if (null == callBackListener) {
                    return;
                }
                callBackListener.doOnSubscribe(callbackObject);
            }

            @Override
            public void onNext(T response) {

                if (null == callBackListener) {
                    return;
                }
                // Each emitted item is checked first. Null, or an empty string, collection or map
                // as ObjectUtils judges it, goes to onError with "response is null" instead of
                // onSubscribe.
                if (ObjectUtils.isNotEmpty(response)) {
                    callBackListener.onSubscribe(callbackObject, response);
                } else {
                    callBackListener.onError(callbackObject, "response is null");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (null == callBackListener) {
                    return;
                }

                // Only the throwable's toString reaches the listener. doFinally is not called
                // here, since RxJava ends a stream with either onError or onComplete.
                callBackListener.onError(callbackObject, e.toString());
            }

            @Override
            public void onComplete() {

                if (null == callBackListener) {
                    return;
                }
                callBackListener.doFinally(callbackObject);
            }
        };


        return mObserver;
    }

}
