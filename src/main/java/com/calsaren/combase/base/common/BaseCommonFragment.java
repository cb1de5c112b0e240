/*
 * Simple non-lazy fragment base. onCreateView inflates getLayoutId into mRootView; onViewCreated
 * binds views and roles through initMethod, then runs initMapView, initView and setStatusBar in
 * that order. All three hooks default to empty bodies.
 */
package com.calsaren.combase.base.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsaren.combase.base.BaseFragment;

/**
 * 内部数据的非弹框Fragment封装
 * Fragment里面的接口业务请在{@link com.calsaren.combase.base.BaseFragment}里添加
 */
public abstract class BaseCommonFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 布局绑定
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Kept in mRootView so BaseFragment.onDestroyMethod can clear it.
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initMethod runs first after this call, so bound fields and mActivity are set before the
        // hooks use them.
        super.onViewCreated(view, savedInstanceState);
        // 控件绑定
        initMethod(view);
        // 地图初始化处理
        initMapView(savedInstanceState);
        // 初始化方法
        initView();
        //状态栏
        setStatusBar();
    }

    /**
     * 界面布局
     */
    protected abstract int getLayoutId();

    @Override
    protected void setStatusBar() {
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    @Override
    protected void initMapView(Bundle savedInstanceState) {
    }

    /**
     * 控件初始化
     */
    protected void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
