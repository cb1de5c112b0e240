/*
 * Base activity for screens driven by a BaseViewModel. onCreate runs the pre-create hook, fixes
 * the orientation and sets the content view. That setContentView call in turn runs initBase, which
 * binds ButterKnife, obtains the view model and attaches the loading-dialog observer. Only after
 * that do the status bar, initView and initData run, so subclasses can use getViewModel() in both.
 * The view model follows this activity's lifecycle and is detached again in onDestroy.
 */
package com.calsaren.combase.base.mvvm;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import butterknife.ButterKnife;

import com.calsaren.combase.R;
import com.calsaren.combase.base.BaseActivity;
import com.calsaren.combase.base.mvvm.base.BaseViewModel;
import com.calsaren.combase.base.mvvm.base.IBaseView;
import com.calsaren.combase.base.mvvm.base.ReflexViewModelClassUtils;
import com.calsaren.combase.config.AppBaseInfoConfig;

public abstract class BaseViewModelActivity<VM extends BaseViewModel> extends BaseActivity implements IBaseView<VM> {

    private VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so onBaseCreateBefore is the place for work that must happen
        // before the activity is created.
        onBaseCreateBefore(savedInstanceState);
        setTranslucentThemeOrientation(isTranslucentThemeOrientation());

        super.onCreate(savedInstanceState);

        // Orientation is forced only when switching is disallowed. With the defaults (switch
        // false, translucent true) the screen is locked to portrait; a subclass returning false
        // from isTranslucentThemeOrientation gets UNSPECIFIED instead.
        if (!isCanScreenOrientationSwitch()) {
            if (isTranslucentThemeOrientation()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

        setBaseWindowManager();
        // A non-null binding takes precedence over getLayoutId, and either path goes through one
        // of the setContentView overrides below, which trigger initBase.
        if (createViewBinding() == null) {
            setContentView(getLayoutId());
        } else {
            setContentView(createViewBinding().getRoot());
        }

        isSetAndroidBug54971Workaround = isSetAndroidBug54971Workaround();
        if (isSetAndroidBug54971Workaround) {
            setAndroidBug54971Workaround();
        }

        onBaseCreateAfter(savedInstanceState);

        setBaseStatusBar();

        // initView and initData run last, after the view model and loading observer already exist.
        initView();
        initData(savedInstanceState);
    }

    /**
     * 设置要显示的布局文件
     *
     * @param layoutResID 布局ID
     */
    @Override
    public void setContentView(int layoutResID) {
        // Only this layout-id path wires a view with id ivBack to finish(); content set from a
        // View, as in the binding path, gets no automatic back button.
        super.setContentView(layoutResID);
        ImageView ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }
        // Keyboard handling is applied before initBase here too, the same order as in the View
        // overload.
        setAutoFitKeyBoard();
        initBase();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setAutoFitKeyBoard();//注意顺序哈
        initBase();
    }

    /**
     * Returning null, the default, makes onCreate inflate getLayoutId instead.
     */
    protected ViewBinding createViewBinding() {
        return null;
    }


    @Override
    protected void setBaseWindowManager() {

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
    protected boolean isTranslucentThemeOrientation() {
        return true;
    }

    /**
     * Called from both setContentView overloads, so it runs after the views exist, which
     * ButterKnife.bind needs to find its targets. mContext holds the application context, not the
     * activity.
     */
    @Override
    protected void initBase() {
        mActivity = BaseViewModelActivity.this;
        mContext = this.getApplicationContext();
        mUnBinder = ButterKnife.bind(this);
        mRole = AppBaseInfoConfig.getAppRole();
        mFarmRole = AppBaseInfoConfig.getAppFarmRoleType();

        // The view model must exist first, because initObserve does nothing while mViewModel is
        // null.
        initViewModel();
        initObserve();

        initOtherObserve();
    }

    /**
     * Leaves mViewModel null if onCreateViewModel returns null. Otherwise the view model receives
     * this activity's lifecycle events and the activity as its owner.
     */
    private void initViewModel() {
        mViewModel = onCreateViewModel();
        if (mViewModel == null) return;

        getLifecycle().addObserver(mViewModel);

        mViewModel.setLifecycleOwner(BaseViewModelActivity.this);
    }

    @Override
    protected void onBaseCreateBefore(Bundle savedInstanceState) {//所有onCreate之前的处理

    }

    @Override
    protected void onBaseCreateAfter(Bundle savedInstanceState) {//所有onCreate之后/之前都可的处理

    }

    @Override
    protected void setAutoFitKeyBoard() {

    }

    @Override
    protected void setBaseStatusBar() {
        setStatusBar();
    }

    @Override
    protected void initView() {

    }

    protected void initOtherObserve() {
        //初始化其他的观察
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //请求数据
    }

    private void initObserve() {
        if (mViewModel != null) {
            // Each emitted LoadingDialogBean either shows the dialog with its cancellable flag and
            // message or hides it. The observer is bound to this activity's lifecycle.
            mViewModel.notifyShowLoadingDialog(BaseViewModelActivity.this, new Observer<LoadingDialogBean>() {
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
        // The concrete class comes from ReflexViewModelClassUtils for this activity; the cast to
        // VM is unchecked.
        return (VM) obtainViewModel(ReflexViewModelClassUtils.getInstance().getViewModelClassOfActivity(this));
    }

    /**
     * 创建ViewModel
     */
    public <T extends ViewModel> T obtainViewModel(Class<T> cls) {
        // The provider is scoped to this activity, so repeated calls with the same class return
        // one instance for as long as the activity's ViewModelStore lives, including across
        // configuration changes.
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(this.getApplication());

        ViewModelProvider viewModelProvider = new ViewModelProvider(BaseViewModelActivity.this, factory);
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
    public Context getContext() {
        // Returns the application context set in initBase, or null before initBase has run.
        return mContext;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses initViewModel: it stops lifecycle callbacks, drops the owner reference and
        // clears the field, so getViewModel returns null afterwards.
        if (mViewModel != null) {
            getLifecycle().removeObserver(mViewModel);
            mViewModel.setLifecycleOwner(null);
            mViewModel = null;
        }
    }
}
