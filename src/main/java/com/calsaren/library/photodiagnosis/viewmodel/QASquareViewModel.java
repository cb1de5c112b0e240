/*
 * Loads the crops a user follows, which the Q&A square shows as its tabs, and posts the result on
 * one SingleLiveEvent. A failed request comes back as a Response built from the error code and
 * message, so the observer checks getResult. Both paths carry the caller's type, so several loads
 * can share the observer.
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
 * @Describe: 问答广场 ViewModel（已关注作物 = 广场的 Tab）
 */
public class QASquareViewModel extends BaseViewModel {

    //region 已关注作物（eventType 原样放回 Response）
    private final SingleLiveEvent<Response> mCropSelectLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Response> getCropSelectCallBack() {
        return mCropSelectLiveData;
    }

    /**
     * type is not sent. It is copied into the Response so the observer can tell, for example, a
     * first load from a reload after following a crop.
     */
    public void getCropSelect(final int type, HashMap<String, Object> requestMap, boolean showLoading) {
        addCommonRxHttp(RxHttpUtilsP.getInstance().getCropSelect(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                response.setType(type);
                mCropSelectLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                // The error response gets the same type, so a failed load still reaches the
                // matching branch.
                response.setType(type);
                mCropSelectLiveData.setValue(response);
            }
        });
    }
    //endregion

    public QASquareViewModel(Application application) {
        super(application);
    }
}
