/*
 * Keeps a header row at the top of the list whose height is set by hand, and a footer whose bottom
 * padding is set by hand, both driven from onTouchEvent. When the list is at its top, vertical
 * moves grow the header by the finger travel divided by 1.8; when it is at its end, they grow the
 * footer padding. On release, a header taller than its 60 dp full height starts a refresh and
 * footer padding above 50 px starts a load. A shared Scroller, stepped in computeScroll, then
 * eases whichever part was released back. The refresh and load states stay set until the caller's
 * stopRefresh or stopLoadMore.
 */
package com.gz.goodneighbor.widget.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.gz.goodneighbor.R;

/**
 * A ListView that refreshes when pulled down past its header and loads more when pulled up past
 * (or tapping) its footer, calling {@link IXListViewListener}. The header is the list's first
 * row (position 0); the footer is added with the first adapter. The caller ends each with
 * stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final float OFFSET_RADIO = 1.8f; // the header follows the finger at 1/1.8
    private static final int PULL_LOAD_MORE_DELTA = 50; // px pulled up that trigger load more
    /**
     * Length in ms of the header or footer ease-back.
     */
    private static final int SCROLL_DURATION = 400;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    /**
     * The caller's scroll listener; the list stays registered as the real listener and forwards to
     * this one.
     */
    private OnScrollListener mScrollListener;
    private Scroller mScroller;
    /**
     * -1 marks no gesture in progress; it is reset on every up or cancel.
     */
    private float mLastY = -1;
    private boolean mScrollBackHeader; // what the scroller moves: header or footer

    private LinearLayout mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    /**
     * The full header height: 60 dp, which is 180 px at density 3; pulling beyond it arms a
     * refresh.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mRefreshing = false;

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    /**
     * Off until setPullLoadEnable(true), since init calls it with false.
     */
    private boolean mEnablePullLoad;
    private boolean mLoading = false;
    /**
     * Keeps the footer from being added twice; setAdapter(adapter, false) also sets it to leave
     * the footer out.
     */
    private boolean mFooterAdded = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registered on the superclass, so the overriding setOnScrollListener below cannot replace
        // it.
        super.setOnScrollListener(this);

        mHeaderView = (LinearLayout) View.inflate(context, R.layout.xlistview_header, null);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The header starts at height 0, so it is hidden while sitting as row 0.
        setHeaderVisibleHeight(0);
        addHeaderView(mHeaderView);

        mFooterView = View.inflate(context, R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        // A tap on the footer loads more just as a pull does, under the same checks in
        // startLoadMore.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only with the first adapter; later adapters reuse it.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /** withFooter false: a list without the load-more footer. */
    public void setAdapter(ListAdapter adapter, boolean withFooter) {
        if (!withFooter) {
            // Marks the footer as added so setAdapter skips it; this has effect only before the
            // first adapter, because an added footer stays.
            mFooterAdded = true;
        }
        setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the header content is hidden; the header row stays in the list.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Enabling also clears a running load and resets the footer to its idle hint.
            mLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setVisibility(View.VISIBLE);
            mFooterHint.setText("查看更多");
            mFooterView.setClickable(true);
        } else {
            mFooterContent.setVisibility(View.GONE);
            mFooterView.setClickable(false);
        }
    }

    public void stopRefresh() {
        // Has no effect unless a refresh is running.
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText("下拉刷新");
            // With mRefreshing now false, this eases the header fully back to 0.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText("查看更多");
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Before the header is added to the list it has no layout params, so list params are made
        // here.
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Negative heights are clamped to 0, so pushing up on a hidden header does nothing.
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    private int getHeaderVisibleHeight() {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    private void updateHeaderHeight(float delta) {
        // The height is added to, not replaced: a 36 px move down at ratio 1.8 adds 20 px.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mRefreshing) {
            // The hint switches to the release text once the header is taller than its full
            // height.
            mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
        }
        // Keeps the list pinned to its top row while the header changes size.
        setSelection(0);
    }

    /** Scrolls the header back: fully hidden, or to its full height while refreshing. */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // There is nothing to ease when the header is hidden, or when a refresh is running and the
        // header is at most full height.
        if (height == 0 || (mRefreshing && height <= mHeaderHeight)) return;
        // While refreshing, a header pulled to 100 px with a full height of 60 eases back to 60,
        // not to 0.
        int finalHeight = mRefreshing ? mHeaderHeight : 0;
        mScrollBackHeader = true;
        // The scroller's y carries the height; computeScroll copies it into the header each frame.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The footer grows through its bottom padding, and delta is positive for an upward pull.
        int bottom = mFooterView.getPaddingBottom() + (int) delta;
        if (mEnablePullLoad && !mLoading) {
            mFooterHint.setText(bottom > PULL_LOAD_MORE_DELTA ? "松开载入更多" : "查看更多");
        }
        mFooterView.setPadding(0, 0, 0, Math.max(bottom, 0));
    }

    private void resetFooterHeight() {
        int bottom = mFooterView.getPaddingBottom();
        if (bottom > 0) {
            // The scroller now drives the footer padding, and any header ease-back still running
            // stops being applied.
            mScrollBackHeader = false;
            mScroller.startScroll(0, bottom, 0, -bottom, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderHint.setText("正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // When disabled or already loading, a second pull or tap does not call onLoadMore again.
        if (!mEnablePullLoad || mLoading) return;
        mLoading = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterHint.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            // If no down was seen, the first move measures from here instead of from -1.
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // rawY is screen-based, so the delta is not distorted by the list moving under the
                // finger.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header has priority: at the top, pulling down opens it, and once it is open,
                // moves either way resize it.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > 0 || deltaY < 0)) {
                    // At the last row, upward moves grow the footer; deltaY is negated so an
                    // upward pull counts as positive.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture and settles header and
                // footer.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // With a 60 dp header at density 3, a release at 200 px starts a refresh and
                    // the header then eases back to 180.
                    if (mEnablePullRefresh && !mRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // A 100 px upward pull gives about 55 px of padding, which is past 50, so it
                    // loads more.
                    if (mFooterView.getPaddingBottom() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Every event still reaches the list, so it also scrolls normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBackHeader) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setPadding(0, 0, 0, mScroller.getCurrY());
            }
            postInvalidate();
        }
        // The superclass step runs after the header or footer update, on every frame.
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll callbacks go only to the caller's listener; without one they are dropped.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
