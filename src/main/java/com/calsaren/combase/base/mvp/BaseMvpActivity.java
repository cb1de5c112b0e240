/*
 * Base activity that creates a presenter, attaches itself as that presenter's view and detaches it
 * in onDestroy. onCreate runs its hooks in a fixed order. Its setContentView call re-enters the
 * overrides below, which run initBase, so the presenter, ButterKnife bindings and role values
 * already exist when onBaseCreateAfter, the status bar setup and initView run.
 */
package com.calsaren.combase.base.mvp;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.calsaren.combase.base.BaseActivity;
import com.calsaren.combase.base.mvp.base.BasePresenter;
import com.calsaren.combase.base.mvp.base.BaseView;
import com.calsaren.combase.config.AppBaseInfoConfig;

/**
 * === Mvp Activity的基类 === <br>
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends BaseActivity implements BaseView {
    protected P mPresenter;

    @Override
    public void setContentView(int layoutResID) {
        // Both overloads call initBase once the layout is in place, so each call creates and
        // attaches a new presenter and binds views again; the earlier presenter is not detached
        // here.
        super.setContentView(layoutResID);
        setAutoFitKeyBoard();
        initBase();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setAutoFitKeyBoard();
        initBase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onBaseCreateBefore(savedInstanceState);
        setTranslucentThemeOrientation(isTranslucentThemeOrientation());
        super.onCreate(savedInstanceState);
        // With the default isTranslucentThemeOrientation of true the screen is locked to portrait;
        // a subclass returning false gets landscape instead.
        if (isTranslucentThemeOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setBaseWindowManager();
        setContentView(getLayoutId());
        // Read after the content view exists and kept in the field; the default here is false, so
        // the workaround is skipped.
        isSetAndroidBug54971Workaround = isSetAndroidBug54971Workaround();
        if (isSetAndroidBug54971Workaround) {
            setAndroidBug54971Workaround();
        }
        onBaseCreateAfter(savedInstanceState);
        setBaseStatusBar();
        initView();
    }

    @Override
    protected void setAutoFitKeyBoard() {
    }

    //基础控制设置
    @Override
    protected boolean isTranslucentThemeOrientation() {
        return true;
    }

    @Override
    protected boolean isCanScreenOrientationSwitch() {
        return false;
    }

    @Override
    protected boolean isSetAndroidBug54971Workaround() {
        return false;
    }

    @Override
    protected void setBaseWindowManager() {

    }

    @Override
    protected void onBaseCreateBefore(Bundle savedInstanceState) {
    }

    @Override
    protected void onBaseCreateAfter(Bundle saveInstanceState) {

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initBase() {
        mActivity = this;
        mContext = this;
        mPresenter = createPresenter();
        // The cast is unchecked, so a subclass that does not implement V fails only later, when
        // the presenter uses its view as V.
        mPresenter.attachView((V) this);
        mUnBinder = ButterKnife.bind(this);
        mRole = AppBaseInfoConfig.getAppRole();
        mFarmRole = AppBaseInfoConfig.getAppFarmRoleType();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setBaseStatusBar() {
        setStatusBar();
    }

    @Override
    public void showLoading(boolean cancel, String msg) {
        showDialog(cancel, msg);
    }

    @Override
    public void showErr() {

    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showToast(String msg) {
        showBaseToast(msg);
    }

    protected abstract int getLayoutId();

    @Override
    public Context getContext() {
        return mContext;
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so the presenter drops its view reference; the null
        // check covers an activity destroyed before any presenter was created.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }

}
