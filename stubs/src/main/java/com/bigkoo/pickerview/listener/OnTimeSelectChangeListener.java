// Stand-in for Android-PickerView 4.x (not served): the date after each wheel change of a time picker.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
