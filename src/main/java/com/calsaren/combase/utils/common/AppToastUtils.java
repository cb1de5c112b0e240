/*
 * Configures and shows toasts through the shared default ToastUtils maker. initAppToastTheme
 * writes gravity, background, text colour and size into that maker, skipping any null argument so
 * the earlier value stays. The show methods reset gravity to center or bottom before each toast,
 * so the gravity set at init lasts only until one of them runs. A null or empty message shows
 * nothing.
 */
package com.calsaren.combase.utils.common;

import android.content.Context;
import android.view.Gravity;

import com.calsaren.combase.R;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 *
 * 自定义Toast位置
 */
public class AppToastUtils {


    public static void initAppToastTheme(Context context) {
        // The default theme is centred, with a transparentBf background, white text and size 15.
        Integer initGravity = Gravity.CENTER;
        Integer initBg = context.getResources().getColor(R.color.transparentBf);
        Integer initTextColor = context.getResources().getColor(R.color.white);
        Integer initTextSize = 15;
        initAppToastTheme(initGravity, initBg, initTextColor, initTextSize);
    }

    public static void initAppToastTheme(Integer initGravity, Integer initBg, Integer initTextColor, Integer initTextSize) {
        // ObjectUtils.isEmpty on an Integer is true only for null, so passing null leaves that
        // maker setting as it was.
        if (!ObjectUtils.isEmpty(initGravity)) {
            //自定义toast位置
            ToastUtils.getDefaultMaker().setGravity(initGravity, 0, 0);
        }

        if (!ObjectUtils.isEmpty(initBg)) {
            //自定义背景颜色
            ToastUtils.getDefaultMaker().setBgColor(initBg);
        }
        if (!ObjectUtils.isEmpty(initTextColor)) {
            //自定义字体颜色
            ToastUtils.getDefaultMaker().setTextColor(initTextColor);
        }

        if (!ObjectUtils.isEmpty(initTextSize)) {
            //自定义字体大小
            ToastUtils.getDefaultMaker().setTextSize(initTextSize);
        }
    }

    /**
     * 自定义toast显示
     */
    public static void showShortToastCenter(String message) {
        if (ObjectUtils.isEmpty(message)) {
            return;
        }
        //自定义toast位置
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showShort(message);
    }

    public static void showLongToastCenter(String message) {
        if (ObjectUtils.isEmpty(message)) {
            return;
        }
        //自定义toast位置
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showLong(message);
    }

    /**
     * 自定义toast显示
     */
    public static void showShortToastBottom(String message) {
        if (ObjectUtils.isEmpty(message)) {
            return;
        }
        //自定义toast位置
        ToastUtils.getDefaultMaker().setGravity(Gravity.BOTTOM, 0, 0);
        ToastUtils.showShort(message);
    }

    public static void showLongToastBottom(String message) {
        if (ObjectUtils.isEmpty(message)) {
            return;
        }
        //自定义toast位置
        ToastUtils.getDefaultMaker().setGravity(Gravity.BOTTOM, 0, 0);
        ToastUtils.showLong(message);
    }
}
