/*
 * Declares the roles for three map requests: setting the area unit, loading the circled field list
 * and loading a list of web map tile service strings. A presenter calls the Model with a token and
 * its own Presenter reference. The Model answers through the matching after...Callback, and the
 * presenter passes the same arguments on to the View. Each callback takes the whole response, its
 * unwrapped data and an error. In FieldModel the error is null on success, and the response and
 * data are null on failure.
 */
package com.calsaren.base.map.ui.mvp.contract;

import com.calsaren.base.map.bean.CircledFieldListBean;
import com.calsaren.base.map.bean.CommonMapResultBean;
import com.calsaren.combase.base.mvp.base.BaseView;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;

import java.util.HashMap;
import java.util.List;

public class FieldContract {

    public interface View extends BaseView {

        void afterSetAreaUnitCallback(String callBackType, Response<CommonMapResultBean> resultBeanResponse, CommonMapResultBean resultBean, ErrorInfo error);

        void afterCircledFieldListCallback(Response<List<CircledFieldListBean>> resultBeanResponse, List<CircledFieldListBean> circledFieldListBeanList, ErrorInfo error);

        void afterWebMapTileServiceRGBListCallback(Response<List<String>> resultBeanResponse, List<String> wmtsList, ErrorInfo error);

    }

    public interface Presenter {

        void afterSetAreaUnitCallback(String callBackType, Response<CommonMapResultBean> resultBeanResponse, CommonMapResultBean resultBean, ErrorInfo error);

        void afterCircledFieldListCallback(Response<List<CircledFieldListBean>> resultBeanResponse, List<CircledFieldListBean> circledFieldListBeanList, ErrorInfo error);

        void afterWebMapTileServiceRGBListCallback(Response<List<String>> resultBeanResponse, List<String> wmtsList, ErrorInfo error);
    }

    public interface Model {

        /**
         * callBackType is not part of the request; FieldModel passes it back unchanged in
         * afterSetAreaUnitCallback, on success and on error alike.
         */
        void requestSetAreaUnit(String token, String callBackType, String unit, Presenter presenter);

        void requestCircledFieldList(String token, HashMap<String, Object> param, Presenter presenter);

        void getWebMapTileServiceRGBList(String token, HashMap<String, Object> param, Presenter presenter);

    }

}
