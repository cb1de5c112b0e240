/*
 * Base dialog fragment that creates its presenter in initBase and attaches itself as the view,
 * then detaches and drops the presenter in onDestroy before the superclass runs.
 */
package com.calsaren.combase.base.mvp;

import android.os.Bundle;

import com.calsaren.combase.base.BaseDialogFragment;
import com.calsaren.combase.base.mvp.base.BasePresenter;
import com.calsaren.combase.base.mvp.base.BaseView;

/**
 * === Mvp DialogFragment的基类 === <br>
 */
public abstract class BaseMvpDialogFragment<V, P extends BasePresenter<V>> extends BaseDialogFragment implements BaseView {
    public P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void initBase(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // Unchecked cast: a subclass must implement V for the presenter's getView result to be
        // usable as V.
        mPresenter.attachView((V) this);
    }

    @Override
    protected boolean getIsCanceledOnTouchOutside() {
        // Both defaults return false; subclasses override them when they need different cancel
        // behaviour.
        return false;
    }

    @Override
    protected boolean getIsCancelable() {
        return false;
    }

    protected abstract P createPresenter();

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
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
