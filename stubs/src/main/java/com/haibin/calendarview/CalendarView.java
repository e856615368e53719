// Stand-in for CalendarView 3.x (com.haibin.calendarview, not served): a week bar (Sunday first) over one month.
// The month view class comes from the layout's app:month_view (a MonthView subclass with a (Context)
// constructor), else a plain one. Days from 1971-01-01 to 2055-12-31 are in range; a tap on a day asks the
// intercept listener first, then selects it (turning to its month) and reports it; scrollToPre / scrollToNext
// turn the month and report it (month 1-12).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private static final Calendar MIN = new Calendar(1971, 1, 1);
    private static final Calendar MAX = new Calendar(2055, 12, 31);
    private final MonthView mMonthView;
    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarInterceptListener mInterceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            weekBar.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekBar);
        mMonthView = createMonthView(context, attrs);
        mMonthView.mDelegate = this;
        addView(mMonthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        java.util.Calendar today = java.util.Calendar.getInstance();
        mYear = today.get(java.util.Calendar.YEAR);
        mMonth = today.get(java.util.Calendar.MONTH) + 1;
        mSelected = new Calendar(mYear, mMonth, today.get(java.util.Calendar.DAY_OF_MONTH));
        mMonthView.setup(mYear, mMonth);
    }

    private static MonthView createMonthView(Context context, AttributeSet attrs) {
        String className = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) {
                    className = attrs.getAttributeValue(i);
                }
            }
        }
        if (className != null && !className.isEmpty()) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("month_view " + className + " cannot be made", e);
            }
        }
        return new DefaultMonthView(context);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        mMonthView.invalidate();
    }

    /** Selects the day (month 1-12) and shows its month. */
    public void scrollToCalendar(int year, int month, int day) {
        mSelected = new Calendar(year, month, day);
        showMonth(year, month);
        mMonthView.invalidate();
    }

    /**
     * smoothScroll is ignored in this stub and the month turns at once, unlike the library, which
     * animates the turn when it is true. The stub also has no lower bound and keeps turning back
     * past January 1971, where the library's month pager stops at the first month of its range.
     */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1);
    }

    /**
     * smoothScroll is ignored here as well, unlike the library. There is also no upper bound, so
     * the month keeps turning past December 2055, where the library stops at the last month of its
     * range.
     */
    public void scrollToNext(boolean smoothScroll) {
        showMonth(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1);
    }

    private void showMonth(int year, int month) {
        if (year == mYear && month == mMonth) {
            return;
        }
        mYear = year;
        mMonth = month;
        mMonthView.setup(year, month);
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    Calendar getSelectedCalendar() {
        return mSelected;
    }

    boolean isInRange(Calendar c) {
        return c.hashCode() >= MIN.hashCode() && c.hashCode() <= MAX.hashCode();
    }

    boolean isIntercepted(Calendar c) {
        return mInterceptListener != null && mInterceptListener.onCalendarIntercept(c);
    }

    void onDayClick(Calendar c) {
        if (isIntercepted(c)) {
            mInterceptListener.onCalendarInterceptClick(c, true);
            return;
        }
        if (!isInRange(c)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        mSelected = c;
        showMonth(c.getYear(), c.getMonth());
        mMonthView.invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(c, true);
        }
    }
}
