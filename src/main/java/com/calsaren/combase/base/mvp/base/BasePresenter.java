/*
 * Presenter base that holds its view only weakly; getView returns null after detachView or once
 * the view has been garbage collected.
 */
package com.calsaren.combase.base.mvp.base;

import java.lang.ref.WeakReference;

/**
 * === Presenter的基类 === <br>
 * 详细作用：
 * 1）数据的处理
 * 2）Activity的业务逻辑
 */
public abstract class BasePresenter<V> implements Presenter<V> {
    protected WeakReference<V> mMvpView;

    @Override
    public void attachView(V mvpView) {
        mMvpView = new WeakReference<>(mvpView);
    }

    protected V getView() {
        WeakReference<V> ref = mMvpView;
        return ref == null ? null : ref.get();
    }

    public boolean isViewAttached() {
        // True while a reference is held, even if its view was already collected, so getView can
        // still return null.
        return mMvpView != null;
    }

    @Override
    public void detachView() {
        if (mMvpView != null) {
            mMvpView.clear();
            mMvpView = null;
        }
    }
}
