package com.calsaren.library.photodiagnosis.view.vertical_banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical notice banner: the parent whose context a BaseBannerAdapter inflates its items with.
 */
public class VerticalBannerView extends LinearLayout {

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
