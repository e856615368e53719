/*
 * Measures the first child as the content at the layout's full width and sums the natural widths
 * of the other visible children into menuWidth. All children are then laid side by side, so the
 * menu sits just past the right edge. The row opens and closes by scrolling the whole layout
 * horizontally between 0 and menuWidth. Drags set scrollX directly, and releases settle open or
 * closed through a Scroller that computeScroll steps each frame. Interception takes horizontal
 * drags away from the children once they pass the touch slop.
 */
package com.gz.goodneighbor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row whose first child is the content and whose other children are menu buttons laid out to
 * its right; swiping left reveals them, swiping right (or a tap on the content) hides them.
 * setSwipeEnable(false) keeps the menu closed.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Drives the 250 ms settle animations; computeScroll reads it.
     */
    private final Scroller scroller;
    /**
     * Minimum horizontal travel, in pixels, before a move counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * Total width of the visible menu children; the scroll range is 0..menuWidth.
     */
    private int menuWidth;
    /**
     * downX is where the gesture started, for the slop test, and lastX is the last x, for
     * incremental dragging.
     */
    private float downX, lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        // Disabling also snaps an open row shut at once, without animation.
        if (!enable) quickClose();
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void quickClose() {
        // A running settle animation is stopped first, or computeScroll would keep moving the row
        // after the jump.
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    public void smoothClose() {
        // Eases from the current offset back to 0; invalidate starts the computeScroll loop.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
        invalidate();
    }

    private void smoothOpen() {
        // Eases from the current offset to menuWidth; at scrollX 40 with menuWidth 160 it moves
        // 120 px.
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The height comes only from the content child at index 0; if that child is GONE the
            // height stays 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = child.getMeasuredHeight();
            }
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Menu children take their natural width and exactly the content's height, so the
            // buttons fill the row's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += child.getMeasuredWidth();
        }
        // The layout is only as wide as its width spec; the menu lies beyond this width and shows
        // only when scrolled.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The content gets the full width. At width 1080 with two 200 px buttons, these land
            // at 1080..1280 and 1280..1480, and menuWidth is 400.
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + w, child.getMeasuredHeight());
            left += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is tested. Once it passes the slop, the parent is told
                // not to intercept and the drag goes to this view's onTouchEvent.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on down keeps the following moves coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastX - x is positive for a leftward move, which raises scrollX and opens the
                // menu; the result is clamped to 0..menuWidth.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, menuWidth)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu the row settles open, otherwise closed: with menuWidth 400,
                // scrollX 201 opens and 200 closes.
                if (getScrollX() > menuWidth / 2) smoothOpen();
                else smoothClose();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the scroller's position and asks for another frame until the
            // animation ends.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
