/*
 * Gives every activity shared plumbing. Subclasses fill in abstract hooks for orientation, the
 * keyboard workaround, the status bar and the views. onResume and onPause report page timing to
 * the analytics SDK. A counted loading HUD needs each showDialog to be paired with one
 * dismissDialog, and helpers cover toasts, delayed finishing, random nonces and starting screens.
 * onDestroy closes any HUD still showing and releases the view binding.
 */
package com.calsaren.combase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.calsaren.combase.dialog.ProgressLoading;
import com.calsaren.combase.utils.common.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

/**
 * Activity基类: the hooks that BaseCommonActivity, BaseMvpActivity and BaseViewModelActivity call
 * in their onCreate, the counted loading HUD, and the start helpers (the same set as BaseFragment).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Unbinder mUnBinder = null;
    protected Activity mActivity = null;
    protected Context mContext = null;
    protected KProgressHUD mDialog;
    /**
     * The number of showDialog calls not yet matched by dismissDialog; it resets to 0 when a new
     * HUD is created and when the last one closes.
     */
    private int mLoadingCount = 0;
    /**
     * The flag that setAndroidBug54971Workaround checks; it starts false, so the keyboard fix is
     * skipped unless a subclass sets it to true.
     */
    protected boolean isSetAndroidBug54971Workaround = false;
    public String mRole = "";
    public String mFarmRole = "";
    protected String mStartTime = "";
    protected String mEndTime = "";

    protected abstract boolean isCanScreenOrientationSwitch();

    protected abstract boolean isSetAndroidBug54971Workaround();

    protected abstract void onBaseCreateBefore(Bundle savedInstanceState);

    protected abstract void onBaseCreateAfter(Bundle savedInstanceState);

    protected abstract boolean isTranslucentThemeOrientation();

    protected abstract void initBase();

    protected abstract void initView();

    protected abstract void setBaseStatusBar();

    protected abstract void setBaseWindowManager();

    protected abstract void setAutoFitKeyBoard();

    /**
     * 状态栏, screens that want their own status bar override this
     */
    protected void setStatusBar() {
    }

    /**
     * Android 8.0 throws for a translucent theme with a fixed orientation, so the orientation is
     * left unspecified there.
     */
    protected void setTranslucentThemeOrientation(boolean isTranslucent) {
        // Applies only on API 26 exactly (SDK_INT == O); every other version keeps the orientation
        // it already has.
        if (isTranslucent && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * 键盘弹出时自适应处理 (Android bug 54971), only when the screen asked for it
     */
    protected void setAndroidBug54971Workaround() {
        if (isSetAndroidBug54971Workaround) {
            KeyboardUtils.fixAndroidBug5497(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * 加载框显示; every call needs one matching dismissDialog
     */
    protected void showDialog(boolean isCanceledOnTouchOutside, String msg) {
        // A new HUD is made only when none is showing, and the count restarts then; for example,
        // two shows in a row leave one HUD with a count of 2.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = ProgressLoading.show(this, isCanceledOnTouchOutside, msg);
            mLoadingCount = 0;
        }
        mLoadingCount++;
    }

    /**
     * 关闭loading加载对话框, once every pending request has ended
     */
    protected void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            // Calls made while no HUD is showing are ignored, so extra dismisses cannot push the
            // count below zero.
            mLoadingCount--;
            // Trace: after two shows, the first dismiss drops the count to 1 and keeps the HUD;
            // the second drops it to 0 and closes it.
            if (mLoadingCount <= 0) {
                mDialog.dismiss();
                mDialog = null;
                mLoadingCount = 0;
            }
        }
    }

    public void showBaseToast(String msg) {
        // Null or empty messages show nothing.
        if (!ObjectUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    public void finishSelfDelay(long delayMillis) {
        // Posts to the main looper, so finish runs on the UI thread no sooner than delayMillis
        // later, even when called from another thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, delayMillis);
    }

    public String getNonce() {
        // A random UUID with its dashes removed, giving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * bundle may be null; when isFinish is true, this activity finishes right after the new one is
     * started.
     */
    public void startActivity(Class activity, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a HUD that is still showing so its window does not outlive the activity;
        // mLoadingCount is not reset here.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        if (mUnBinder != null) {
            // Releases the view bindings that a subclass stored; setting the field to null
            // afterwards keeps a second pass from unbinding twice.
            mUnBinder.unbind();
            mUnBinder = null;
        }
        super.onDestroy();
    }
}
