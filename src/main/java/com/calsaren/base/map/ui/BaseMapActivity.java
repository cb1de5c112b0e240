/*
 * Base activity for map screens. Its onCreate runs a fixed series of hooks, so a subclass supplies
 * only a layout id and initView; the base class binds views with ButterKnife, turns on
 * navigation-bar light mode and stores the activity and application context. A touch outside a
 * focused EditText hides the soft keyboard, and the font scale is held at 1.0. The class also
 * offers location-permission helpers, a loading dialog built on first use, and startActivity
 * shortcuts that can finish this screen. onDestroy releases the binding and the dialog before the
 * framework teardown runs.
 */
package com.calsaren.base.map.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.mumu.dialog.MMLoading;

public abstract class BaseMapActivity extends AppCompatActivity {

    /**
     * 权限请求码
     */
    public static final int RequestCodeLocation = 17;
    protected Unbinder mUnBinder = null;
    public Activity mActivity = null;
    public Context mContext = null;
    public MMLoading mmLoading = null;


    @Override
    protected void onCreate(Bundle oldInstance) {
        // Order matters: onBaseCreateBefore runs before super.onCreate, setBaseWindowManager runs
        // before the layout is set, initBase binds views only after setContentView, and initView
        // runs last so it can use the bound fields.
        onBaseCreateBefore(oldInstance);
        super.onCreate(oldInstance);
        setBaseWindowManager();
        setContentView(getLayoutId());
        onBaseCreateAfter(oldInstance);
        setBaseStatusBar();
        initBase();
        initView();
    }

    protected  void onBaseCreateBefore(Bundle oldInstance){}

    protected  void onBaseCreateAfter(Bundle oldInstance){}

    protected void setBaseWindowManager() {
    }


    /**
     * ButterKnife.bind looks views up in the layout inflated by setContentView, so it must come
     * after it; onBaseDestroy releases the Unbinder it returns.
     */
    protected void initBase() {
        mActivity = this;
        mContext = getApplicationContext();
        mUnBinder = ButterKnife.bind(this);
    }

     protected void setBaseStatusBar(){
        BarUtils.setNavBarLightMode(this,true);
     }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Builds the dialog once, with cancelling by back or by an outside touch turned off. Later
     * calls return the same instance, so the message from the first call stays:
     * getMMLoading("Saving") followed by getMMLoading("Loading") still shows "Saving".
     */
    public MMLoading getMMLoading(String message) {
        if(mmLoading==null){
            mmLoading = new MMLoading.Builder(this)
                    .setMessage(message)
                    .setCancelable(false)
                    .setCancelOutside(false).create();
        }
        return mmLoading;
    }

    /**
     * Releases the view binding, dismisses the loading dialog if it is showing, and drops the
     * stored context and activity references; onDestroy calls it before super.onDestroy.
     */
    protected void onBaseDestroy() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }

        if(mmLoading!=null){
            if(mmLoading.isShowing()){
                mmLoading.dismiss();
            }
            mmLoading=null;
        }
        if (mContext != null) {
            mContext = null;
        }

        if (mActivity != null) {
            mActivity = null;
        }
    }

    @Override
    protected void onDestroy() {
        onBaseDestroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard; every other action follows the standard path of
        // window dispatch first, then onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v cannot be null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its bounds; a null view
     * or any other kind of view gives false. The bounds come from getLocationInWindow, which uses
     * the same window-relative coordinates as the event.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            // The comparisons are strict, so the edges count as outside: with left 100 and width
            // 200, right is 300, and a touch at x = 300 hides the keyboard.
            int right = left + v.getWidth();

            // 保留点击EditText的事件
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // If the system font scale is not 1.0, writes 1.0 back and updates the resources, so every
        // caller gets unscaled text sizes; a user setting of 1.3 becomes 1.0.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f){
            //非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 检查定位权限
     */
    protected boolean hasLocationPermission() {
        // Checks fine location only; coarse location is not consulted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求定位权限
     */
    protected void requestPermissions() {
        // Asks for fine and coarse location together, but only when fine location is not yet
        // granted; the answer comes back tagged with RequestCodeLocation.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    RequestCodeLocation);
        }
    }

    /**
     * Each startActivity overload builds an explicit intent for c, starts it, and then finishes
     * this activity if isFinish is true.
     */
    public void startActivity(Class c, boolean isFinish) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
        finishActivity(isFinish);
    }

    public void startActivity(Class c, int code, boolean isFinish) {
        Intent intent = new Intent(this, c);
        // The receiving activity reads the int from the extra named "code".
        intent.putExtra("code", code);
        startActivity(intent);
        finishActivity(isFinish);
    }

    public void startActivity(Class c, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finishActivity(isFinish);
    }

    /**
     * code is the request code that this activity's onActivityResult later receives.
     */
    public void startResultActivity(Class c, int code, boolean isFinish) {
        Intent intent = new Intent(this, c);
        startActivityForResult(intent, code);
        finishActivity(isFinish);
    }

    public void startResultActivity(Class c, Bundle bundle, int code, boolean isFinish) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
        finishActivity(isFinish);
    }


    private void finishActivity(boolean isFinish) {
        if (isFinish) {
            finish();
        }
    }
}
