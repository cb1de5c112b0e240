// Stand-in for Android-PickerView's OnTimeSelectListener (not served by any registry here): gets
// the chosen time when the picker hands it over.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
