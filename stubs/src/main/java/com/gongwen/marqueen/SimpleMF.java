// Stand-in for MarqueeView 1.x (com.gongwen.marqueen, not served): makes one single-line TextView per text.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the given texts and makes a single-line, end-ellipsized, vertically centred TextView for
 * each one; a null list leaves both lists empty.
 */
public class SimpleMF<E extends CharSequence> {
    private final Context mContext;
    private final List<E> mData = new ArrayList<>();
    private final List<TextView> mViews = new ArrayList<>();

    public SimpleMF(Context context) {
        mContext = context;
    }

    public void setData(List<E> data) {
        mData.clear();
        mViews.clear();
        if (data == null) {
            return;
        }
        for (E item : data) {
            mData.add(item);
            TextView view = new TextView(mContext);
            view.setText(item);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            mViews.add(view);
        }
    }

    public List<E> getData() {
        return mData;
    }

    public List<TextView> getMarqueeViews() {
        return mViews;
    }
}
