package com.calsaren.combase.utils;

import android.content.Context;

/**
 * Size conversions for views laid out in code.
 */
public class AppSizeUtils {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
