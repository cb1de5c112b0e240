package com.calsaren.combase.utils.common;

import com.blankj.utilcode.util.ObjectUtils;

/**
 * The app's short toast: empty messages are dropped, the rest shown with the app's toast theme
 * (see AppToastUtils.initAppToastTheme).
 */
public class ToastUtils {

    public static void showShort(String message) {
        if (ObjectUtils.isEmpty(message)) {
            return;
        }
        com.blankj.utilcode.util.ToastUtils.showShort(message);
    }
}
