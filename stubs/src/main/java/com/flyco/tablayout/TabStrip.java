// Stand-in for FlycoTabLayout 2.x (not served for android.support): the row of tabs shared by the three
// tab layouts: tabs with an optional icon, a title and a message badge, the selected colours, an
// underline under the current tab and the select/reselect listener. Colours, text size, icon visibility
// and indicator colour come from the layout's tl_* attributes when present (read by name).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

abstract class TabStrip extends HorizontalScrollView {

    final LinearLayout mTabsContainer;
    final AttributeSet mAttrs;
    int mCurrentTab;
    int mTextSelectColor;
    int mTextUnselectColor;
    int mIndicatorColor;
    float mTextSizePx;
    boolean mIconVisible;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    OnTabSelectListener mListener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTextSelectColor = attrColor("tl_textSelectColor", 0xDE000000);
        mTextUnselectColor = attrColor("tl_textUnselectColor", 0x8A000000);
        mIndicatorColor = attrColor("tl_indicator_color", mTextSelectColor);
        mTextSizePx = attrDimen("tl_textsize", sp(14));
        mIconVisible = attrBool("tl_iconVisible", true);
    }

    int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    float sp(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Only attributes written on the view's own tag in the layout are found, matched by raw name,
     * so tl_* values set in a style or theme are never seen. FlycoTabLayout reads these attributes
     * through obtainStyledAttributes, which resolves styles as well.
     */
    private int attrIndex(String name) {
        for (int i = 0; mAttrs != null && i < mAttrs.getAttributeCount(); i++) {
            if (name.equals(mAttrs.getAttributeName(i))) return i;
        }
        return -1;
    }

    int attrColor(String name, int def) {
        int i = attrIndex(name);
        if (i < 0) return def;
        int res = mAttrs.getAttributeResourceValue(i, 0);
        return res != 0 ? ContextCompat.getColor(getContext(), res) : mAttrs.getAttributeIntValue(i, def);
    }

    boolean attrBool(String name, boolean def) {
        int i = attrIndex(name);
        return i < 0 ? def : mAttrs.getAttributeBooleanValue(i, def);
    }

    float attrDimen(String name, float def) {
        int i = attrIndex(name);
        if (i < 0) return def;
        int res = mAttrs.getAttributeResourceValue(i, 0);
        if (res != 0) return getResources().getDimension(res);
        String v = mAttrs.getAttributeValue(i);
        try {
            String unit = v.replaceAll("[0-9.\\-]", "");
            float number = Float.parseFloat(v.substring(0, v.length() - unit.length()));
            int u = unit.equals("sp") ? TypedValue.COMPLEX_UNIT_SP : unit.equals("px") ? TypedValue.COMPLEX_UNIT_PX
                    : TypedValue.COMPLEX_UNIT_DIP;
            return TypedValue.applyDimension(u, number, getResources().getDisplayMetrics());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Adds one tab; equal-width tabs share the row, the others wrap their title with padding. */
    void addTab(final int position, String title, int iconRes, boolean equalWidth) {
        Tab tab = new Tab(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        if (mIconVisible && iconRes != 0) {
            ImageView icon = new ImageView(getContext());
            content.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            tab.icon = icon;
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
        content.addView(titleView);
        tab.title = titleView;
        tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        MsgView msg = new MsgView(getContext());
        msg.setVisibility(GONE);
        tab.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.msg = msg;
        if (!equalWidth) tab.setPadding(dp(20), 0, dp(20), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        LinearLayout.LayoutParams lp = equalWidth
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tab.setMinimumHeight(dp(40));
        mTabsContainer.addView(tab, lp);
    }

    void onTabClick(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
            if (mListener != null) mListener.onTabSelect(position);
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /** Icon of a tab for its selected state; 0 for none. */
    int tabIcon(int position, boolean selected) {
        return 0;
    }

    void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            Tab tab = (Tab) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            if (tab.icon != null) tab.icon.setImageResource(tabIcon(i, selected));
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
        View tab = mTabsContainer.getChildAt(currentTab);
        if (tab != null && getWidth() > 0) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    /** Title text size of every tab, in sp. */
    public void setTextsize(float textsize) {
        mTextSizePx = sp(textsize);
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
        }
    }

    public float getTextsize() {
        return mTextSizePx / getResources().getDisplayMetrics().scaledDensity;
    }

    public TextView getTitleView(int tab) {
        return ((Tab) mTabsContainer.getChildAt(tab)).title;
    }

    /** Draws the underline below the current tab. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || isInEditMode()) return;
        mPaint.setColor(mIndicatorColor);
        int height = dp(2);
        int width = Math.min(tab.getWidth(), dp(20));
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - height, left + width, getHeight(), mPaint);
    }

    /** A tab: its content centred, the badge placed against the title's top right by the msg margins. */
    static final class Tab extends FrameLayout {
        ImageView icon;
        TextView title;
        MsgView msg;
        float msgLeftPadding;
        float msgBottomPadding;

        Tab(Context context) {
            super(context);
            setClipChildren(false);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (msg.getVisibility() == GONE) return;
            View content = (View) title.getParent();
            float density = getResources().getDisplayMetrics().density;
            int x = content.getLeft() + title.getRight() + (int) (msgLeftPadding * density);
            int y = content.getTop() + title.getTop() - (int) (msgBottomPadding * density);
            msg.layout(x, y, x + msg.getMeasuredWidth(), y + msg.getMeasuredHeight());
        }
    }
}
