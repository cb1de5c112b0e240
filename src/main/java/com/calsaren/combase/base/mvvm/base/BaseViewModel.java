/*
 * Base for view models that run RxJava HTTP requests through RxHttpWrapperBaseUtils and report
 * loading-dialog state to the screen through a LiveData. A screen calls setLifecycleOwner and
 * notifyShowLoadingDialog first. Subclasses then pass an Observable of Response to addCommonRxHttp
 * or addCommonRxHttpLoading, which forward it with the stored owner and a callback. The loading
 * variants wrap the caller's callback so the dialog is set when the request is subscribed and
 * cleared when data, an error or the end arrives, before each event is forwarded. getErrorResponse
 * builds a failed Response locally, for callers that need one without making a request.
 */
package com.calsaren.combase.base.mvvm.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.calsaren.combase.base.mvvm.LoadingDialogBean;
import com.calsaren.combase.base.mvvm.LoadingDialogLiveData;
import com.calsaren.combase.net.RxHttpCallBack;
import com.calsaren.combase.net.RxHttpWrapperBaseUtils;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;

import io.reactivex.Observable;

public abstract class BaseViewModel extends AndroidViewModel implements IBaseModel, LifecycleObserver {

    //Loading框LiveData
    protected LoadingDialogLiveData<LoadingDialogBean> mShowDialog = null;

    /**
     * Owner handed on by the add methods that take no owner argument; it stays null until
     * setLifecycleOwner is called, and that null is passed on unchanged to RxHttpWrapperBaseUtils.
     */
    protected LifecycleOwner mLifecycleOwner;


    /**
     * Default callback, set through setRxHttpCallBackListener and read by the overloads that take
     * no listener argument.
     */
    protected RxHttpCallBack mListener;

    public BaseViewModel(Application application) {
        super(application);
        // Created in the constructor so notifyShowLoadingDialog and the dialog callbacks below can
        // use it without null checks.
        mShowDialog = new LoadingDialogLiveData<>();

    }

    /**
     * 订阅显示Loading消息事件
     */
    public void notifyShowLoadingDialog(LifecycleOwner owner, Observer<LoadingDialogBean> observer) {
        // The observer is bound to owner, so LiveData stops delivering dialog states once that
        // owner is destroyed.
        mShowDialog.observe(owner, observer);
    }


    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }


    /**
     * Returns this so the call can be chained in front of a request call.
     */
    protected BaseViewModel setRxHttpCallBackListener(RxHttpCallBack listener) {
        mListener = listener;
        return this;
    }

    private <T> void addActivityRxHttp(Observable<Response<T>> observable) {
        addCommonBaseRxHttp(observable, mLifecycleOwner, mListener);
    }

    private <T> void addActivityRxHttp(Observable<Response<T>> observable, RxHttpCallBack listener) {
        addCommonBaseRxHttp(observable, mLifecycleOwner, listener);
    }

    private <T> void addFragmentRxHttp(Observable<Response<T>> observable) {
        addCommonBaseRxHttp(observable, mLifecycleOwner, mListener);
    }

    private <T> void addFragmentRxHttp(Observable<Response<T>> observable, RxHttpCallBack listener) {
        addCommonBaseRxHttp(observable, mLifecycleOwner, listener);
    }

    protected <T> void addCommonRxHttp(Observable<Response<T>> observable, RxHttpCallBack listener) {
        addCommonBaseRxHttp(observable, mLifecycleOwner, listener);
    }

    /**
     * Passes a newly built LoadingDialogBean, so the dialog follows that bean's default settings
     * rather than the null fallback in addCommonBaseRxHttpLoading.
     */
    protected <T> void addCommonRxHttpLoading(Observable<Response<T>> observable, RxHttpCallBack listener) {
        addCommonBaseRxHttpLoading(observable, new LoadingDialogBean(), mLifecycleOwner, listener);
    }

    /**
     * Shared path for the overloads without a dialog: the listener reaches RxHttpWrapperBaseUtils
     * as it is, so no dialog state is posted.
     */
    private <T> void addCommonBaseRxHttp(Observable<Response<T>> observable, LifecycleOwner lifecycleOwner, RxHttpCallBack listener) {
        RxHttpWrapperBaseUtils.commonBaseRxHttp(observable, lifecycleOwner, listener);
    }

    /**
     * Same as addCommonRxHttpLoading but with caller-chosen dialog settings; passing null selects
     * the fallback bean in addCommonBaseRxHttpLoading.
     */
    protected <T> void addCommonRxHttp(Observable<Response<T>> observable, LoadingDialogBean dialogBean, RxHttpCallBack listener) {
        addCommonBaseRxHttpLoading(observable, dialogBean, mLifecycleOwner, listener);
    }

    private <T> void addCommonBaseRxHttpLoading(Observable<Response<T>> observable, LoadingDialogBean dialogBean, LifecycleOwner lifecycleOwner, RxHttpCallBack listener) {
        // A null bean is replaced with new LoadingDialogBean(true, ""), so the isShow checks in
        // the callback below never dereference null.
        LoadingDialogBean finalDialogBean = (dialogBean == null) ? new LoadingDialogBean(true,"") : dialogBean;
        // Each event of the wrapper first updates the dialog when the bean asks for it, then
        // forwards to listener if listener is not null.
        RxHttpWrapperBaseUtils.commonBaseRxHttp(observable, lifecycleOwner, new RxHttpCallBack() {
            @Override
            public void doOnSubscribe() {
                super.doOnSubscribe();
                // The dialog value is posted before the caller's doOnSubscribe runs, so observers
                // see the shown state first.
                if(finalDialogBean.isShow()) {
                    onNotifyDisplayDialog(finalDialogBean);
                }
                if (listener != null) {
                    listener.doOnSubscribe();
                }
            }

            @Override
            public void doFinally() {
                super.doFinally();
                // Cleared again here even if onSubscribe or onError already did so; posting the
                // hidden state twice leaves the same state.
                if(finalDialogBean.isShow()) {
                    onNotifyDismissDialog();
                }
                if (listener != null) {
                    listener.doFinally();
                }
            }

            @Override
            public <T> void onSubscribe(Response<T> data) {
                // The dialog is cleared as soon as data arrives, before the caller's onSubscribe
                // handler runs.
                if(finalDialogBean.isShow()) {
                    onNotifyDismissDialog();
                }
                if (listener != null) {
                    listener.onSubscribe(data);
                }
            }

            @Override
            public void onError(ErrorInfo t) {
                // Errors clear the dialog the same way before the caller's onError runs.
                if(finalDialogBean.isShow()) {
                    onNotifyDismissDialog();
                }
                if (listener != null) {
                    listener.onError(t);
                }
            }
        });
    }

    private void onNotifyDisplayDialog(LoadingDialogBean bean){
        onNotifyShowOrDismissDialog(true, bean);
    }
    private void onNotifyDismissDialog(){
        onNotifyShowOrDismissDialog(false, null);
    }

    /**
     * Both branches go through the three-argument setValue; dismissing always posts false, false
     * and an empty message, one fixed hidden state.
     */
    private void onNotifyShowOrDismissDialog(boolean isShowDialog, LoadingDialogBean dialogBean){
        if(isShowDialog) {
            // dialogBean is non-null on this branch because only onNotifyDisplayDialog reaches it,
            // with the bean already resolved from null.
            mShowDialog.setValue(dialogBean.isShow(), dialogBean.isCancellable(), dialogBean.getMsg());
        }else{
            mShowDialog.setValue(false, false, "");
        }
    }

    /**
     * The type parameter T is not used; the observable carries a raw String, not a Response.
     */
    protected <T> void addCommonRxHttpToJsonString(Observable<String> observable, LoadingDialogBean dialogBean, RxHttpCallBack listener) {
        addCommonBaseRxHttpToJsonString(observable, dialogBean, mLifecycleOwner, listener);
    }

    /**
     * Unlike addCommonBaseRxHttpLoading, this variant posts the bean's state on subscribe and
     * clears it in doFinally without checking isShow; a bean with isShow false still posts its
     * hidden state on subscribe.
     */
    protected <T> void addCommonBaseRxHttpToJsonString(Observable<String> observable, LoadingDialogBean dialogBean, LifecycleOwner lifecycleOwner, RxHttpCallBack listener) {
        LoadingDialogBean finalDialogBean = (dialogBean == null) ? new LoadingDialogBean(true,"") : dialogBean;
        RxHttpWrapperBaseUtils.commonBaseRxHttpToJsonString(observable, lifecycleOwner, new RxHttpCallBack() {
            @Override
            public void doOnSubscribe() {
                super.doOnSubscribe();
                mShowDialog.setValue(finalDialogBean.isShow(),finalDialogBean.isCancellable(),finalDialogBean.getMsg());
                if (listener != null) {
                    listener.doOnSubscribe();
                }
            }

            @Override
            public void doFinally() {
                super.doFinally();
                // The dialog is cleared only here, not in onSubscribe or onError, so it keeps its
                // shown state until the stream finishes.
                mShowDialog.setValue(false, false, "");
                if (listener != null) {
                    listener.doFinally();
                }
            }

            // String results are forwarded as they are; the Response overload below is left empty
            // because this path delivers strings.
            @Override
            public void onSubscribe(String data) {
                if (listener != null) {
                    listener.onSubscribe(data);
                }
            }

            @Override
            public void onError(ErrorInfo t) {
                if (listener != null) {
                    listener.onError(t);
                }
            }

            @Override
            public <T> void onSubscribe(Response<T> data) {}
        });
    }

    /**
     * Uses result code 11008 for messages built without an explicit code.
     */
    protected Response getErrorResponse(String msg) {
        return getErrorResponse(11008, msg);
    }

    /**
     * Builds a Response with null data, so callers reading its data must handle null.
     */
    protected Response getErrorResponse(int result, String msg) {
        Response response = new Response();
        response.setData(null);
        response.setResult(result);
        response.setMsg(msg);
        return response;
    }

    /**
     * Returns this without changing any state, so it only serves as a link in a call chain.
     */
    protected BaseViewModel setCacheType(){
        return this;
    }
}
