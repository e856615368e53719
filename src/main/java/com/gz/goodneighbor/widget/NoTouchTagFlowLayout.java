package com.gz.goodneighbor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * A TagFlowLayout that only shows its tags: touches pass through to the parent (e.g. a list row).
 */
public class NoTouchTagFlowLayout extends TagFlowLayout {

    public NoTouchTagFlowLayout(Context context) {
        super(context);
    }

    public NoTouchTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
