/*
 * Lazy-fragment variant that prepares the view model before the view is built. onCreateView
 * obtains the view model, ties it to the fragment lifecycle and attaches the loading observer. It
 * then lets BaseCommonLazyFragment build the view and finally runs initOtherObserve. onDestroy
 * detaches the view model after the parent's teardown, and empty toast messages are ignored.
 */
package com.calsaren.combase.base.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calsaren.combase.base.common.BaseCommonLazyFragment;
import com.calsaren.combase.base.mvvm.base.BaseViewModel;
import com.calsaren.combase.base.mvvm.base.IBaseView;
import com.calsaren.combase.base.mvvm.base.ReflexViewModelClassUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;

public abstract class BaseViewModelLazyFragment<VM extends BaseViewModel> extends BaseCommonLazyFragment implements IBaseView<VM> {

    private VM mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The view model and loading observer are set up before super.onCreateView, so anything
        // the parent calls while building the view can already use getViewModel().
        initViewModel();
        initObserve();

        View rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);

        // Runs only after the parent has returned the root view.
        initOtherObserve();

        return rootView;
    }

    private void initViewModel() {
        mViewModel = onCreateViewModel();
        if (mViewModel == null) return;

        getLifecycle().addObserver(mViewModel);

        mViewModel.setLifecycleOwner(BaseViewModelLazyFragment.this);
    }

    /**
     * Empty by default; override it to add observers beyond the loading dialog.
     */
    protected void initOtherObserve() {
        //初始化其他的观察
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //请求数据
    }

    private void initObserve() {
        if (mViewModel != null) {
            // Owned by the view lifecycle, so the observer is removed when the view is destroyed,
            // even if the fragment itself survives.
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
        // The provider is scoped to this fragment and uses an application-backed factory.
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
        // Null or empty messages produce no toast.
        if (!ObjectUtils.isEmpty(msg)) {
            showBaseToast(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            getLifecycle().removeObserver(mViewModel);
            mViewModel.setLifecycleOwner(null);
            mViewModel = null;
        }
    }
}
