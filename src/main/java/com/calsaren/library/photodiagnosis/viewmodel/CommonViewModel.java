/*
 * Wraps four list requests used across the photo diagnosis screens: crops, farm lands, diagnosis
 * horn broadcasts and experts. Each request method passes the matching RxHttpUtilsP request, a
 * LoadingDialogBean and a callback to the inherited addCommonRxHttp. The callback writes into that
 * request's own SingleLiveEvent, and the screen reads it through the paired accessor. Failures are
 * turned into a Response by getErrorResponse and published on the same event, so each request has
 * one result stream and observers must inspect the Response to tell an error from data.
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
 * @Describe: 公共ViewModel
 */
public class CommonViewModel extends BaseViewModel {

    //region 作物列表
    private final SingleLiveEvent<Response> mCropsLiveData = new SingleLiveEvent<>();

    /**
     * Only getAllKinds writes to this event, and the same instance is returned on every call, so
     * an observer attached once sees every later crop list result or error.
     */
    public SingleLiveEvent<Response> getAllKindsCallBack() {
        return mCropsLiveData;
    }

    /**
     * 作物列表
     *
     * @param requestMap  参数
     * @param showLoading 是否展示loading
     */
    public void getAllKinds(HashMap<String, Object> requestMap, boolean showLoading) {

        // requestMap goes to RxHttpUtilsP unchanged, so the caller builds every query parameter;
        // showLoading is the only loading option the caller controls, because the second
        // LoadingDialogBean argument is always true in this class.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getAllKinds(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mCropsLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                // The error code and message are packed into a Response of the same type a success
                // delivers, so the observer handles both outcomes through one event.
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mCropsLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 农场列表
    private final SingleLiveEvent<Response> mLandListLiveData = new SingleLiveEvent<>();

    /**
     * Fed only by getLandList, with both the response and the error Response built from ErrorInfo.
     */
    public SingleLiveEvent<Response> getLandListCallBack() {
        return mLandListLiveData;
    }

    /**
     * 获取农场列表
     *
     * @param requestMap  参数
     * @param showLoading 是否展示loading
     */
    public void getLandList(HashMap<String, Object> requestMap, boolean showLoading) {

        // Same flow as getAllKinds: the requestMap is passed through as is and the result lands in
        // mLandListLiveData.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getLandList(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mLandListLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                // Failures reach the observer as a Response rather than an exception, so the
                // observer checks the error code it carries.
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mLandListLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 诊断喇叭播报

    private final SingleLiveEvent<Response> mDiagnosisHornListLiveData = new SingleLiveEvent<>();

    /**
     * Observers receive each horn broadcast list result or its error Response from this single
     * event.
     */
    public SingleLiveEvent<Response> getDiagnosisHornListCallBack() {
        return mDiagnosisHornListLiveData;
    }

    /**
     * 获取诊断喇叭播报
     *
     * @param requestMap  参数
     * @param showLoading 是否展示loading
     */
    public void getDiagnosisHornList(HashMap<String, Object> requestMap, boolean showLoading) {

        // The request is built by RxHttpUtilsP from requestMap, and both callback paths publish to
        // mDiagnosisHornListLiveData.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getDiagnosisHornList(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mDiagnosisHornListLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mDiagnosisHornListLiveData.setValue(response);
            }
        });
    }

    //endregion

    //region 专家列表
    private final SingleLiveEvent<Response> mExpertListLiveData = new SingleLiveEvent<>();

    /**
     * Fed only by getExpertList in this class.
     */
    public SingleLiveEvent<Response> getExpertListCallBack() {
        return mExpertListLiveData;
    }

    /**
     * 专家列表
     *
     * @param requestMap  参数
     * @param showLoading 是否展示loading
     */
    public void getExpertList(HashMap<String, Object> requestMap, boolean showLoading) {
        // ExpertListViewModel makes the same RxHttpUtilsP.getExpertList call, but each view model
        // publishes to its own event, so an observer here sees only requests started through this
        // instance.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getExpertList(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mExpertListLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mExpertListLiveData.setValue(response);
            }
        });
    }

    //endregion

    public CommonViewModel(Application application) {
        // The Application goes to BaseViewModel. The events are created by field initializers, so
        // they exist before any request method can run.
        super(application);
    }
}
