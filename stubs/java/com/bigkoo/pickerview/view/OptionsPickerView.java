// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by any
// registry here): one wheel of options; returnData() hands the chosen position to the
// OnOptionsSelectListener. The app never sets the options (no setPicker call), so the wheel stays empty.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class OptionsPickerView<T> extends BasePickerView {

    /** What OptionsPickerBuilder collects. */
    public static class Config extends Options {
        public OnOptionsSelectListener selectListener;
        public boolean cyclic1;
    }

    private final Config mConfig;
    private final NumberPicker mWheel;

    public OptionsPickerView(Config config) {
        super(config);
        this.mConfig = config;
        mWheel = newWheel(config.cyclic1);
    }

    @Override
    public void returnData() {
        if (mConfig.selectListener != null) {
            mConfig.selectListener.onOptionsSelect(mWheel.getValue(), 0, 0, mWheels);
        }
    }
}
