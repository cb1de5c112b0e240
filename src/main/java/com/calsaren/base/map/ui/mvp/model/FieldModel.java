/*
 * Runs three map requests through RxHttpMapUtils and reports each outcome to a
 * FieldContract.Presenter: setting the field area unit, fetching the circled field list and
 * fetching the tile service list. Every method wraps the presenter in an RxHttpCallBack. Its
 * onSubscribe unwraps the response data with a cast and passes both response and data, while its
 * onError passes nulls plus the error. The request and callback are then registered with
 * addActivityRxHttp from BaseModule.
 */
package com.calsaren.base.map.ui.mvp.model;

import com.calsaren.base.map.bean.CircledFieldListBean;
import com.calsaren.base.map.bean.CommonMapResultBean;
import com.calsaren.base.map.net.RxHttpMapUtils;
import com.calsaren.base.map.ui.mvp.contract.FieldContract;
import com.calsaren.combase.base.BaseActivity;
import com.calsaren.combase.base.mvp.base.BaseModule;
import com.calsaren.combase.net.RxHttpCallBack;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;

import java.util.HashMap;
import java.util.List;

public class FieldModel extends BaseModule implements FieldContract.Model {

    public FieldModel(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void requestSetAreaUnit(String token, String callBackType, String unit, FieldContract.Presenter presenter) {

        RxHttpCallBack requestCallback = new RxHttpCallBack() {

            @Override
            public <T> void onSubscribe(Response<T> resultBeanResponse) {
                // callBackType is the enclosing method's parameter captured by the anonymous
                // class, so the reply carries the same tag as the request; only the token and unit
                // are sent.
                presenter.afterSetAreaUnitCallback(callBackType, (Response<CommonMapResultBean>) resultBeanResponse, (CommonMapResultBean) resultBeanResponse.getData(), null);
            }

            @Override
            public void onError(ErrorInfo error) {
                presenter.afterSetAreaUnitCallback(callBackType, null, null, error);
            }
        };
        addActivityRxHttp(
                RxHttpMapUtils.getInstance().setFieldAreaUnit(token, unit)
                , requestCallback
        );
    }

    @Override
    public void requestCircledFieldList(String token, HashMap<String, Object> param, FieldContract.Presenter presenter) {

        RxHttpCallBack requestCallback = new RxHttpCallBack() {

            @Override
            public <T> void onSubscribe(Response<T> resultBeanResponse) {
                // The list cast checks only that the data is a List; element types go unchecked
                // until a caller reads them as CircledFieldListBean, and null data passes through
                // as a null list.
                presenter.afterCircledFieldListCallback((Response<List<CircledFieldListBean>>) resultBeanResponse, (List<CircledFieldListBean>) resultBeanResponse.getData(), null);
            }

            @Override
            public void onError(ErrorInfo error) {
                presenter.afterCircledFieldListCallback(null, null, error);
            }
        };
        addActivityRxHttp(
                RxHttpMapUtils.getInstance().getCircledFieldList(token, param)
                , requestCallback
        );
    }

    @Override
    public void getWebMapTileServiceRGBList(String token, HashMap<String, Object> param, FieldContract.Presenter presenter) {

        RxHttpCallBack requestCallback = new RxHttpCallBack() {

            @Override
            public <T> void onSubscribe(Response<T> resultBeanResponse) {
                // Same unwrapping as the field list: the data must be a List, and its elements are
                // taken as tile service strings without a check.
                presenter.afterWebMapTileServiceRGBListCallback((Response<List<String>>) resultBeanResponse, (List<String>) resultBeanResponse.getData(), null);
            }

            @Override
            public void onError(ErrorInfo error) {
                presenter.afterWebMapTileServiceRGBListCallback(null, null, error);
            }
        };
        addActivityRxHttp(
                RxHttpMapUtils.getInstance().getWebMapTileServiceRGBList(token, param)
                , requestCallback
        );
    }
}
