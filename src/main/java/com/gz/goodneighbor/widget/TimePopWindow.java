/*
 * Inflates the pop_time layout into a full-width popup and places a DateLayout of three
 * NumberPickers into its wheel container. The year range depends on type, and the month and day
 * wheels start from today. Changing the year or month recomputes how many days the day wheel
 * offers. The confirm and cancel labels are public fields with no listeners; callers attach their
 * own and read the choice back through layout.getYear, getMonth and getDay.
 */
package com.gz.goodneighbor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.goodneighbor.R;

import java.util.Calendar;

/**
 * Date picker pop: year, month and day wheels (layout), a confirm (yes) and a cancel (clean)
 * label whose clicks the caller sets. The wheels read back as "2020年", "3月", "5日". Type "1"
 * offers the current year and the next ten (e.g. an expiry date); any other type ten years back
 * and ten ahead. Starts on today.
 */
public class TimePopWindow extends PopupWindow {

    public TextView yes;
    public TextView clean;
    public DateLayout layout;

    public TimePopWindow(Activity context, String type) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_time, null);
        yes = (TextView) view.findViewById(R.id.tv_pop_time_yes);
        clean = (TextView) view.findViewById(R.id.tv_pop_time_cancel);
        // The comparison is made on the literal, so a null type also gets the wide range.
        layout = new DateLayout(context, "1".equals(type));
        ((ViewGroup) view.findViewById(R.id.fl_pop_time_wheels)).addView(layout);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** Year, month and day wheels; the day wheel follows the month's length. */
    public static class DateLayout extends LinearLayout {
        private NumberPicker npYear, npMonth, npDay;

        public DateLayout(Context context, boolean fromThisYear) {
            super(context);
            setOrientation(HORIZONTAL);
            Calendar today = Calendar.getInstance();
            int year = today.get(Calendar.YEAR);
            // With the current year Y, the range is Y..Y+10 when fromThisYear is set, else
            // Y-10..Y+10; the wheel starts on Y either way.
            npYear = addPicker(fromThisYear ? year : year - 10, year + 10, year, "年");
            // Calendar months are 0-based, so 1 is added to show January as 1.
            npMonth = addPicker(1, 12, today.get(Calendar.MONTH) + 1, "月");
            // The day wheel first covers the current month, for example 1..29 in a leap-year
            // February.
            npDay = addPicker(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH), "日");
            NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    // A cleared Calendar on the first of the chosen month, with the month turned
                    // back to 0-based, gives that month's length. A non-leap February gives 28.
                    c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
                    // Lowering the maximum also pulls a larger current day down to it, so day 31
                    // becomes 30 when April is picked.
                    npDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            // The day wheel needs no listener, since the day does not change the month's length.
            npYear.setOnValueChangedListener(fixDays);
            npMonth.setOnValueChangedListener(fixDays);
        }

        private NumberPicker addPicker(int min, int max, int value, final String unit) {
            NumberPicker picker = new NumberPicker(getContext());
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // values are chosen by scrolling.
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // The formatter only changes what the wheel shows; getValue still returns the
                    // bare number, which the getters suffix again.
                    return value + unit;
                }
            });
            // Width 0 with weight 1 gives each of the three wheels an equal share of the row.
            addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return picker;
        }

        public String getYear() {
            return npYear.getValue() + "年";
        }

        public String getMonth() {
            return npMonth.getValue() + "月";
        }

        public String getDay() {
            return npDay.getValue() + "日";
        }
    }
}
