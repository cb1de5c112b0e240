package com.calsaren.combase.utils.common;

import android.content.Context;

/**
 * Screen width and unit conversions for dialogs and pickers.
 */
public class AppDisplayUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getMobileWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to pixels.
     */
    public static int dip2px(Context context, int dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * pixels to sp (the pickers take their text size in sp).
     */
    public static int px2sp(Context context, int pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
