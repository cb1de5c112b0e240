/*
 * Drives the create and update field requests for a FieldConfirmContract.View. A public request
 * method checks that a view is attached, optionally shows a loading dialog, and passes itself to
 * FieldConfirmModel as the Presenter. When the model calls back, the presenter hides the loading
 * state and forwards the arguments to the view unchanged.
 */
package com.calsaren.base.map.ui.mvp.presenter;

import com.calsaren.base.map.bean.PostFieldBean;
import com.calsaren.base.map.ui.mvp.contract.FieldConfirmContract;
import com.calsaren.base.map.ui.mvp.model.FieldConfirmModel;
import com.calsaren.combase.base.BaseActivity;
import com.calsaren.combase.base.mvp.base.BasePresenter;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;

import java.util.HashMap;
import java.util.List;

public class FieldConfirmPresenter extends BasePresenter<FieldConfirmContract.View> implements FieldConfirmContract.Presenter {

    private FieldConfirmModel model;

    /**
     * One model per presenter, built from the activity given here and used for every request.
     */
    public FieldConfirmPresenter(BaseActivity activity) {
        model = new FieldConfirmModel(activity);
    }

    public void requestCreateField(String token, HashMap<String, Object> param, List<PostFieldBean> fieldList, boolean isShowLoadingDialog) {
        // With no view attached nothing is sent, so no callback will arrive for this call.
        if (!isViewAttached()) {
            return;
        }
        if (isShowLoadingDialog) {
            getView().showLoading(false, "");
        }
        model.requestCreateField(token, param, fieldList, this);
    }

    public void requestUpdateField(String token, HashMap<String, Object> param, boolean isShowLoadingDialog) {
        if (!isViewAttached()) {
            return;
        }
        if (isShowLoadingDialog) {
            getView().showLoading(false, "");
        }
        model.requestUpdateField(token, param, this);
    }

    @Override
    public void afterCreateFieldCallback(Response resultBean, List<String> fileUrls, ErrorInfo error) {
        // hideLoading runs on success and on error alike, whether or not this request asked for
        // the dialog.
        getView().hideLoading();
        getView().afterCreateFieldCallback(resultBean, fileUrls, error);
    }

    @Override
    public void afterUpdateFieldCallback(Response<String> resultBean, String fileUrls, ErrorInfo error) {
        getView().hideLoading();
        getView().afterUpdateFieldCallback(resultBean, fileUrls, error);
    }

}
