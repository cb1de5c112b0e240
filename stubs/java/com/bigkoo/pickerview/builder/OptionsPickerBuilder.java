// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served by any
// registry here): collects the options picker's settings and builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final OptionsPickerView.Config mConfig = new OptionsPickerView.Config();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mConfig.context = context;
        mConfig.selectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        mConfig.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        mConfig.contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        mConfig.dividerColor = color;
        return this;
    }

    /** Starting positions of the wheels: the app sets no options to start on, so there is nothing to keep. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        mConfig.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        mConfig.lineSpacingMultiplier = multiplier;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        mConfig.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        mConfig.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        mConfig.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        mConfig.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        mConfig.textColorOut = color;
        return this;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        mConfig.decorView = decorView;
        return this;
    }

    /**
     * Only the first wheel's setting is kept, so cyclic2 and cyclic3 are dropped here; the library
     * stores a cyclic setting for each of the three wheels.
     */
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mConfig.cyclic1 = cyclic1;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        mConfig.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        mConfig.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        mConfig.layoutRes = layoutRes;
        mConfig.customListener = listener;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(mConfig);
    }
}
