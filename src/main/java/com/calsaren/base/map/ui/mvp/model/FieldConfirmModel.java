/*
 * Sends field create and update requests through RxHttpMapUtils and turns their outcome into
 * Presenter callbacks. Each method builds an RxHttpCallBack whose onSubscribe reports success and
 * whose onError reports failure. It then registers the request and that callback with
 * addActivityRxHttp from BaseModule.
 */
package com.calsaren.base.map.ui.mvp.model;

import com.calsaren.base.map.bean.PostFieldBean;
import com.calsaren.base.map.net.RxHttpMapUtils;
import com.calsaren.base.map.ui.mvp.contract.FieldConfirmContract;
import com.calsaren.combase.base.BaseActivity;
import com.calsaren.combase.base.mvp.base.BaseModule;
import com.calsaren.combase.net.RxHttpCallBack;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;

import java.util.HashMap;
import java.util.List;

public class FieldConfirmModel extends BaseModule implements FieldConfirmContract.Model {

    public FieldConfirmModel(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void requestCreateField(String token, HashMap<String, Object> param, List<PostFieldBean> fieldList, FieldConfirmContract.Presenter presenter) {

        RxHttpCallBack requestCallback = new RxHttpCallBack() {

            @Override
            public <T> void onSubscribe(Response<T> resultBeanResponse) {
                // On success the whole response goes on untyped; no file URL list is taken from
                // it, so that argument is null.
                presenter.afterCreateFieldCallback(resultBeanResponse, null, null);
            }

            @Override
            public void onError(ErrorInfo error) {
                presenter.afterCreateFieldCallback(null, null, error);
            }
        };
        addActivityRxHttp(
                RxHttpMapUtils.getInstance().createFieldDataToServer(token, param, fieldList)
                , requestCallback
        );
    }

    @Override
    public void requestUpdateField(String token, HashMap<String, Object> param, FieldConfirmContract.Presenter presenter) {

        RxHttpCallBack requestCallback = new RxHttpCallBack() {

            @Override
            public <T> void onSubscribe(Response<T> resultBeanResponse) {
                // The Response cast is unchecked, while the String cast throws ClassCastException
                // if the data is some other type; null data reaches the presenter as null.
                presenter.afterUpdateFieldCallback((Response<String>) resultBeanResponse, (String) resultBeanResponse.getData(), null);
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure the response and text are both null, so a receiver has to test the
                // error before reading them.
                presenter.afterUpdateFieldCallback(null, null, error);
            }
        };
        addActivityRxHttp(
                RxHttpMapUtils.getInstance().updateFieldDataToServer(token, param)
                , requestCallback
        );
    }

}
