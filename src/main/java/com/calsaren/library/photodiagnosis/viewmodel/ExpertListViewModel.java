/*
 * Drives the expert screens with two requests, the expert list and a single expert's detail. Each
 * method hands an RxHttpUtilsP request, a LoadingDialogBean built from showLoading and a callback
 * to the inherited addCommonRxHttp. The callback publishes the response, or an error Response made
 * by getErrorResponse, to that request's own SingleLiveEvent, which is read through the paired
 * accessor.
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
 * @Describe: 专家列表
 */
public class ExpertListViewModel extends BaseViewModel {

    //region 专家列表

    private final SingleLiveEvent<Response> mExpertListLiveData = new SingleLiveEvent<>();

    /**
     * This instance's list event; requests made through CommonViewModel's getExpertList publish
     * elsewhere.
     */
    public SingleLiveEvent<Response> getExpertListCallBack() {
        return mExpertListLiveData;
    }

    public void getExpertList(HashMap<String, Object> requestMap, boolean showLoading) {

        // requestMap is forwarded unchanged, so paging or filter keys are whatever the caller puts
        // in it.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getExpertList(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mExpertListLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                // Errors are delivered as a Response carrying the code and message instead of
                // being thrown, keeping one observer per request.
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mExpertListLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 专家详情

    private final SingleLiveEvent<Response> mExpertDetailLiveData = new SingleLiveEvent<>();

    /**
     * Fed only by getExpertDetail, with both outcomes of that request.
     */
    public SingleLiveEvent<Response> getExpertDetailCallBack() {
        return mExpertDetailLiveData;
    }

    public void getExpertDetail(HashMap<String, Object> requestMap, boolean showLoading) {

        // Same flow as getExpertList but with its own event, so a detail result can never reach
        // the list observer.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getExpertDetail(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mExpertDetailLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mExpertDetailLiveData.setValue(response);
            }
        });
    }

    //endregion

    public ExpertListViewModel(Application application) {
        // The Application goes to BaseViewModel; no other setup is needed because the events are
        // field initializers.
        super(application);
    }
}
