/*
 * Creates and immediately shows a spinning, indeterminate KProgressHUD, then returns it so the
 * caller can dismiss it later. Both public overloads set the dim amount to 0 and use the
 * transparent30 color resource as the HUD background. They differ only in whether a label message
 * is passed.
 */
package com.calsaren.combase.dialog;

import android.content.Context;

import com.calsaren.combase.R;
import com.blankj.utilcode.util.ObjectUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Dialog
 */
public class ProgressLoading {

    /**
     * show loading
     */
    public static KProgressHUD show(Context context, boolean isCancel) {
        return showBaseLoading(context, isCancel, "", 0f, context.getResources().getColor(R.color.transparent30));
    }

    public static KProgressHUD show(Context context, boolean isCancel, String loadingMsg) {
        return showBaseLoading(context, isCancel, loadingMsg, 0f, context.getResources().getColor(R.color.transparent30));
    }

    /**
     * 显示loading
     **/
    private static KProgressHUD showBaseLoading(Context context, boolean isCancel, String loadingMsg, float backgroundOpacity, int bgColor) {
        KProgressHUD kProgressHUD;
        kProgressHUD = KProgressHUD.create(context);
        // A null or empty message leaves the HUD without a label.
        if (!ObjectUtils.isEmpty(loadingMsg)) {
            kProgressHUD.setLabel(loadingMsg);
        }
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(bgColor)
                .setCancellable(isCancel)
                .setDimAmount(backgroundOpacity)
                .show();
        return kProgressHUD;
    }


}
