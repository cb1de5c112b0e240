/*
 * Base class for full-screen dialog fragments: subclasses supply the layout, the cancel rules and
 * an init hook, and this class calls them in lifecycle order. onCreate sets a no-title full-screen
 * style. onCreateView inflates the layout, binds views with ButterKnife, reads both role values
 * from AppBaseInfoConfig and calls initBase. onViewCreated then applies the cancel flags and key
 * listener to the dialog and runs the two initView hooks, and onStart sizes the window on every
 * start. One progress HUD is built lazily and shared by showDialog and dismissDialog; onDestroy
 * unbinds views and closes a showing HUD.
 */
package com.calsaren.combase.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calsaren.combase.R;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.dialog.ProgressLoading;
import com.calsaren.combase.utils.common.ToastUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * DialogFragment封装
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * 上下文
     */
    public Context mContext;

    /**
     * unBinder
     */
    protected Unbinder mUnBinder = null;

    /**
     * 加载对话框
     */
    protected KProgressHUD mDialog;

    /**
     * 设置布局id
     *
     * @return
     */
    protected abstract int getLayoutResId();

    /**
     * 设置是否在外部点击取消
     *
     * @return
     */
    protected abstract boolean getIsCanceledOnTouchOutside();

    /**
     * 是否取消
     *
     * @return
     */
    protected abstract boolean getIsCancelable();

    /**
     * 初始化
     */
    protected abstract void initBase(Bundle bundle);

    /**
     * 设置是否全屏显示DialogFragment 且导航栏为白色
     *
     * @return
     */
    protected boolean getIsDisplayBottomNavigationWhite() {
        // Defaults to true, so onStart takes the transparent full-screen path unless a subclass
        // returns false.
        return true;
    }

    /**
     * 角色
     */
    public String mRole = "";

    /**
     * 农场角色
     */
    public String mFarmRole = "";

    /**
     * Fragment生命周期 当fragment显示完全，但是不一定可见时调用
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on each onStart, when the dialog window exists and can be sized; returning false
        // from getIsDisplayBottomNavigationWhite sends it to setDialogWindowWidthAndHeight(true)
        // instead.
        if (getIsDisplayBottomNavigationWhite()) {
            setDialogWindowFullScreenNavigationWhite();
        } else {
            setDialogWindowWidthAndHeight(true);
        }
    }

    /**
     * 生命周期回调，当Dialog第一次被创建时调用，用于初始化一些Fragment对象
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 更改DialogFragment 默认样式
        // 样式一: STYLE_NO_TITLE = 1, No title.
        // 样式二: STYLE_NO_FRAME = 2, No dialog frame.
        // 样式三: STYLE_NO_INPUT =3, Style for: Cancelable, Not focusable, Not touchable.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentFullScreen);
    }

    /**
     * 生命周期回调，当Dialog第一次绘制界面时调用
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取界面布局
        View view = inflater.inflate(getLayoutResId(), container, false);
        //绑定View
        mUnBinder = ButterKnife.bind(this, view);
        // Roles are read before initBase, so subclass init code already sees the current mRole and
        // mFarmRole.
        mRole = AppBaseInfoConfig.getAppRole();
        mFarmRole = AppBaseInfoConfig.getAppFarmRoleType();
        // mContext is only assigned later, in onViewCreated, so code in initBase must not rely on
        // it; getContext() is already available here.
        initBase(savedInstanceState);
        return view;
    }

    /**
     * 生命周期回调，Dialog已经被创建和绘制完成，表示界面已经是可见状态
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before the hooks below; showDialog passes mContext to ProgressLoading to build the
        // HUD.
        mContext = getContext();
        // 初始化Dialog
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog, and initBaseDialog
        // then does nothing.
        initBaseDialog(dialog);
        // 绑定view
        initView(view);
        // 初始化View
        initView();
    }

    /**
     * 设置DialogFragment的宽和高
     */
    protected void setDialogWindowWidthAndHeight(boolean isMatchParent) {
        // Returns early while no dialog exists, for example before the fragment is shown.
        if (getDialog() == null) {
            return;
        }
        //设置dialog的window宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both branches fill the width; only the height differs, WRAP_CONTENT when isMatchParent
        // is false and MATCH_PARENT when it is true.
        if (!isMatchParent) {
            // wrap_content模式
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // match_parent模式
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 扩充DialogFragment显示为全屏且将底部导航栏改为白色
     */
    protected void setDialogWindowFullScreenNavigationWhite() {
        // 去掉dialog默认背景，使设置的宽高完整生效
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The transparent drawable replaces the theme's window background, so only the
                // inflated layout draws on screen.
                window.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * 初始化Dialog
     *
     * @param dialog
     */
    protected void initBaseDialog(Dialog dialog) {
        // Null when the fragment is not shown as a dialog; no flags or listener are applied then.
        if (dialog == null) {
            return;
        }
        // 设置外部是否可以取消
        dialog.setCanceledOnTouchOutside(getIsCanceledOnTouchOutside());
        // 设置是否可以取消
        dialog.setCancelable(getIsCancelable());
        // 设置按返回键监听
        dialog.setOnKeyListener(this);
    }

    /**
     * initview
     *
     * @param view
     */
    protected void initView(View view) {
    }

    /**
     * 初始化页面
     */
    protected void initView() {
    }

    //==============================对话框处理========================

    /**
     * 显示Toast提示
     *
     * @param msg
     */
    protected void showBaseToast(String msg) {
        // Null or empty messages are skipped, so callers may pass an error text without checking
        // it first.
        if (ObjectUtils.isNotEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 加载框显示
     *
     * @param isCanceledOnTouchOutside
     * @param msg
     */
    protected void showDialog(boolean isCanceledOnTouchOutside, String msg) {
        // Only one HUD exists at a time: the first call builds it with the given flag and message,
        // and later calls only show it again, ignoring both arguments.
        if (mDialog == null) {
            // 生成一个显示Dailog
            mDialog = ProgressLoading.show(mContext, isCanceledOnTouchOutside, msg);
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    protected void dismissDialog() {
        // The reference is dropped only when the HUD was showing, so the next showDialog builds a
        // new one with fresh arguments; a HUD that is already hidden is kept and shown again.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    /**
     * 监听返回按键，可取消时关闭对话框
     *
     * @param dialog
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is always consumed, cancelable or not, so the framework never cancels the dialog on
        // its own; a cancelable dialog is closed through dismiss(). Other keys return false and
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIsCancelable()) {
                dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * 生命周期回调，当Dialog被销毁时调用
     */
    @Override
    public void onDestroy() {
        // Null if onCreateView never ran.
        if (mUnBinder != null) {
            //解绑View
            mUnBinder.unbind();
        }
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
        super.onDestroy();
    }


    // ===================Fragment显示处理

    /**
     * Fragment的显示
     *
     * @param manager
     * @param tag
     */
    public void showDialogFragment(FragmentManager manager, String tag) {
        // A second show on an instance that is already added would be rejected by the
        // FragmentManager, so it is skipped here.
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    /**
     * Fragment的显示
     *
     * @param manager
     * @param bundle
     * @param tag
     */
    public void showDialogFragment(FragmentManager manager, Bundle bundle, String tag) {
        // fragment已经被加载时，不需要重新加载
        if (isAdded()) {
            return;
        }
        // Arguments are set only while the fragment is not added, before show attaches it.
        setArguments(bundle);
        super.show(manager, tag);
    }

}
