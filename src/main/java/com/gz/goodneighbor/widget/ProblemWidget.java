/*
 * Builds a horizontal, vertically centred row in code: a square icon, then a 16 sp title padded
 * away from it. The icon is loaded asynchronously with Glide from the given url into the icon
 * view. The title only changes through setText.
 */
package com.gz.goodneighbor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Header of a problem category: its icon (setImageView, an image url) and its title.
 */
public class ProblemWidget extends LinearLayout {

    private final ImageView iv;
    private final TextView tv;

    public ProblemWidget(Context context) {
        this(context, null);
    }

    public ProblemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        iv = new ImageView(context);
        // The icon is 24 dp square, so at density 3 it is 72 by 72 px.
        addView(iv, new LayoutParams((int) (24 * density), (int) (24 * density)));
        tv = new TextView(context);
        tv.setTextSize(16);
        tv.setTextColor(0xFF333333);
        // The 8 dp left padding is the gap between the icon and the title.
        tv.setPadding((int) (8 * density), 0, 0, 0);
        addView(tv);
    }

    /** The title of the category at position. */
    public void setText(int position, String title) {
        tv.setText(title);
    }

    public void setImageView(String url) {
        Glide.with(iv).load(url).into(iv);
    }
}
