// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview, not served by any
// registry here): collects the time picker's settings and builds a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects only the settings the app uses into a TimePickerView.Config; the library's builder
 * offers many more, such as label texts and colours.
 */
public class TimePickerBuilder {

    private final TimePickerView.Config mConfig = new TimePickerView.Config();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mConfig.context = context;
        mConfig.selectListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mConfig.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mConfig.startDate = startDate;
        mConfig.endDate = endDate;
        return this;
    }

    /** Which wheels show: year, month, day, hours, minutes, seconds. */
    public TimePickerBuilder setType(boolean[] type) {
        mConfig.type = type;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        mConfig.isCenterLabel = isCenterLabel;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        mConfig.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        mConfig.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        mConfig.layoutRes = layoutRes;
        mConfig.customListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mConfig.changeListener = listener;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        mConfig.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mConfig.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mConfig);
    }
}
