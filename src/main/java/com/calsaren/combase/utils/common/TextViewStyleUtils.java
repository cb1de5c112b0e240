package com.calsaren.combase.utils.common;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text style switches for dialog texts.
 */
public class TextViewStyleUtils {

    /**
     * Bold or normal text.
     */
    public static void setTextViewStyle(boolean isBold, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
