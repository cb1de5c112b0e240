/*
 * Dialog base that applies a default theme and adjusts its window's width, height, background and
 * gravity. All the size and position helpers funnel into the four-argument setDialogWindow. There
 * a null argument keeps the current value, or falls back to a transparent background and centered
 * gravity.
 */
package com.calsaren.combase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calsaren.combase.R;

/**
 * @desc   : 基础dialog
 */

public class BaseDialog extends Dialog {

    /**
     * Fraction of the screen width that the agreement dialog builder uses for its window width.
     */
    public static final float WidthScale = 0.84f;

    public BaseDialog(Context context) {
        this(context, R.style.DialogBaseStyleTheme);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置宽度
     *
     * @param width 宽度 px
     */
    public void setDialogWindowWidth(int width) {
        setDialogWindow(width, null);
    }

    /**
     * 设置高度
     *
     * @param height 高度 px
     */
    public void setDialogWindowHeight(int height) {
        setDialogWindow(null, height);
    }

    /**
     * 设置宽高
     */
    public void setDialogWindow(Integer width, Integer height) {
        setDialogWindow(width, height, null, Gravity.CENTER);
    }

    /**
     * 设置宽高并显示在底部
     */
    public void setDialogWindowBottom(Integer width, Integer height) {
        setDialogWindow(width, height, null, Gravity.BOTTOM);
    }

    /**
     * 设置宽高背景
     *
     * @param width    宽
     * @param height   高
     * @param resid    背景
     * @param position 位置
     */
    public void setDialogWindow(Integer width, Integer height,
                                Integer resid, Integer position) {
        Window window = this.getWindow();
        // Null resid gives a transparent background, which removes the theme's default frame.
        if (resid == null) {
            window.setBackgroundDrawableResource(
                    android.R.color.transparent);//去除默认的黑线框
        } else {
            window.setBackgroundDrawableResource(resid);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // A null width or height leaves that layout param untouched, so setDialogWindowWidth
        // changes only the width.
        if (width != null) {
            params.width = width;
        }
        if (height != null) {
            params.height = height;
        }
        window.setAttributes(params);
        // Null position centers the window, the same gravity that the two-argument setDialogWindow
        // passes.
        if (position == null) {
            window.setGravity(Gravity.CENTER);
        } else {
            window.setGravity(position);
        }
    }

    /**
     * couTouch controls whether touching outside the dialog cancels it.
     */
    public void setBaseContentView(View view, boolean cancelable, boolean couTouch) {
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(couTouch);
    }
}
