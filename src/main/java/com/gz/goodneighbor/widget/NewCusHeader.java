package com.gz.goodneighbor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A "title: value" row of the customer detail header; the same row as NewMyTextView.
 */
public class NewCusHeader extends NewMyTextView {

    public NewCusHeader(Context context) {
        super(context);
    }

    public NewCusHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
