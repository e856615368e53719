/*
 * A ScrollView that takes over a gesture once the finger moves vertically past the touch slop, so
 * vertical drags scroll it even over a child that handles touches. Horizontal movement alone never
 * triggers interception here and goes to the default ScrollView check.
 */
package com.gz.goodneighbor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 滑动 冲突解决
 * 横向滚动控件嵌套竖向ScrollView解决 滑动冲突
 */

public class MyListScrollview extends ScrollView {

    private int downX;
    private int downY;
    /**
     * Distance in pixels, scaled for the display, that a move must exceed to count as a drag.
     */
    private int mTouchSlop;

    public MyListScrollview(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyListScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyListScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case  MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // For example, with a slop of 24 px a 30 px vertical move returns true and the
                // ScrollView receives the rest of the gesture, while a 10 px move falls through to
                // the default logic.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
