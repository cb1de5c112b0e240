package com.calsaren.base.map.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.calsaren.base.map.R;

/**
 * 基础样式dialog
 */
public class BaseMapDialog extends Dialog {

    /**
     * Uses DialogBaseStyleTheme when no theme is given.
     */
    public BaseMapDialog(@NonNull Context context) {
        this(context, R.style.DialogBaseStyleTheme);
    }

    public BaseMapDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置 dialog 窗口宽度
     * @param width
     */
    public void setDialogWindowWidth(int width) {
        // Goes through the full overload, so this also makes the background transparent and
        // re-centres the window; height keeps whatever the window already had.
        setDialogWindow(width, null);
    }

    /**
     * 设置 dialog 窗口高度
     * @param height
     */
    public void setDialogWindowHeight(int height) {
        setDialogWindow(null, height);
    }

    /**
     * 设置 dialog 窗口宽度与高度
     * @param width
     * @param height
     */
    public void setDialogWindow(Integer width, Integer height) {
        setDialogWindow(width, height, null, Gravity.CENTER);
    }

    /**
     * 设置 dialog 窗口宽度、高度、背景与位置
     * @param width
     * @param height
     * @param backgroundDrawableRes
     * @param gravity
     */
    public void setDialogWindow(Integer width, Integer height, Integer backgroundDrawableRes, Integer gravity) {
        // A null background falls back to transparent and a null gravity falls back to center; a
        // null width or height leaves that dimension unchanged.
        Window dialogWindow = getWindow();
        if (backgroundDrawableRes == null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            dialogWindow.setBackgroundDrawableResource(backgroundDrawableRes);
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (width != null) {
            lp.width = width; // 宽度
        }
        if (height != null) {
            lp.height = height; // 高度
        }
        dialogWindow.setAttributes(lp);
        if (gravity == null) {
            dialogWindow.setGravity(Gravity.CENTER);
        } else {
            dialogWindow.setGravity(gravity);
        }
    }

    /**
     * 初始化布局和标识参数
     * @param layoutView
     * @param cancelable
     * @param canceledOnTouchOutside
     */
    public void setBaseContentView(View layoutView, boolean cancelable, boolean canceledOnTouchOutside) {
        // Replaces any content view added earlier, so layoutView becomes the only content.
        setContentView(layoutView);
        // 允许点击返回键是否dismiss
        setCancelable(cancelable);
        // 允许在空白区域touch是是否dismiss
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

}
