// Stand-in for SmartRefreshLayout 1.x (not served): a ViewGroup holding one content view with a header
// above it and a footer below it (classic ones unless the layout or code gives others). Pulling the content
// down at its top (or up at its bottom) past the header's (footer's) height starts a refresh (load more);
// autoRefresh() starts one from code, and load more also starts when the content is scrolled to its end.
// The listeners are called on start, the finish* calls close the header/footer again, and the state and
// header/footer moves are reported to the multi-purpose listener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Only touches this layout intercepts drive the pull here. The library's SmartRefreshLayout also
 * takes part in nested scrolling with its content.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View mRefreshContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mFooterNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mOnMultiPurposeListener;

    private final int mTouchSlop;
    private float mTouchY;
    private boolean mIsBeingDragged;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findChildren();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        // The classic header and footer are the defaults here. The library's own defaults, unless
        // a creator is set, are BezierRadarHeader and BallPulseFooter.
        if (mRefreshHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (mRefreshFooter == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        addView(header.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mFooterNoMoreData);
        return this;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mRefreshContent) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(cl, top - h, cl + w, top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(cl, bottom, cl + w, bottom + h);
            } else {
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + w, ct + h);
            }
        }
        moveSpinner(mSpinner, false);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
    }

    /** Offsets the content (and the header or footer with it): above 0 pulled down, below 0 pulled up. */
    private void moveSpinner(int spinner, boolean isDragging) {
        // The offset is applied at once, so the header and footer jump open and shut on release,
        // in autoRefresh and in the finish calls. The library animates these moves.
        int old = mSpinner;
        mSpinner = spinner;
        if (mRefreshContent != null) mRefreshContent.setTranslationY(spinner);
        if (mRefreshHeader != null) mRefreshHeader.getView().setTranslationY(Math.max(spinner, 0));
        if (mRefreshFooter != null) mRefreshFooter.getView().setTranslationY(Math.min(spinner, 0));
        if (mOnMultiPurposeListener == null || old == spinner) return;
        if (spinner > 0 || old > 0) {
            int hh = headerHeight();
            mOnMultiPurposeListener.onHeaderMoving(mRefreshHeader, isDragging, hh == 0 ? 0 : Math.max(spinner, 0) / (float) hh,
                    Math.max(spinner, 0), hh, hh * 2);
        }
        if (spinner < 0 || old < 0) {
            int fh = footerHeight();
            mOnMultiPurposeListener.onFooterMoving(mRefreshFooter, isDragging, fh == 0 ? 0 : Math.max(-spinner, 0) / (float) fh,
                    Math.max(-spinner, 0), fh, fh * 2);
        }
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
        if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onStateChanged(this, old, state);
    }

    // ---- refresh and load more ----

    private boolean isLoadMoreOpen() {
        return mEnableLoadMore && !mFooterNoMoreData;
    }

    private void startRefresh() {
        // Of the header's and footer's own callbacks, this stub calls only onStateChanged. The
        // library also reports moves, release, the start of the animation and the finish to the
        // header and footer themselves.
        int hh = headerHeight();
        if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, hh, hh * 2);
        notifyStateChanged(RefreshState.Refreshing);
        moveSpinner(hh, false);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onRefresh(this);
    }

    private void startLoadMore() {
        int fh = footerHeight();
        if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onFooterStartAnimator(mRefreshFooter, fh, fh * 2);
        notifyStateChanged(RefreshState.Loading);
        moveSpinner(-fh, false);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        // This goes straight to Refreshing. The library's autoRefresh first pulls the header down
        // with an animation, through the pull and release states.
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None && mEnableRefresh) startRefresh();
            }
        }, delayed);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            // The header closes as soon as it is finished here. The library keeps the finished
            // header on screen for the time the header asks for before closing it.
            if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
            notifyStateChanged(RefreshState.RefreshFinish);
            moveSpinner(0, false);
            notifyStateChanged(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore(true);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
            notifyStateChanged(RefreshState.LoadFinish);
            moveSpinner(0, false);
            notifyStateChanged(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        return finishLoadMore(success);
    }

    /** Finishes the load and shows that there is no more data; load more stays off until resetNoMoreData. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        mFooterNoMoreData = true;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(true);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        return finishLoadMoreWithNoMoreData();
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        mFooterNoMoreData = false;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(false);
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    // ---- settings and listeners ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Only pulls that refresh or load are offered here, so there is no free over-scroll drag to switch. */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns load more on, unless the screen has set it itself. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(final OnLoadmoreListener listener) {
        return setOnLoadMoreListener(listener == null ? null : new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listener.onLoadmore(refreshLayout);
            }
        });
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadmoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    // ---- dragging ----

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    /** Load more when the content has been scrolled to its end. */
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mState == RefreshState.None && mEnableAutoLoadMore && isLoadMoreOpen() && !mIsBeingDragged
                    && canScroll(mRefreshContent, -1) && !canScroll(mRefreshContent, 1)) {
                startLoadMore();
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    private void startDragIfPulled(float y) {
        if (mIsBeingDragged || mState != RefreshState.None) return;
        float dy = y - mTouchY;
        if (dy > mTouchSlop && mEnableRefresh && !canScroll(mRefreshContent, -1)) {
            mIsBeingDragged = true;
            mTouchY += mTouchSlop;
        } else if (dy < -mTouchSlop && isLoadMoreOpen() && !canScroll(mRefreshContent, 1)
                && (mEnableLoadMoreWhenContentNotFull || canScroll(mRefreshContent, -1))) {
            mIsBeingDragged = true;
            mTouchY -= mTouchSlop;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (!mIsBeingDragged) return true;
                // The pull is linear at half the finger distance and is capped at twice the header
                // or footer height. The library also starts at half, but it adds growing
                // resistance past the header and by default stops at 2.5 times its height.
                int spinner = (int) ((ev.getY() - mTouchY) * 0.5f);
                int hh = headerHeight();
                int fh = footerHeight();
                if (spinner >= 0 && mEnableRefresh) {
                    spinner = Math.min(spinner, hh * 2);
                    notifyStateChanged(spinner >= hh ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && isLoadMoreOpen()) {
                    spinner = Math.max(spinner, -fh * 2);
                    notifyStateChanged(-spinner >= fh ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    spinner = 0;
                }
                moveSpinner(spinner, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) return true;
                mIsBeingDragged = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    if (mOnMultiPurposeListener != null) {
                        mOnMultiPurposeListener.onHeaderReleased(mRefreshHeader, headerHeight(), headerHeight() * 2);
                    }
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    if (mOnMultiPurposeListener != null) {
                        mOnMultiPurposeListener.onFooterReleased(mRefreshFooter, footerHeight(), footerHeight() * 2);
                    }
                    startLoadMore();
                } else {
                    moveSpinner(0, false);
                    notifyStateChanged(RefreshState.None);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
