// Stand-in for Android-PickerView's OnTimeSelectChangeListener (not served by any registry here):
// told each time a wheel turns.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
