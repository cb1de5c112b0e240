/*
 * Dialog-fragment counterpart of the activity base. When BaseDialogFragment calls initBase, the
 * view model is obtained and tied to this fragment's lifecycle, and the loading-dialog observer is
 * attached. initOtherObserve and initData then run, in that order. By default the dialog is not
 * cancelable, not even by touching outside it. onDestroy detaches the view model before the
 * parent's teardown.
 */
package com.calsaren.combase.base.mvvm;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calsaren.combase.base.BaseDialogFragment;
import com.calsaren.combase.base.mvvm.base.BaseViewModel;
import com.calsaren.combase.base.mvvm.base.IBaseView;
import com.calsaren.combase.base.mvvm.base.ReflexViewModelClassUtils;
import com.blankj.utilcode.util.Utils;

public abstract class BaseViewModelDialogFragment<VM extends BaseViewModel> extends BaseDialogFragment implements IBaseView<VM> {

    private VM mViewModel;

    @Override
    protected void initBase(Bundle savedInstanceState) {
        // initObserve depends on initViewModel having run first. initData runs last so that its
        // requests find every observer already in place.
        initViewModel();
        initObserve();

        initOtherObserve();

        initData(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected boolean getIsCancelable() {
        return false;
    }

    @Override
    protected boolean getIsCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        // Maps the dialog base's layout hook onto the IBaseView layout id.
        return getLayoutId();
    }

    private void initViewModel() {
        mViewModel = onCreateViewModel();
        if (mViewModel == null) return;

        getLifecycle().addObserver(mViewModel);

        mViewModel.setLifecycleOwner(BaseViewModelDialogFragment.this);
    }

    /**
     * Subclasses must implement this, even if empty; it runs after the loading observer is
     * attached and before initData.
     */
    public abstract void initOtherObserve();

    @Override
    public void initData(Bundle savedInstanceState) {
        //请求数据
    }

    private void initObserve() {
        if (mViewModel != null) {
            // The fragment itself, not a view lifecycle, is the owner, so the observer is removed
            // only when the fragment is destroyed.
            mViewModel.notifyShowLoadingDialog(BaseViewModelDialogFragment.this, new Observer<LoadingDialogBean>() {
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
        // Scoped to this fragment as the ViewModelStoreOwner, so each dialog instance gets its own
        // view model; the factory uses the application from Utils.getApp().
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
        showBaseToast(msg);
    }

    @Override
    public void onDestroy() {
        // Cleanup runs before super.onDestroy, the reverse of the order in the activity and
        // fragment bases.
        if (mViewModel != null) {
            getLifecycle().removeObserver(mViewModel);
            mViewModel.setLifecycleOwner(null);
            mViewModel = null;
        }
        super.onDestroy();
    }
}
