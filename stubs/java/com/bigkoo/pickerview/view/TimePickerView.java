// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by any
// registry here): wheels for the year, month, day, hour, minute and second the type asks for,
// kept within the range; returnData() hands the chosen Date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Uses plain NumberPicker wheels, not the library's own wheel views; one Calendar is rebuilt,
 * clamped and redisplayed after each turn.
 */
public class TimePickerView extends BasePickerView {

    /** What TimePickerBuilder collects. */
    public static class Config extends Options {
        public boolean[] type = {true, true, true, false, false, false};
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public OnTimeSelectListener selectListener;
        public OnTimeSelectChangeListener changeListener;
    }

    /** Calendar fields of the six wheels, in the order of the type array. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Config mConfig;
    private final Calendar mCurrent = Calendar.getInstance();
    private final NumberPicker[] mPickers = new NumberPicker[6];

    public TimePickerView(Config config) {
        super(config);
        this.mConfig = config;
        if (config.date != null) {
            mCurrent.setTimeInMillis(config.date.getTimeInMillis());
        }
        clampToRange();
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < config.type.length && config.type[i]) {
                NumberPicker wheel = newWheel(false);
                wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
                mPickers[i] = wheel;
            }
        }
        refreshWheels();
    }

    private void onWheelChanged() {
        Calendar next = (Calendar) mCurrent.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickers[i] != null && i != 2) {
                next.set(FIELDS[i], mPickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = mPickers[2] != null ? mPickers[2].getValue() : mCurrent.get(Calendar.DAY_OF_MONTH);
        next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mCurrent.setTimeInMillis(next.getTimeInMillis());
        clampToRange();
        refreshWheels();
        if (mConfig.changeListener != null) {
            mConfig.changeListener.onTimeSelectChanged(mCurrent.getTime());
        }
    }

    private void clampToRange() {
        if (mConfig.startDate != null && mCurrent.before(mConfig.startDate)) {
            mCurrent.setTimeInMillis(mConfig.startDate.getTimeInMillis());
        }
        if (mConfig.endDate != null && mCurrent.after(mConfig.endDate)) {
            mCurrent.setTimeInMillis(mConfig.endDate.getTimeInMillis());
        }
    }

    private void refreshWheels() {
        int startYear = mConfig.startDate != null ? mConfig.startDate.get(Calendar.YEAR) : 1900;
        int endYear = mConfig.endDate != null ? mConfig.endDate.get(Calendar.YEAR) : 2100;
        // Month and day wheels always cover the whole year and month, and a date past startDate or
        // endDate is pulled back only after the turn; the library narrows these wheels in the
        // boundary years instead.
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = mPickers[i];
            if (wheel == null) {
                continue;
            }
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            wheel.setValue(mCurrent.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    @Override
    public void returnData() {
        if (mConfig.selectListener != null) {
            mConfig.selectListener.onTimeSelect(mCurrent.getTime(), mWheels);
        }
    }
}
