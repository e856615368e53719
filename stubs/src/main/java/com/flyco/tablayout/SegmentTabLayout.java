// Stand-in for FlycoTabLayout 2.x (not served for android.support): equal-width text segments; the
// current one is filled with the indicator colour.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSelectColor = attrColor("tl_textSelectColor", 0xFFFFFFFF);
        mTextUnselectColor = attrColor("tl_textUnselectColor", mIndicatorColor);
    }

    public void setTabData(String[] titles) {
        // An empty array leaves this row without segments. FlycoTabLayout throws
        // IllegalStateException for null or empty titles.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            addTab(i, titles[i], 0, true);
        }
        if (mCurrentTab >= titles.length) mCurrentTab = 0;
        updateTabSelection();
    }

    @Override
    void updateTabSelection() {
        for (int i = 0; i < getTabCount(); i++) {
            GradientDrawable bg = null;
            if (i == mCurrentTab) {
                bg = new GradientDrawable();
                bg.setColor(mIndicatorColor);
                bg.setCornerRadius(dp(4));
            }
            mTabsContainer.getChildAt(i).setBackground(bg);
        }
        super.updateTabSelection();
    }

    /** The filled segment is the indicator; no underline. */
    @Override
    protected void onDraw(Canvas canvas) {
    }
}
