/*
 * Fixes the BaseActivity setup order for ordinary screens. onCreate runs the before hook, the
 * translucent-theme orientation step, super.onCreate, window setup, setContentView with
 * getLayoutId, the AndroidBug54971 step, the after hook and the status bar, and finally initView.
 * Each setContentView overload calls setAutoFitKeyBoard and then initBase, which binds views and
 * loads the activity, the application context and both roles, so bound fields are ready before
 * initView. Several BaseActivity hooks are given fixed return values or empty bodies.
 */
package com.calsaren.combase.base.common;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.calsaren.combase.base.BaseActivity;
import com.calsaren.combase.config.AppBaseInfoConfig;

/**
 * 内部非弹框界面
 * 说明:
 * 1.Activity通用类;
 * 2.防止继承Activity之后重写{@link com.calsaren.combase.base.BaseActivity#setContentView(int)}里面的方法;
 * 3.多余的方法隐藏不提供使用;
 * 4.内置一些基础的方便操作的公共方法;
 */
public abstract class BaseCommonActivity extends BaseActivity {

    //=========限制方法;阻止强制继承的类重写父类方法==============

    @Override
    protected boolean isCanScreenOrientationSwitch() {
        // Fixed false for every screen built on this class.
        return false;
    }

    @Override
    protected boolean isSetAndroidBug54971Workaround() {
        return false;
    }

    @Override
    protected void onBaseCreateBefore(Bundle savedInstanceState) {
    }

    @Override
    protected void onBaseCreateAfter(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isTranslucentThemeOrientation() {
        // Passed to setTranslucentThemeOrientation in onCreate, before super.onCreate.
        return true;
    }
    //============================================


    @Override
    public void setContentView(int layoutResID) {
        // initBase runs after the layout is set, because ButterKnife.bind(this) looks up views in
        // the content view.
        super.setContentView(layoutResID);
        // 键盘弹出时自适应处理
        setAutoFitKeyBoard();
        //控件初始化操作
        initBase();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // 键盘弹出时自适应处理
        setAutoFitKeyBoard();
        //控件初始化操作
        initBase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 生命周期
        onBaseCreateBefore(savedInstanceState);
        // 透明主题下的屏幕方向处理
        setTranslucentThemeOrientation(isTranslucentThemeOrientation());
        // The before hook and the orientation step run before super.onCreate; every step that
        // touches the content view runs after it.
        super.onCreate(savedInstanceState);
        // 屏幕锁定方向处理
        setBaseWindowManager();
        // 设置界面布局
        setContentView(getLayoutId());
        // 是否启用AndroidBug54971处理
        isSetAndroidBug54971Workaround = isSetAndroidBug54971Workaround();
        // 键盘弹出时自适应处理
        setAndroidBug54971Workaround();
        // 生命周期
        onBaseCreateAfter(savedInstanceState);
        // 初始化沉浸式-状态栏
        setBaseStatusBar();
        //初始化view
        initView();

    }

    /**
     * 界面布局
     */
    protected abstract int getLayoutId();

    @Override
    protected void initBase() {
        this.mActivity = this;
        // mContext holds the application context, not the activity; mActivity refers to the
        // activity itself.
        mContext = getApplicationContext();
        // ButterKnife绑定
        mUnBinder = ButterKnife.bind(this);
        // 角色
        mRole = AppBaseInfoConfig.getAppRole();
        // 农场角色
        mFarmRole = AppBaseInfoConfig.getAppFarmRoleType();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setBaseStatusBar() {
        // Status bar setup is handed to setStatusBar.
        setStatusBar();
    }

    @Override
    protected void setBaseWindowManager() {

    }

    @Override
    protected void setAutoFitKeyBoard() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
