// Stand-in for FlycoTabLayout 2.x (not served for android.support): the rounded message badge of a tab,
// a dot without a number; setBackgroundColor recolours the rounded background.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        mBackground.setColor(0xFFF95043);
        setBackground(mBackground);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }
}
