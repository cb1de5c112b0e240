/*
 * Serves the pest and disease screens with a list request and a detail request. Each method hands
 * an RxHttpUtilsP request and a LoadingDialogBean to the inherited addCommonRxHttp and publishes
 * the outcome to its own SingleLiveEvent. Errors become a Response through getErrorResponse, so
 * observers get one result type for both outcomes. The list request also stamps a caller-chosen
 * type onto the Response, so one observer can serve several list calls.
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
 * @Describe: 诊断--病虫害
 */
public class DiseasesAndPestsViewModel extends BaseViewModel {

    //region 病虫害列表
    private final SingleLiveEvent<Response> mListLiveData = new SingleLiveEvent<>();

    /**
     * Every list result arrives here regardless of type, so the observer reads the type stored on
     * the Response to route it.
     */
    public SingleLiveEvent<Response> getListCallBack() {
        return mListLiveData;
    }

    /**
     * 病虫害
     *
     * @param requestMap  参数
     * @param showLoading 是否展示loading
     */
    public void getDiseasesAndPestsList(final int type, HashMap<String, Object> requestMap, boolean showLoading) {

        // type is not added to requestMap; it only tags the returned Response. For example, calls
        // made with type 1 and type 2 both publish to mListLiveData, and the observer sees 1 or 2
        // on each result to tell them apart.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getDiagnosisAndPestsList(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                // The tag is set before setValue so the observer never sees an untagged Response.
                response.setType(type);
                mListLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                // The error Response gets the same type a success would, so a failure is routed to
                // the same consumer as the call that caused it.
                response.setType(type);
                mListLiveData.setValue(response);
            }
        });
    }

    //endregion

    //region 病虫害详情
    private final SingleLiveEvent<Response> mDetailLiveData = new SingleLiveEvent<>();

    /**
     * Only getDiseasesAndPestsDetail writes here; detail results carry no type tag.
     */
    public SingleLiveEvent<Response> getDetailCallBack() {
        return mDetailLiveData;
    }

    /**
     * 病虫害详情
     *
     * @param requestMap  参数
     * @param showLoading 是否展示loading
     */
    public void getDiseasesAndPestsDetail(HashMap<String, Object> requestMap, boolean showLoading) {

        // requestMap is passed through unchanged and both callback paths publish to
        // mDetailLiveData.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getDiagnosisAndPestsDetail(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mDetailLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mDetailLiveData.setValue(response);
            }
        });
    }

    //endregion

    public DiseasesAndPestsViewModel(Application application) {
        // The Application goes to BaseViewModel; both events already exist as field initializers.
        super(application);
    }
}
