/*
 * Backs the crop selection step of diagnosis with two requests: loading the crop list and sending
 * a follow state change. Each method hands its RxHttpUtilsP request and a LoadingDialogBean to the
 * inherited addCommonRxHttp. The outcome, data or error alike, is published to that request's own
 * SingleLiveEvent, which the screen reads through the matching accessor.
 */
package com.calsaren.library.photodiagnosis.viewmodel;

import android.app.Application;

import com.calsaren.combase.base.mvvm.LoadingDialogBean;
import com.calsaren.combase.base.mvvm.base.BaseViewModel;
import com.calsaren.combase.event.SingleLiveEvent;
import com.calsaren.combase.net.RxHttpCallBack;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;
import com.calsaren.library.photodiagnosis.common.RxHttpUtilsP;

import java.util.HashMap;

/**
 * @Describe: 诊断-选择作物ViewModel
 */
public class DiagnosisCropSelectViewModel extends BaseViewModel {

    /**
     * Only forwards the Application; the two events below are field initializers and need nothing
     * from it.
     */
    public DiagnosisCropSelectViewModel(Application application) {
        super(application);
    }

    /**
     * 作物列表
     */
    private final SingleLiveEvent<Response> mCropListLiveData = new SingleLiveEvent<>();

    /**
     * Carries every crop list result, including error Responses built in getCropList.
     */
    public SingleLiveEvent<Response> getCropListCallBack() {
        return mCropListLiveData;
    }

    public void getCropList(HashMap<String, Object> requestMap, boolean showLoading) {

        // requestMap is forwarded unchanged and showLoading picks whether the loading dialog is
        // used; the second LoadingDialogBean argument is always true.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getCropList(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mCropListLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                // The failure is converted into a Response with the error code and message, so
                // observers of mCropListLiveData never need a separate error channel.
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mCropListLiveData.setValue(response);
            }
        });
    }

    /**
     * 关注状态变更
     */
    private final SingleLiveEvent<Response> mFollowLiveData = new SingleLiveEvent<>();

    /**
     * The accessor name mirrors the request method; it returns the event for follow state changes,
     * which only postFollowChange writes.
     */
    public SingleLiveEvent<Response> postFollowChangeCallBack() {
        return mFollowLiveData;
    }

    public void postFollowChange(HashMap<String, Object> requestMap, boolean showLoading) {

        // The result of the follow change, or an error Response, arrives on mFollowLiveData;
        // nothing here updates the crop list, so the observer decides whether to reload it.
        addCommonRxHttp(RxHttpUtilsP.getInstance().postFollowChange(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mFollowLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mFollowLiveData.setValue(response);
            }
        });
    }
}
