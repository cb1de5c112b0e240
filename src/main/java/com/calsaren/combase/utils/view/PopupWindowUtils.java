/*
 * Configures a caller-supplied PopupWindow as a dropdown that spans the full screen width. Each
 * init method can set a height measured from an anchor view down toward the screen bottom. Each
 * then inflates the given layout resource as content, sets a dim or transparent background, and
 * makes the window focusable and closable by outside touches. The constructor caches screen width,
 * screen height and status bar height in static fields, so every instance reads the values from
 * the most recent construction. The crop-filter variants also resize the content's
 * cl_land_list_crop_type_list_layout child to a fraction of screen height.
 */
package com.calsaren.combase.utils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsaren.combase.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class PopupWindowUtils {

    /**
     * Used only to inflate content layouts, so init methods must run before clear() nulls it;
     * mActivity is kept for the navigation bar checks.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Static, so these are shared by all instances and overwritten by each constructor call.
     */
    private static int mScreenWidth;
    private static int mScreenHeight;
    private static int mStatusBarHeight;

    public PopupWindowUtils(Activity activity){
        mContext = activity;
        mActivity= activity;

        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();

        mStatusBarHeight = BarUtils.getStatusBarHeight();
    }

    public void initPopupWindow(PopupWindow popupWindow, View anchorView,int menuView,boolean isNeedHeight){
        // Height is screen height minus the anchor's bottom minus the status bar, plus 68. For
        // example 2340 - 300 - 80 + 68 = 2028 px. getBottom() is relative to the anchor's parent,
        // not the screen. When isNeedHeight is false the window's existing height is left
        // unchanged.
        if (isNeedHeight)
            //设置popupWindow的高度，算法公式是：屏幕的高度-菜单view的Bottom-状态栏的高度
            popupWindow.setHeight(mScreenHeight - anchorView.getBottom()- mStatusBarHeight + 68);
        //设置popupWindow的宽度
        popupWindow.setWidth(mScreenWidth);

        View contentView = LayoutInflater.from(mContext).inflate(menuView, null);
        popupWindow.setContentView(contentView);
        // ARGB colour with a partial alpha of 0x65, giving translucent black that dims what lies
        // behind the popup. With outside touches enabled below, a tap outside the window can close
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x65000000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Passing null for bottomHeight makes getViewHeight reserve the status bar height at the
     * bottom.
     */
    public void initPopupWindowRemoteSortFilter(PopupWindow popupWindow, View anchorView,int menuView,boolean isNeedHeight){
        initPopupWindowRemoteSortFilter( popupWindow, anchorView,null,menuView, isNeedHeight);
    }


    /**
     * Uses the dim background, not the transparent one.
     */
    public void initPopupWindowRemoteSortFilter(PopupWindow popupWindow, View anchorView,Integer bottomHeight,int menuView,boolean isNeedHeight){
        initPopupWindowRemoteSortFilter( popupWindow, anchorView, bottomHeight, menuView, isNeedHeight, false);

    }

    /**
     * Unlike initPopupWindow, the height here comes from getViewHeight, which uses the anchor's
     * on-screen position. isTranslucent switches the background to fully transparent (alpha 0).
     */
    public void initPopupWindowRemoteSortFilter(PopupWindow popupWindow, View anchorView,Integer bottomHeight,int menuView,boolean isNeedHeight,boolean isTranslucent){
        if (isNeedHeight){
            popupWindow.setHeight(
                getViewHeight(anchorView,bottomHeight)
            );
        }

        //设置popupWindow的宽度
        popupWindow.setWidth(mScreenWidth);

        View contentView = LayoutInflater.from(mContext).inflate(menuView, null);
        popupWindow.setContentView(contentView);
        if (isTranslucent){
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x65000000));
        }

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void initPopupWindowLandListCropFilter(PopupWindow popupWindow, View anchorView,int menuView,double heightRatio,boolean isNeedHeight){
        initPopupWindowLandListCropFilter( popupWindow, anchorView, null,menuView, heightRatio, isNeedHeight);
    }

    /**
     * Same height and background handling as initPopupWindowRemoteSortFilter with the dim
     * background. The inflated layout's list box is additionally sized to heightRatio of the
     * screen height.
     */
    public void initPopupWindowLandListCropFilter(PopupWindow popupWindow, View anchorView,Integer bottomHeight,int menuView,double heightRatio,boolean isNeedHeight){
        if (isNeedHeight){
            popupWindow.setHeight(
                    getViewHeight(anchorView,bottomHeight)
            );
        }

        //设置popupWindow的宽度
        popupWindow.setWidth(mScreenWidth);

        View contentView = LayoutInflater.from(mContext).inflate(menuView, null);
        // The menuView layout must contain this id: findViewById returns null when it is absent,
        // and the next line dereferences the result.
        ConstraintLayout clListLayoutBox = contentView.findViewById(R.id.cl_land_list_crop_type_list_layout);
        // Sets the list box to full width and a height of screen height times heightRatio,
        // truncated by the int cast. For example 2340 * 0.4 = 936 px.
        clListLayoutBox.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, (int) (mScreenHeight * heightRatio)));
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x65000000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    private int getViewHeight(View anchorView) {
        return getViewHeight(anchorView,mStatusBarHeight);
    }
    /**
     * Returns the space from the anchor's bottom edge down to the screen bottom. It subtracts a
     * reserved bottom height and, when shown, the navigation bar. For example: screen 2340,
     * reserve 80, anchor top y 300, height 120 gives 2340 - 80 - 420 = 1840, and a visible 130 px
     * navigation bar leaves 1710. The result is not clamped, so an anchor near the bottom can
     * yield zero or a negative value.
     */
    public int getViewHeight(View anchorView,Integer bottomHeight) {

        // A null reserve falls back to the cached status bar height.
        if (bottomHeight == null)bottomHeight = mStatusBarHeight;
        int[] location = new int[2];

        // location[1] receives the anchor's top y in screen coordinates, so adding its height
        // gives its bottom edge on screen.
        anchorView.getLocationOnScreen(location);

        int height =   anchorView.getHeight();

        //屏幕高度减去预留高度和anchorView底边在屏幕上的位置
        int bottomY = mScreenHeight - bottomHeight - (location[1] + height);

        if(BarUtils.isNavBarVisible(mActivity)){
            bottomY -= BarUtils.getNavBarHeight();
        }

        return (bottomY);
    }

    public void initPopupWindowCropFilter(PopupWindow popupWindow, View anchorView,int menuView,double heightRatio,boolean isNeedHeight){
        if (isNeedHeight){
            //设置popupWindow的高度，算法公式是：屏幕的高度-菜单view的Bottom-状态栏的高度
            int popopWindowHeight = SizeUtils.dp2px(25) < mStatusBarHeight ? (mScreenHeight -anchorView.getBottom() - mStatusBarHeight ) :  (mScreenHeight  -  mStatusBarHeight - anchorView.getBottom());


            popupWindow.setHeight(   BarUtils.isNavBarVisible(mActivity) ?  popopWindowHeight - BarUtils.getNavBarHeight():popopWindowHeight);

        }

        //设置popupWindow的宽度
        popupWindow.setWidth(mScreenWidth);

        View contentView = LayoutInflater.from(mContext).inflate(menuView, null);
        ConstraintLayout clListLayoutBox = contentView.findViewById(R.id.cl_land_list_crop_type_list_layout);
        clListLayoutBox.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, (int) (mScreenHeight * heightRatio)));
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x65000000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);


    }


    public void initPopupWindowRemoteCropFilter(PopupWindow popupWindow, View anchorView,View remoteView, int menuView,double heightRatio,boolean isNeedHeight){
        if (isNeedHeight){
            // The height is screen height minus remoteView's top, the status bar and anchorView's
            // measured height. The measured height is 0 until the anchor has been measured. For
            // example 2340 - 200 - 80 - 120 = 1940, minus the navigation bar when it is visible.
            int popopWindowHeight = mStatusBarHeight > SizeUtils.dp2px(25) ?  (mScreenHeight - remoteView.getTop()- mStatusBarHeight -anchorView.getMeasuredHeight()):(mScreenHeight - remoteView.getTop() -mStatusBarHeight - anchorView.getMeasuredHeight());

            popupWindow.setHeight(   BarUtils.isNavBarVisible(mActivity) ?  popopWindowHeight - BarUtils.getNavBarHeight():popopWindowHeight);

        }

        //设置popupWindow的宽度
        popupWindow.setWidth(mScreenWidth);

        View contentView = LayoutInflater.from(mContext).inflate(menuView, null);
        ConstraintLayout clListLayoutBox = contentView.findViewById(R.id.cl_land_list_crop_type_list_layout);
        clListLayoutBox.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, (int) (mScreenHeight * heightRatio)));
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x65000000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }


    /**
     * Same as initPopupWindow except that the height has no +68 added.
     */
    public void initPopupWindow2(PopupWindow popupWindow, View anchorView,int menuView,boolean isNeedHeight){
        if (isNeedHeight)
            //设置popupWindow的高度，算法公式是：屏幕的高度-菜单view的Bottom-状态栏的高度
            popupWindow.setHeight(mScreenHeight - anchorView.getBottom()-mStatusBarHeight);
        //设置popupWindow的宽度
        popupWindow.setWidth(mScreenWidth);

        View contentView = LayoutInflater.from(mContext).inflate(menuView, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x65000000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }


    /**
     * After clear the context of this instance is null; other instances keep their own context.
     */
    public void clear() {
        mContext = null;
    }

}
