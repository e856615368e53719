// Stand-in for TitleBar (com.hjq.bar, not served): base of a title bar style; subclasses answer the
// bar's background, height, icons, colours and line, with resource helpers on the context.
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public abstract class BaseTitleBarStyle {

    protected final Context mContext;

    public BaseTitleBarStyle(Context context) {
        mContext = context;
    }

    protected Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    protected int getColor(int id) {
        return ContextCompat.getColor(mContext, id);
    }

    public abstract Drawable getBackground();

    public abstract int getTitleBarHeight();

    public abstract Drawable getBackIcon();

    public abstract int getLeftColor();

    public abstract int getTitleColor();

    public abstract int getRightColor();

    public abstract Drawable getLineDrawable();

    public abstract int getLineSize();

    public abstract boolean isLineVisible();

    public abstract Drawable getLeftBackground();

    public abstract Drawable getRightBackground();
}
