// Stand-in for Android-PickerView 4.x (not served): year / month / day / hour / minute / second wheels (those
// setType turns on), kept inside the range and reported through the select and change listeners.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar mCurrent = Calendar.getInstance();
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final int[] mLowest = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.startDate != null) {
            mStart.setTimeInMillis(options.startDate.getTimeInMillis());
        } else {
            mStart.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (options.endDate != null) {
            mEnd.setTimeInMillis(options.endDate.getTimeInMillis());
        } else {
            mEnd.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        if (options.date != null) {
            mCurrent.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
        for (int i = 0; i < 6; i++) {
            if (i < options.type.length && options.type[i]) {
                final int index = i;
                mWheels[i] = addWheel();
                mWheels[i].setOnValueChangedListener((w, oldVal, newVal) -> onWheel(index, mLowest[index] + newVal));
            }
        }
        refill();
    }

    private void onWheel(int index, int value) {
        if (index == 2) {
            mCurrent.set(Calendar.DAY_OF_MONTH, value);
        } else {
            // keep the day valid when the month or year changes under it
            int day = mCurrent.get(Calendar.DAY_OF_MONTH);
            mCurrent.set(Calendar.DAY_OF_MONTH, 1);
            mCurrent.set(FIELDS[index], value);
            mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        refill();
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(mCurrent.getTime());
        }
    }

    private void clamp() {
        if (mCurrent.before(mStart)) {
            mCurrent.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mCurrent.after(mEnd)) {
            mCurrent.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /** Each wheel spans its field's range, narrowed to the range ends while the higher fields sit on them. */
    private void refill() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int low, high;
            if (i == 0) {
                low = mStart.get(field);
                high = mEnd.get(field);
            } else {
                low = atStart ? mStart.get(field) : mCurrent.getActualMinimum(field);
                high = atEnd ? mEnd.get(field) : mCurrent.getActualMaximum(field);
            }
            int value = mCurrent.get(field);
            atStart = atStart && value == mStart.get(field);
            atEnd = atEnd && value == mEnd.get(field);
            if (mWheels[i] != null) {
                List<String> texts = new ArrayList<>();
                String label = i < mPickerOptions.labels.length && mPickerOptions.labels[i] != null ? mPickerOptions.labels[i] : "";
                for (int v = low; v <= high; v++) {
                    texts.add((i == 1 ? v + 1 : v) + label);
                }
                mLowest[i] = low;
                fill(mWheels[i], texts, value - low);
            }
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), clickView);
        }
    }
}
