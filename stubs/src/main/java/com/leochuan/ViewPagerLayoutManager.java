// Stand-in for ViewPagerLayoutManager 1.x (com.leochuan, not served): a horizontal LinearLayoutManager whose
// items sit itemSpace apart with the first and last able to reach the centre; it reports the item nearest the
// centre as the current page and lets subclasses transform each item by its distance from the centre.
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final int mItemSpace;
    private final RecyclerView.ItemDecoration mSpacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(mItemSpace / 2, 0, mItemSpace - mItemSpace / 2, 0);
        }
    };
    private RecyclerView mRecyclerView;
    private OnPageChangeListener mOnPageChangeListener;
    private int mReportedPosition = -1;

    public ViewPagerLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        mItemSpace = itemSpace;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /** The adapter position of the item nearest the centre (0 when empty). */
    public int getCurrentPosition() {
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(childCenter(child) - getWidth() / 2f);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest == null ? 0 : getPosition(nearest);
    }

    /** fraction: the item's distance from the centre in item widths (negative to the left). */
    protected void transformItem(View item, float fraction) {
    }

    private float childCenter(View child) {
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
    }

    private void transformItems() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, getDecoratedMeasuredWidth(child));
            transformItem(child, (childCenter(child) - getWidth() / 2f) / width);
        }
    }

    private void reportPage() {
        int position = getCurrentPosition();
        if (getChildCount() > 0 && position != mReportedPosition) {
            mReportedPosition = position;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        view.addItemDecoration(mSpacing);
        view.setClipToPadding(false);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(mSpacing);
        mRecyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        final RecyclerView view = mRecyclerView;
        if (view != null && getChildCount() > 0) {
            // padding half the free width on each side lets the first and last item reach the centre
            final int pad = Math.max(0, (getWidth() - getDecoratedMeasuredWidth(getChildAt(0))) / 2);
            if (pad != view.getPaddingLeft() || pad != view.getPaddingRight()) {
                view.post(() -> view.setPadding(pad, view.getPaddingTop(), pad, view.getPaddingBottom()));
            }
        }
        transformItems();
        reportPage();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformItems();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            reportPage();
        }
    }
}
