/*
 * Runs RxHttp and RxJava requests and reports their outcomes to caller callbacks. The plain and
 * raw-string pipelines switch results to the Android main thread. They call doOnSubscribe and
 * doFinally hooks, then pass the response or a converted ErrorInfo to the callback. The upload and
 * download helpers build form or GET requests and forward progress on the main-thread scheduler.
 * They report only success, error and optional progress. Every path checks the static log flag at
 * each emission. Every path either runs unbound or, when a LifecycleOwner is given, is bound to it
 * through RxLife. Errors always pass through OnError, which converts the Throwable before the
 * callback sees it.
 */
package com.calsaren.combase.net;

import androidx.lifecycle.LifecycleOwner;

import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.OnError;
import com.blankj.utilcode.util.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;
import rxhttp.RxHttpNoBodyParam;

public class RxHttpWrapperBaseUtils {

    /**
     * Static and shared by every request. It is read when each result or error arrives, not at
     * subscribe time, so turning it off also silences requests already in flight.
     */
    private static boolean mIsShowLog = true;

    public static boolean isShowLog() {
        return mIsShowLog;
    }

    public static void setIsShowLog(boolean isShowLog) {
        mIsShowLog = isShowLog;
    }


    /**
     * With no arguments the string is returned untouched instead of going through String.format.
     * For example, "50%" comes back as is, while String.format("50%") would throw. format("%d
     * items", 3) gives "3 items".
     */
    protected static String format(String strResId, Object... formatArgs) {
        return (formatArgs != null && formatArgs.length != 0) ? String.format(strResId, formatArgs) : strResId;
    }


    public static <T> void commonBaseRxHttp(Observable<Response<T>> rxHttpObservable, LifecycleOwner owner,
                                            RxHttpCallBack callBack) {
        // A null observable is a silent no-op: no hook or callback of any kind fires, so a caller
        // that shows a loader in doOnSubscribe never has to hide it.
        if (rxHttpObservable == null) {
            return;
        }
        // The hooks sit after observeOn, so doFinally runs on the main thread after an error or
        // completion. doFinally also fires when RxLife disposes the stream, which lets callers
        // reset loading state even when the screen goes away first.
        Observable<Response<T>> doFinally = rxHttpObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (callBack != null) {
                        callBack.doOnSubscribe();
                    }
                })
                .doFinally(() -> {
                    if (callBack != null) {
                        callBack.doFinally();
                    }
                });
        // Without an owner nothing disposes the subscription, so the callback can still fire after
        // the screen that started the request is gone.
        if (owner == null) {
            doFinally.subscribe(response -> {
                if (mIsShowLog) {
                    LogUtils.d("==>subscribe-->" + response.toString());
                }
                if (callBack != null) {
                    callBack.onSubscribe(response);
                }
            }, (OnError) errorInfo -> {
                if (mIsShowLog) {
                    LogUtils.d("==>error-->" + errorInfo.toString());
                }
                if (callBack != null) {
                    callBack.onError(errorInfo);
                }
            });
        } else {
            // RxLife.as ties the subscription to the owner's lifecycle, so the callbacks stop once
            // that lifecycle ends.
            doFinally.as(RxLife.as(owner))
                    .subscribe(response -> {
                        if (mIsShowLog) {
                            LogUtils.d("==>subscribe-->" + response.toString());
                        }
                        if (callBack != null) {
                            callBack.onSubscribe(response);
                        }
                    }, (OnError) errorInfo -> {
                        if (mIsShowLog) {
                            LogUtils.d("==>error-->" + errorInfo.toString());
                        }
                        if (callBack != null) {
                            callBack.onError(errorInfo);
                        }
                    });
        }
    }


    /**
     * This is the same pipeline as commonBaseRxHttp, for a raw string result: without an owner
     * the request runs unbound, with one RxLife binds it to the owner.
     */
    public static void commonBaseRxHttpToJsonString(Observable<String> rxHttpObservable, LifecycleOwner owner,
                                                    RxHttpCallBack callBack) {
        if (rxHttpObservable == null) {
            return;
        }
        Observable<String> doFinally = rxHttpObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (callBack != null) {
                        callBack.doOnSubscribe();
                    }
                })
                .doFinally(() -> {
                    if (callBack != null) {
                        callBack.doFinally();
                    }
                });
        // The success and error handlers are built once and shared by both subscribe branches
        // below. The raw string is passed to the same onSubscribe callback that commonBaseRxHttp
        // uses for Response objects.
        Consumer<String> onSuccess = result -> {
            if (mIsShowLog) {
                LogUtils.d("==>subscribe-->" + result.toString());
            }
            if (callBack != null) {
                callBack.onSubscribe(result);
            }
        };
        // An OnError lambda implements onError(ErrorInfo). Its default accept does the
        // Throwable-to-ErrorInfo conversion before this body runs.
        OnError onError = errorInfo -> {
            if (mIsShowLog) {
                LogUtils.d("==>error-->" + errorInfo.toString());
            }
            if (callBack != null) {
                callBack.onError(errorInfo);
            }
        };
        if (owner == null) {
            doFinally.subscribe(onSuccess, onError);
        } else {
            doFinally.as(RxLife.as(owner)).subscribe(onSuccess, onError);
        }
    }

    /**
     * 不需要上传显示进度的上传
     */
    public static void commonUpLoadRxHttp(RxHttpFormParam upLoadRxHttp, LifecycleOwner owner,
                                          RxHttpLoadCallBack callBack) {
        // Both public upload entry points only choose the progress flag. All request work happens
        // in commonBaseUpLoadRxHttp.
        commonBaseUpLoadRxHttp(false, upLoadRxHttp, owner, callBack);
    }

    /**
     * 需要上传显示进度的上传
     */
    public static void commonUpLoadProgressRxHttp(RxHttpFormParam upLoadRxHttp, LifecycleOwner owner,
                                                  RxHttpLoadCallBack callBack) {
        commonBaseUpLoadRxHttp(true, upLoadRxHttp, owner, callBack);
    }

    /**
     * 上传单个文件 不需要文件参数
     */
    public static void commonUpLoadFileRxHttp(boolean isShowProgress, String url, String keyName, File file,
                                              LifecycleOwner owner, RxHttpLoadCallBack callBack) {
        // Builds a multipart POST in which keyName is the form field that carries the file.
        RxHttpFormParam upload = RxHttp.postForm(url)
                .addFile(keyName, file);
        commonBaseUpLoadRxHttp(isShowProgress, upload, owner, callBack);
    }


    /**
     * 上传单个文件 带文件参数
     */
    public static void commonUpLoadFileRxHttp(boolean isShowProgress, String url, String keyName, File file,
                                              HashMap<String, String> params, LifecycleOwner owner,
                                              RxHttpLoadCallBack callBack) {
        // Text params are added after the file, into the same form body.
        RxHttpFormParam upload = RxHttp.postForm(url)
                .addFile(keyName, file)
                .addAll(params);
        commonBaseUpLoadRxHttp(isShowProgress, upload, owner, callBack);
    }

    /**
     * 上传多个文件 不需要参数
     */
    public static void commonUpLoadFilesRxHttp(boolean isShowProgress, String url, HashMap<String, File> fileMap,
                                               LifecycleOwner owner, RxHttpLoadCallBack callBack) {

        // Each map key becomes the form field name for its file.
        RxHttpFormParam upload = RxHttp.postForm(url)
                .addAll(fileMap);
        commonBaseUpLoadRxHttp(isShowProgress, upload, owner, callBack);
    }

    /**
     * 上传多个文件 带文件参数
     */
    public static void commonUpLoadFilesRxHttp(boolean isShowProgress, String url, HashMap<String, File> fileMap,
                                               HashMap<String, String> params, LifecycleOwner owner,
                                               RxHttpLoadCallBack callBack) {

        RxHttpFormParam upload = RxHttp.postForm(url)
                .addAll(fileMap)
                .addAll(params);

        commonBaseUpLoadRxHttp(isShowProgress, upload, owner, callBack);
    }

    private static void commonBaseUpLoadRxHttp(boolean isShowProgress, RxHttpFormParam upLoadRxHttp,
                                               LifecycleOwner owner, RxHttpLoadCallBack callBack) {
        // Same null rule as the other pipelines: no request is made and the callback is never
        // called.
        if (upLoadRxHttp == null) {
            return;
        }
        // Progress listening is always attached. The flag only decides whether values reach the
        // callback. This pipeline has no doOnSubscribe or doFinally hooks, so callers get only
        // progress, success and error.
        Observable<String> upLoadRxHttpObservable = upLoadRxHttp
                .upload(AndroidSchedulers.mainThread(), progress -> {
                    if (isShowProgress && callBack != null) {
                        // The arguments passed are current size, total size and the progress value
                        // exactly as RxHttp's progress object reports them.
                        callBack.onProgress(progress.getCurrentSize(), progress.getTotalSize(), progress.getProgress());
                    }
                })
                .asString();

        Consumer<String> onSuccess = result -> {
            if (mIsShowLog) {
                LogUtils.d("upload subscribe-->" + result);
            }
            if (callBack != null) {
                callBack.onSuccess(result);
            }
        };
        OnError onError = errorInfo -> {
            if (mIsShowLog) {
                LogUtils.d("upload error-->" + errorInfo.toString());
            }
            if (callBack != null) {
                callBack.onError(errorInfo);
            }
        };
        if (owner == null) {
            upLoadRxHttpObservable.subscribe(onSuccess, onError);
        } else {
            upLoadRxHttpObservable.as(RxLife.as(owner)).subscribe(onSuccess, onError);
        }
    }

    /**
     * 不需要进度
     */
    public static void commonDownLoadRxHttp(RxHttpNoBodyParam downLoadRxHttp, String filePath, LifecycleOwner owner,
                                            RxHttpLoadCallBack callBack) {
        // Both public RxHttpNoBodyParam download entry points only choose the progress flag.
        commonBaseDownLoadRxHttp(false, downLoadRxHttp, filePath, owner, callBack);
    }

    /***
     * 需要进度
     */
    public static void commonDownLoadProgressRxHttp(RxHttpNoBodyParam downLoadRxHttp, String filePath, LifecycleOwner owner,
                                                    RxHttpLoadCallBack callBack) {
        commonBaseDownLoadRxHttp(true, downLoadRxHttp, filePath, owner, callBack);
    }


    /**
     * 通过url下载，是否显示进度由参数决定
     */
    public static void commonDownLoadRxHttp(boolean downloadProgress, String url, String filePath, LifecycleOwner owner,
                                            RxHttpLoadCallBack callBack) {
        // Builds a plain GET for the url and lets the caller choose progress reporting.
        commonBaseDownLoadRxHttp(downloadProgress, RxHttp.get(url), filePath, owner, callBack);
    }

    private static void commonBaseDownLoadRxHttp(boolean isShowProgress, RxHttpNoBodyParam downLoadRxHttp,
                                                 String filePath, LifecycleOwner owner, RxHttpLoadCallBack callBack) {
        // A null request is ignored without any callback.
        if (downLoadRxHttp == null) {
            return;
        }
        // The response is written to filePath, and the string that asDownload emits goes to
        // onSuccess. Progress updates arrive on the main-thread scheduler.
        Observable<String> downloadObservable = downLoadRxHttp.asDownload(filePath, AndroidSchedulers.mainThread(),
                progress -> {
                    if (isShowProgress && callBack != null) {
                        callBack.onProgress(progress.getCurrentSize(), progress.getTotalSize(), progress.getProgress());
                    }
                });

        Consumer<String> onSuccess = result -> {
            if (mIsShowLog) {
                LogUtils.d("download subscribe-->" + result);
            }
            if (callBack != null) {
                callBack.onSuccess(result);
            }
        };
        OnError onError = errorInfo -> {
            if (mIsShowLog) {
                LogUtils.d("download error-->" + errorInfo.toString());
            }
            if (callBack != null) {
                callBack.onError(errorInfo);
            }
        };
        // This follows the same rule as the other pipelines: unbound without an owner,
        // lifecycle-bound with one.
        if (owner == null) {
            downloadObservable.subscribe(onSuccess, onError);
        } else {
            downloadObservable.as(RxLife.as(owner)).subscribe(onSuccess, onError);
        }
    }

}
