/*
 * Base class for the app's fragments, holding shared per-screen state: bound views, the host
 * activity, both role values and a counted progress HUD. Subclasses call initMethod once their
 * view exists to bind views and load the roles. onResume reloads the roles, and onResume and
 * onPause report page start and end to MobclickAgent. The navigation helpers build an Intent for a
 * target class, optionally with extras or a request code, and can finish the host activity after
 * closing the HUD. showDialog and dismissDialog share mLoadingCount, so the HUD stays up until
 * each showDialog call has been matched by a dismissDialog.
 */
package com.calsaren.combase.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.dialog.ProgressLoading;
import com.calsaren.combase.utils.common.AppGpsUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.permission.AndPermissionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 控件绑定解绑
     */
    protected Unbinder unbinder = null;
    /**
     * 上下文
     */
    protected Activity mActivity = null;
    /**
     * Fragment
     */
    protected Fragment mFragment = null;

    /**
     * 布局文件
     */
    protected View mRootView = null;

    /**
     * 加载对话框
     */
    protected KProgressHUD mDialog;

    /**
     * 加载对话框请求的正在加载中的网络请求数量
     */
    private int mLoadingCount = 0;

    /**
     * mRole
     */
    public String mRole = "";

    /**
     * 农场角色
     */
    public String mFarmRole = "";

    protected boolean mIsVisible = false;

    protected String mStartTime = "";
    protected String mEndTime = "";

    /**
     * Fragment创建时的回调
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the concrete subclass name each time a fragment is created.
        LogUtils.e("current fragment: " + this.getClass().getSimpleName());
    }

    /**
     * 控件绑定
     *
     * @param view
     */
    public void initMethod(View view) {
        // Must be called with the fragment's root view before any bound field, mActivity or the
        // roles are used.
        unbinder = ButterKnife.bind(this, view);
        mActivity = getActivity();
        mFragment = this;
        // 角色
        mRole = AppBaseInfoConfig.getAppRole();
        // 农场角色
        mFarmRole = AppBaseInfoConfig.getAppFarmRoleType();
    }

    /**
     * 设置状态栏的高度
     */
    protected abstract void setStatusBar();

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    protected abstract void initMapView(Bundle savedInstanceState);

    /**
     * 初始化presenter
     */
    protected void initPresenter() {
    }
    //========================activity跳转===========================

    /**
     * 跳转Activity
     *
     * @param activity
     * @param isFinish
     */
    public void startActivity(Class activity, boolean isFinish) {
        //启动Activity
        startActivity(new Intent(getActivity(), activity));
        // 结束当前Activity
        finishActivity(isFinish);
    }

    /**
     * 跳转Activity-携带code参数
     *
     * @param activity
     * @param id
     * @param isFinish
     */
    public void startActivity(Class activity, int id, boolean isFinish) {
        Intent intent = new Intent(getActivity(), activity);
        // The id travels as an int extra under the key "code", which the target activity reads
        // back with the same key.
        intent.putExtra("code", id);
        //启动Activity
        startActivity(intent);
        // 结束当前Activity
        finishActivity(isFinish);
    }

    /**
     * 跳转Activity
     *
     * @param activity
     * @param isFinish
     */
    public void startActivity(Class activity, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(getActivity(), activity);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // 结束当前Activity
        finishActivity(isFinish);
    }

    /**
     * 跳转Activity-获取返回值
     * @param activity
     */
    public void startResultActivity(Class activity, int requestCode, boolean isFinish){
        // startActivityForResult is called on the fragment, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(new Intent(getActivity(), activity), requestCode);
        finishActivity(isFinish);
    }

    /**
     * 跳转Activity-获取返回值
     * @param activity
     */
    public void startResultActivity(Class activity, Bundle bundle, int requestCode, boolean isFinish){
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        finishActivity(isFinish);
    }

    /**
     * 结束Activity
     *
     * @param isFinish
     */
    private void finishActivity(boolean isFinish) {
        // The HUD is closed before the host activity finishes; getActivity() must be non-null, so
        // the fragment has to be attached.
        if (isFinish) {
            dismissDialog();
            getActivity().finish();
        }
    }

    //========================对话框处理============================

    /**
     * 加载框显示
     *
     * @param isCanceledOnTouchOutside
     * @param msg
     */
    protected void showDialog(boolean isCanceledOnTouchOutside, String msg) {
        // Each call counts one pending request. The HUD is built only when none is shown, so the msg
        // of later calls is ignored.
        if (mDialog != null && !mDialog.isShowing()) {
            // 已被点击外部取消，重新计数
            mDialog = null;
            mLoadingCount = 0;
        }
        if (mDialog == null) {
            // 生成一个显示Dailog
            mDialog = ProgressLoading.show(mActivity, isCanceledOnTouchOutside, msg);
        }
        // Worked example: two requests each call showDialog and the count becomes 2; the first
        // dismissDialog leaves 1 and keeps the HUD, and the second brings it to 0 and closes it.
        mLoadingCount++;
    }

    /**
     * 关闭loading加载对话框
     * 需注意：发起网络请求dismiss需要根据showDialog的次数来决定
     */
    protected void dismissDialog() {
        // Calls made while the HUD is absent or hidden leave mLoadingCount unchanged; the next
        // showDialog resets the count when it finds a hidden HUD.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                // 需要所有的在加载中的请求结束后
                mLoadingCount--;
                if (mLoadingCount <= 0) {
                    // The count is 0 at this point, so the next showDialog starts counting again
                    // from 1.
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        }
    }
    //================================生命周期===================================

    /**
     * Fragment可见
     */
    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面统计开始
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // 角色去判断
        if (ObjectUtils.isEmpty(mRole) || !mRole.equals(AppBaseInfoConfig.getAppRole())) {
            // After each resume mRole equals the current config value, so a role changed elsewhere
            // while this fragment was paused is picked up on return.
            mRole = AppBaseInfoConfig.getAppRole();
        }
        // 农场角色
        if (ObjectUtils.isEmpty(mFarmRole) || !mFarmRole.equals(AppBaseInfoConfig.getAppFarmRoleType())) {
            mFarmRole = AppBaseInfoConfig.getAppFarmRoleType();
        }
    }

    /**
     * Fragment不可见
     */
    @Override
    public void onPause() {
        // Page end uses the same simple class name as the onPageStart call in onResume, so each
        // pause closes the page that the matching resume opened.
        super.onPause();
        // 友盟页面统计结束
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * 生命周期——Fragment被销毁前时
     */
    protected void onDestroyMethod() {
        // 解绑id
        if (unbinder != null) {
            // Clears the ButterKnife-bound fields of this fragment.
            unbinder.unbind();
        }
        if (mRootView != null) {
            mRootView = null;
        }
        if (mDialog != null) {
            // The HUD is dropped here without being dismissed; onDestroy has already closed it if
            // it was showing.
            mDialog = null;
        }
        if (mFragment != null) {
            mFragment = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * Fragment被销毁
     */
    @Override
    public void onDestroy() {
        // 如果还在显示退出
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                // The count is cleared together with the HUD, so a later showDialog starts again
                // from 0.
                mLoadingCount = 0;
                mDialog.dismiss();
                mDialog = null;
            }
        }
        // References are cleared before super.onDestroy; subclasses can override onDestroyMethod
        // to release more.
        onDestroyMethod();
        super.onDestroy();
    }

    /**
     * 重置状态栏的高度
     *
     * @param view      状态栏控件
     * @param newHeight 新的高度
     */
    public void setStatusBarHeight(View view, int newHeight) {
        // A null view or a height of -1 leaves the view unchanged; otherwise the view must already
        // have layout params, because they are read and changed in place.
        if (view == null || newHeight == -1) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = newHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color
     */
    public void setTvTitleBackgroundColor(int color) {
    }


    /**
     * 返回键处理
     */
    public boolean onBackPressedHandle() {
        // Default false reports the back press as not handled here; subclasses return true to
        // consume it.
        return false;
    }

    /**
     * 显示Toast提示
     */
    public void showBaseToast(String msg) {
        // Null or empty messages are skipped.
        if (!ObjectUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 检测是否已授权允许完全使用定位功能
     *
     * @return false-未授权允许 true-允许
     */
    public boolean onCheckHomeHasLocationPermission() {
        // 需同时拥有定位权限且GPS已打开
        return AndPermissionUtils.getInstance().hasLocationPermission(mActivity) && AppGpsUtils.isOPen(mActivity);
    }
}
