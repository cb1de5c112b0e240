/*
 * Base class for modules that send Rx requests through RxHttpWrapperBaseUtils, each request tied
 * to a lifecycle owner. Each constructor fills just one of lifecycleOwner, mActivity or mFragment
 * and leaves the other two null. A module must therefore call the add method that matches how it
 * was built: addCommonRxHttp, addActivityRxHttp or addFragmentRxHttp.
 */
package com.calsaren.combase.base.mvp.base;

import androidx.lifecycle.LifecycleOwner;

import com.calsaren.combase.base.BaseActivity;
import com.calsaren.combase.base.BaseFragment;
import com.calsaren.combase.net.RxHttpCallBack;
import com.calsaren.combase.net.RxHttpWrapperBaseUtils;
import com.calsaren.combase.net.bean.Response;

import io.reactivex.Observable;

/**
 * === Module的基类 === <br>
 * Module主要作用就是请求网络，并按传入的生命周期持有者绑定请求
 */
public class BaseModule {
    protected LifecycleOwner lifecycleOwner;

    public BaseModule(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    protected BaseActivity mActivity;
    protected BaseFragment mFragment;

    public BaseModule(BaseActivity activity) {
        mActivity = activity;
    }

    public BaseModule(BaseFragment fragment) {
        mFragment = fragment;
    }

    protected <T> void addActivityRxHttp(Observable<Response<T>> response, RxHttpCallBack rxHttpCallBack) {
        // mActivity is set only by the BaseActivity constructor; it is passed on as the lifecycle
        // owner.
        addCommonBaseRxHttp(response, mActivity, rxHttpCallBack);
    }

    protected <T> void addFragmentRxHttp(Observable<Response<T>> response, RxHttpCallBack rxHttpCallBack) {
        addCommonBaseRxHttp(response, mFragment, rxHttpCallBack);
    }

    protected <T> void addCommonRxHttp(Observable<Response<T>> response, RxHttpCallBack rxHttpCallBack) {
        //传this，生命周期跟随
        RxHttpWrapperBaseUtils.commonBaseRxHttp(response, lifecycleOwner, rxHttpCallBack);
    }

    /**
     * 请求的生命周期跟随传入的LifecycleOwner
     */
    private <T> void addCommonBaseRxHttp(Observable<Response<T>> response, LifecycleOwner lifeOwner, RxHttpCallBack rxHttpCallBack) {
        // All three add methods reach the same utility call and differ only in the owner they
        // pass.
        RxHttpWrapperBaseUtils.commonBaseRxHttp(response, lifeOwner, rxHttpCallBack);
    }

}
