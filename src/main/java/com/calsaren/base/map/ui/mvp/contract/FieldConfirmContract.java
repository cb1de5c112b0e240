/*
 * Declares the three roles for creating and updating a field. The presenter asks the Model to send
 * a request, and the Model reports back through the Presenter callbacks. The presenter then
 * forwards each result to the View with the same arguments. In FieldConfirmModel the error is set
 * on failure, and the response is set on success.
 */
package com.calsaren.base.map.ui.mvp.contract;

import com.calsaren.base.map.bean.PostFieldBean;
import com.calsaren.combase.base.mvp.base.BaseView;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;

import java.util.HashMap;
import java.util.List;

public class FieldConfirmContract {

    public interface View extends BaseView {

        void afterCreateFieldCallback(Response resultBean, List<String> fileUrls, ErrorInfo error);

        void afterUpdateFieldCallback(Response<String> resultBean, String fileUrls, ErrorInfo error);

    }

    public interface Presenter {

        void afterCreateFieldCallback(Response resultBean, List<String> fileUrls, ErrorInfo error);

        void afterUpdateFieldCallback(Response<String> resultBean, String fileUrls, ErrorInfo error);
    }

    public interface Model {

        void requestCreateField(String token, HashMap<String, Object> param, List<PostFieldBean> fieldList, Presenter presenter);

        void requestUpdateField(String token, HashMap<String, Object> param, Presenter presenter);

    }

}
