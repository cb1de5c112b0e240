/*
 * Drives three map requests for a FieldContract.View: setting the area unit, loading circled
 * fields and loading the tile service list. Each request method returns early when no view is
 * attached and shows a loading dialog only if asked. It then passes itself to FieldModel as the
 * callback target. The matching after...Callback methods hide loading and forward every argument
 * to the view as received, so success and failure arrive through one method.
 */
package com.calsaren.base.map.ui.mvp.presenter;

import com.calsaren.base.map.bean.CircledFieldListBean;
import com.calsaren.base.map.bean.CommonMapResultBean;
import com.calsaren.base.map.ui.mvp.contract.FieldContract;
import com.calsaren.base.map.ui.mvp.model.FieldModel;
import com.calsaren.combase.base.BaseActivity;
import com.calsaren.combase.base.mvp.base.BasePresenter;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;

import java.util.HashMap;
import java.util.List;

public class FieldPresenter extends BasePresenter<FieldContract.View> implements FieldContract.Presenter {

    private FieldModel model;

    public FieldPresenter(BaseActivity activity) {
        model = new FieldModel(activity);
    }

    /**
     * callBackType is handed to the model and comes back unchanged in afterSetAreaUnitCallback.
     */
    public void requestSetAreaUnit(String token, String callBackType, String unit, boolean isShowLoadingDialog) {
        if (!isViewAttached()) {
            return;
        }
        if (isShowLoadingDialog) {
            getView().showLoading(false, "");
        }
        model.requestSetAreaUnit(token, callBackType, unit, this);
    }

    public void requestCircledFieldList(String token, HashMap<String, Object> param, boolean isShowLoadingDialog) {
        if (!isViewAttached()) {
            return;
        }
        if (isShowLoadingDialog) {
            getView().showLoading(false, "");
        }
        model.requestCircledFieldList(token, param, this);
    }

    public void requestWebMapTileServiceRGBList(String token, HashMap<String, Object> param, boolean isShowLoadingDialog) {
        if (!isViewAttached()) {
            return;
        }
        if (isShowLoadingDialog) {
            getView().showLoading(false, "");
        }
        // The model method has a different name, getWebMapTileServiceRGBList; the reply comes back
        // in afterWebMapTileServiceRGBListCallback.
        model.getWebMapTileServiceRGBList(token, param, this);
    }

    @Override
    public void afterSetAreaUnitCallback(String callBackType, Response<CommonMapResultBean> resultBeanResponse, CommonMapResultBean resultBean, ErrorInfo error) {
        // Loading is hidden before forwarding on both success and error, whether or not this
        // request showed it.
        getView().hideLoading();
        getView().afterSetAreaUnitCallback(callBackType, resultBeanResponse, resultBean, error);
    }

    @Override
    public void afterCircledFieldListCallback(Response<List<CircledFieldListBean>> resultBeanResponse, List<CircledFieldListBean> circledFieldListBeanList, ErrorInfo error) {
        getView().hideLoading();
        getView().afterCircledFieldListCallback(resultBeanResponse, circledFieldListBeanList, error);
    }

    @Override
    public void afterWebMapTileServiceRGBListCallback(Response<List<String>> resultBeanResponse, List<String> wmtsList, ErrorInfo error) {
        getView().hideLoading();
        getView().afterWebMapTileServiceRGBListCallback(resultBeanResponse, wmtsList, error);
    }
}
