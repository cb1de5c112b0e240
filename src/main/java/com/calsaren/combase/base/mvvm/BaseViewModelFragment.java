/*
 * Base fragment that inflates getLayoutId in onCreateView. In onViewCreated it runs setup in a
 * fixed order: initMethod, map view, status bar, view model, loading observer, initView,
 * initOtherObserve, then initData. The view model comes from a provider scoped to this fragment
 * and follows the fragment's lifecycle. Toasts with empty text are dropped.
 */
package com.calsaren.combase.base.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calsaren.combase.base.BaseFragment;
import com.calsaren.combase.base.mvvm.base.BaseViewModel;
import com.calsaren.combase.base.mvvm.base.IBaseView;
import com.calsaren.combase.base.mvvm.base.ReflexViewModelClassUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;

public abstract class BaseViewModelFragment<VM extends BaseViewModel> extends BaseFragment implements IBaseView<VM> {

    private VM mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated against the container for layout params but not attached (false), because the
        // fragment manager adds the returned view itself; the view is kept in mRootView.
        mRootView = inflater.inflate(getLayoutId(), viewGroup, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initMethod receives the inflated view and runs before any view-model setup.
        initMethod(view);

        initMapView(savedInstanceState);

        setStatusBar();

        // Must come before initObserve, which does nothing while mViewModel is null.
        initViewModel();
        // The loading observer is registered with the view's lifecycle as its owner, not with the
        // fragment.
        initObserve();
        initView();
        initOtherObserve();
        initData(savedInstanceState);
    }

    @Override
    protected void initMapView(Bundle savedInstanceState) {

    }

    @Override
    protected void setStatusBar() {
    }

    protected void initView() {

    }

    /**
     * The view model receives this fragment's lifecycle events and the fragment as its owner; a
     * null result from onCreateViewModel skips both.
     */
    private void initViewModel() {
        mViewModel = onCreateViewModel();
        if (mViewModel == null) return;

        getLifecycle().addObserver(mViewModel);

        mViewModel.setLifecycleOwner(BaseViewModelFragment.this);
    }

    /**
     * Subclasses must implement this, even if empty; it runs after initView, so the views are
     * ready.
     */
    public abstract void initOtherObserve();

    @Override
    public void initData(Bundle savedInstanceState) {
        //请求数据
    }

    private void initObserve() {
        if (mViewModel != null) {
            // Each LoadingDialogBean shows the dialog with its cancellable flag and message, or
            // hides the dialog when isShow is false.
            mViewModel.notifyShowLoadingDialog(getViewLifecycleOwner(), new Observer<LoadingDialogBean>() {
                @Override
                public void onChanged(LoadingDialogBean loadingDialogBean) {
                    if (loadingDialogBean.isShow()) {
                        showLoading(loadingDialogBean.isCancellable(), loadingDialogBean.getMsg());
                    } else {
                        hideLoading();
                    }
                }
            });
        }
    }

    @Override
    public void showErr() {
    }

    @Override
    public VM onCreateViewModel() {
        return (VM) obtainViewModel(ReflexViewModelClassUtils.getInstance().getViewModelClassOfFragment(this));
    }

    /**
     * 创建ViewModel
     */
    public <T extends ViewModel> T obtainViewModel(Class<T> cls) {
        // Scoped to this fragment, not the host activity, so this method never hands out the
        // activity's instance of the same class.
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(Utils.getApp());

        ViewModelProvider viewModelProvider = new ViewModelProvider(this, factory);

        return viewModelProvider.get(cls);
    }

    @Override
    public VM getViewModel() {
        return mViewModel;
    }

    @Override
    public void showLoading(boolean isCancelable, String msg) {
        showDialog(isCancelable, msg);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showToast(String msg) {
        // ObjectUtils.isEmpty treats null and "" as empty, so neither produces a toast.
        if (!ObjectUtils.isEmpty(msg)) {
            showBaseToast(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: it removes the observer, clears the owner and nulls the
        // field.
        if (mViewModel != null) {
            getLifecycle().removeObserver(mViewModel);
            mViewModel.setLifecycleOwner(null);
            mViewModel = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
