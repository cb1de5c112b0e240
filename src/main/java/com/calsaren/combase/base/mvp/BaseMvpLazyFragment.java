/*
 * Base fragment for ViewPager pages that reports first and later visibility through two hooks,
 * driven by setUserVisibleHint and onViewCreated. The mRootView field gates this:
 * setUserVisibleHint ignores hints until onViewCreated stores the view, and onViewCreated then
 * acts on the current hint. initVariable resets the flags in onCreate and again in onDestroy, and
 * the presenter is created at the end of onCreateView.
 */
package com.calsaren.combase.base.mvp;

import android.app.Activity;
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
 * === Mvp LazyFragment的基类 === <br>
 */
public abstract class BaseMvpLazyFragment<V, P extends BasePresenter<V>> extends BaseFragment implements BaseView {

    protected boolean isFirstVisible;
    protected boolean isFragmentVisible;
    //标志fragment的视图是否已销毁
    protected boolean isDestroyView;
    protected boolean isReuseView;
    public P mPresenter;

    //是否可见
    public boolean getFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A local variable that hides the mRootView field, so the field stays unchanged until
        // onViewCreated.
        View mRootView = inflater.inflate(getLayoutId(), container, false);
        initMethod(mRootView);
        initMapView(savedInstanceState);
        // These hooks run before initPresenter, so on the first creation mPresenter is still null
        // inside them.
        initView();
        setStatusBar();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        initPresenter();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // On first creation the field is null, so the view is stored and, if the page is already
        // visible, the first-visible and visible hooks fire here rather than in
        // setUserVisibleHint; when the field is already set the whole block is skipped.
        if (mRootView == null) {
            mRootView = rootView;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // With reuse on and a stored view, the superclass receives the stored view rather than the
        // one just created.
        super.onViewCreated((isReuseView && mRootView != null) ? mRootView : rootView,
                savedInstanceState);
    }

    /*
     如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mRootView == null) {
            return;
        }
        // For example, the first true hint calls onFragmentFirstVisible and then
        // onFragmentVisibleChange(true); later true hints call only the second, even if the page
        // was already visible.
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // A false hint reports a change only if the page was visible, so repeated false hints fire
        // nothing.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        mRootView = null;
        isReuseView = true;
    }

    /*
      视图是否重用
     */
    protected void reuseView(boolean reuse) {
        isReuseView = reuse;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initPresenter() {
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    /*
     fragment第一次可见
     */
    protected void onFragmentFirstVisible() {

    }

    /*
      fragment可见改变时
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /*
     fragment是否可见（首次可见之前也视为可见）
     */
    protected boolean isFragmentVisible() {
        return isFirstVisible || isFragmentVisible;
    }

    protected boolean isDestroyView() {
        return isDestroyView;
    }

    protected void setDestroyView(boolean isDestroyView) {
        this.isDestroyView = isDestroyView;
    }

    @Override
    public void onDestroyView() {
        // initVariable does not clear this flag; setDestroyView can.
        isDestroyView = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // Resets the visibility flags and stored view after the presenter is released, so a reused
        // instance starts as not yet shown.
        initVariable();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    @Override
    public void showLoading(boolean cancel, String msg) {
        Activity activity = getActivity();
        // Skips the dialog when the fragment has no activity or its activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            showDialog(cancel, msg);
        }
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

    @Override
    protected void initMapView(Bundle savedInstanceState) {

    }

    protected void initView() {

    }

    @Override
    protected void setStatusBar() {

    }
}
