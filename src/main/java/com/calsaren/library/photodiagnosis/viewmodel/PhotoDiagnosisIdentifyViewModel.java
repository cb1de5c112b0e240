/*
 * Runs the two network steps of photo diagnosis: uploading an image for identification and
 * fetching the detail of an identification result. Each method hands an RxHttpUtilsP request and a
 * LoadingDialogBean to the inherited addCommonRxHttp. The callback publishes either the response
 * or an error Response made by getErrorResponse to that request's own SingleLiveEvent. The upload
 * also tags its Response with a caller-supplied type so the observer can tell which upload a
 * result belongs to.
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

import java.io.File;
import java.util.HashMap;

/**
 * @Describe: 拍照诊断--识别
 */
public class PhotoDiagnosisIdentifyViewModel extends BaseViewModel {

    //region 识别结果

    private final SingleLiveEvent<Response> mIdentifyLiveData = new SingleLiveEvent<>();

    /**
     * Receives every upload result and every upload error, each tagged with the type passed to
     * postPhotoDiagnosisIdentify.
     */
    public SingleLiveEvent<Response> getIdentifyCallBack() {
        return mIdentifyLiveData;
    }

    /**
     * 拍照-上传图片识别
     *
     * @param showLoading 是否展示加载框
     * @param file        文件
     */
    public void postPhotoDiagnosisIdentify(final int type, File file, HashMap<String, Object> requestMap, boolean showLoading) {

        // The file and requestMap go together to postDiagnosisIdentifyResult; type stays local and
        // only tags the Response. For example, two uploads made with type 0 and type 1 both arrive
        // on mIdentifyLiveData, each carrying its own value.
        addCommonRxHttp(RxHttpUtilsP.getInstance().postDiagnosisIdentifyResult(file, requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                // The tag is applied before setValue so observers always see it.
                response.setType(type);
                mIdentifyLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                // Failed uploads carry the same type as successful ones, so the observer can match
                // an error to the upload that caused it.
                response.setType(type);
                mIdentifyLiveData.setValue(response);
            }
        });
    }

    //endregion

    //region 识别结果详情

    private final SingleLiveEvent<Response> mIdentifyResultDetailLiveData = new SingleLiveEvent<>();

    /**
     * Only getPhotoDiagnosisIdentifyResultDetail writes here; these results carry no type tag.
     */
    public SingleLiveEvent<Response> getIdentifyResultDetailCallBack() {
        return mIdentifyResultDetailLiveData;
    }

    /**
     * 诊断识别结果详情
     *
     * @param requestMap  参数
     * @param showLoading 是否展示加载框
     */
    public void getPhotoDiagnosisIdentifyResultDetail(HashMap<String, Object> requestMap, boolean showLoading) {

        // requestMap is passed through unchanged, so the caller supplies whatever identifies the
        // result whose detail is fetched.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getDiagnosisIdentifyResultDetail(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mIdentifyResultDetailLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                // The failure becomes a Response on the same event, so the detail observer handles
                // errors and data in one place.
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mIdentifyResultDetailLiveData.setValue(response);
            }
        });
    }

    //endregion

    public PhotoDiagnosisIdentifyViewModel(Application application) {
        // The Application goes to BaseViewModel; both events exist from field initialization.
        super(application);
    }
}
