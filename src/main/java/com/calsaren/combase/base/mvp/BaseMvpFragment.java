/*
 * Base fragment that inflates the subclass layout and creates and attaches a presenter in
 * onCreateView, then runs setup hooks in onViewCreated. Because the presenter already exists by
 * then, initMethod, initView and onBaseCreateAfter can use it. The loading dialog is dismissed
 * when the view goes away, and the presenter is detached only when the fragment itself is
 * destroyed.
 */
package com.calsaren.combase.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsaren.combase.base.BaseFragment;
import com.calsaren.combase.base.mvp.base.BasePresenter;
import com.calsaren.combase.base.mvp.base.BaseView;

/**
 * === Mvp Fragment的基类 === <br>
 */
public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends BaseFragment implements BaseView {
    //所有继承于BaseMvpFragment的子类都有一个Presenter
    public P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, so the fragment manager adds the view itself; the container
        // only supplies layout parameters.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // onCreateView can run again for the same instance after its view was destroyed, so the
        // previous presenter is detached before a new one replaces it.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initMethod(rootView);
        initMapView(savedInstanceState);
        initView();
        setStatusBar();
        onBaseCreateAfter(savedInstanceState);
    }

    protected void onBaseCreateAfter(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any loading dialog still open once the view is gone.
        hideLoading();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading(boolean cancel, String msg) {
        showDialog(cancel, msg);
    }

    @Override
    public void showErr() {
    }


    @Override
    public void showToast(String msg) {
        showBaseToast(msg);
    }

    @Override
    protected void initMapView(Bundle savedInstanceState) {

    }

    protected void initView() {

    }

    @Override
    protected void setStatusBar() {

    }
}
