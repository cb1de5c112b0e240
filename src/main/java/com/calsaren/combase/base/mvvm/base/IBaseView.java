package com.calsaren.combase.base.mvvm.base;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

/**
 * Contract for MVVM screens. VM is the ViewModel type that both onCreateViewModel and getViewModel
 * return.
 */
public interface IBaseView<VM extends ViewModel>{

    /**
     * 初始化ViewModel
     */
    VM onCreateViewModel();

    /**
     * @return 布局id
     */
    int getLayoutId();

    /**
     * 初始化界面传递参数
     * @param bundle 参数
     */
    void initData(Bundle bundle);

    /**
     * @return ViewModel 泛型VM
     */
    VM getViewModel();

    /**
     * 加载框: 用于状态显示
     * @param showProgressBar 是否显示进度
     * @param msg  显示文字
     */
    void showLoading(boolean showProgressBar,String msg);

    //加载对话框消失
    void hideLoading();

    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 通用报错提示
     */
    void showErr();

    /**
     * 用户提示
     */
    void showToast(String msg);
}
