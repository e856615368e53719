// Stand-in for flexbox-layout 1.x FlexboxLayoutManager (the served flexbox 3 is AndroidX-only): lays the
// RecyclerView's items out in rows that wrap, left to right (ROW) or right to left (ROW_REVERSE), sharing
// leftover row space by flexGrow and stretching items to the row height (AlignItems.STRETCH).
// All items are laid out at once and the whole block scrolls vertically; meant for short tag lists.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = FlexWrap.WRAP;
    private int mAlignItems = AlignItems.STRETCH;
    /**
     * Layout never reads this value, so every row packs against its start edge, while the library
     * also spaces rows by the other JustifyContent values.
     */
    private int mJustifyContent = JustifyContent.FLEX_START;
    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() {
        return mFlexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        mFlexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexWrap() {
        return mFlexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public int getAlignItems() {
        return mAlignItems;
    }

    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    public int getJustifyContent() {
        return mJustifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        mJustifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        // Every adapter item is bound and attached on each layout pass, and scrolling only shifts
        // these views, while the library binds and recycles only the visible ones.
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = outerWidth(child);
            // Items never shrink here: a child wider than the row sits alone on a row at full
            // width, and with NOWRAP the single row overflows, while the library shrinks items by
            // flexShrink.
            if (!line.isEmpty() && mFlexWrap != FlexWrap.NOWRAP && lineWidth + childWidth > width) {
                top += layoutLine(line, lineWidth, width, top);
                line.clear();
                lineWidth = 0;
            }
            line.add(child);
            lineWidth += childWidth;
        }
        if (!line.isEmpty()) {
            top += layoutLine(line, lineWidth, width, top);
        }
        mContentHeight = top + getPaddingBottom();
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentHeight - getHeight()));
        offsetChildrenVertical(-mScrollOffset);
    }

    /** Lays one row out at top and returns its height. */
    private int layoutLine(List<View> line, int lineWidth, int width, int top) {
        float totalGrow = 0;
        for (View child : line) {
            totalGrow += ((LayoutParams) child.getLayoutParams()).getFlexGrow();
        }
        int free = width - lineWidth;
        if (free > 0 && totalGrow > 0) {
            for (View child : line) {
                float grow = ((LayoutParams) child.getLayoutParams()).getFlexGrow();
                if (grow > 0) {
                    // Each share is truncated, so 10 free pixels over three items of grow 1 give 3
                    // each and leave 1 unused, while the library carries such rounding over.
                    int extra = (int) (free * grow / totalGrow);
                    remeasure(child, getDecoratedMeasuredWidth(child) + extra, getDecoratedMeasuredHeight(child));
                }
            }
        }
        int lineHeight = 0;
        for (View child : line) {
            lineHeight = Math.max(lineHeight, outerHeight(child));
        }
        // Any other value leaves each item at its row's top, while the library also supports
        // centre, end and baseline alignment.
        if (mAlignItems == AlignItems.STRETCH) {
            for (View child : line) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int height = lineHeight - lp.topMargin - lp.bottomMargin;
                if (getDecoratedMeasuredHeight(child) < height) {
                    remeasure(child, getDecoratedMeasuredWidth(child), height);
                }
            }
        }
        boolean reverse = mFlexDirection == FlexDirection.ROW_REVERSE;
        int x = reverse ? getPaddingLeft() + width : getPaddingLeft();
        for (View child : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = outerWidth(child);
            int left = reverse ? x - w : x;
            layoutDecoratedWithMargins(child, left, top, left + w, top + lp.topMargin
                    + getDecoratedMeasuredHeight(child) + lp.bottomMargin);
            x = reverse ? x - w : x + w;
        }
        return lineHeight;
    }

    /** Measures the child to the given decorated size. */
    private void remeasure(View child, int decoratedWidth, int decoratedHeight) {
        int insetWidth = getDecoratedMeasuredWidth(child) - child.getMeasuredWidth();
        int insetHeight = getDecoratedMeasuredHeight(child) - child.getMeasuredHeight();
        child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, decoratedWidth - insetWidth), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, decoratedHeight - insetHeight), View.MeasureSpec.EXACTLY));
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(mScrollOffset + dy, max));
        int delta = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-delta);
        return delta;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private float mFlexGrow;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public float getFlexGrow() {
            return mFlexGrow;
        }

        public void setFlexGrow(float flexGrow) {
            mFlexGrow = flexGrow;
        }
    }
}
