// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by any
// registry here): one wheel of options (each shown by its toString()); returnData() hands the
// chosen position to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    /** What OptionsPickerBuilder collects. */
    public static class Config extends Options {
        public OnOptionsSelectListener selectListener;
        public int option1;
        public boolean cyclic1;
    }

    private final Config mConfig;
    private final NumberPicker mWheel;

    public OptionsPickerView(Config config) {
        super(config);
        this.mConfig = config;
        mWheel = newWheel(config.cyclic1);
    }

    /** The options to choose from; the wheel starts at the builder's selected position. */
    public void setPicker(List<T> items) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(names.length - 1);
        mWheel.setDisplayedValues(names);
        mWheel.setValue(Math.max(0, Math.min(mConfig.option1, names.length - 1)));
        mWheel.setWrapSelectorWheel(mConfig.cyclic1);
    }

    @Override
    public void returnData() {
        if (mConfig.selectListener != null) {
            mConfig.selectListener.onOptionsSelect(mWheel.getValue(), 0, 0, mWheels);
        }
    }
}
