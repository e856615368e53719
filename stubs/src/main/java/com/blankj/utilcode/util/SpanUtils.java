// Stand-in for blankj utilcode 1.x (served only for AndroidX): builds a SpannableStringBuilder piece by
// piece; the set* calls style the piece appended last, and create() returns the result.
package com.blankj.utilcode.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

public final class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private CharSequence mText;
    private int mForegroundColor;
    private boolean mHasForegroundColor;
    private int mFontSize = -1;
    private boolean mFontSizeIsDp;
    private boolean mBold;
    private boolean mStrikethrough;
    private boolean mUnderline;
    private ClickableSpan mClickSpan;
    private int mFirstMargin = -1;
    private int mRestMargin;
    private int mSpaceSize = -1;
    private int mSpaceColor;

    public SpanUtils() {
    }

    public SpanUtils append(CharSequence text) {
        flush();
        mText = text;
        return this;
    }

    public SpanUtils appendLine(CharSequence text) {
        flush();
        mText = text + System.getProperty("line.separator");
        return this;
    }

    /** A blank of the given width in px, filled with the colour. */
    public SpanUtils appendSpace(int size, int color) {
        flush();
        mText = "<";
        mSpaceSize = size;
        mSpaceColor = color;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        mForegroundColor = color;
        mHasForegroundColor = true;
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        mFontSize = size;
        mFontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils setBold() {
        mBold = true;
        return this;
    }

    public SpanUtils setStrikethrough() {
        mStrikethrough = true;
        return this;
    }

    public SpanUtils setUnderline() {
        mUnderline = true;
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        mClickSpan = clickSpan;
        return this;
    }

    public SpanUtils setLeadingMargin(int first, int rest) {
        mFirstMargin = first;
        mRestMargin = rest;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        return mBuilder;
    }

    private void flush() {
        if (mText == null) return;
        int start = mBuilder.length();
        mBuilder.append(mText);
        int end = mBuilder.length();
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (mSpaceSize >= 0) {
            mBuilder.setSpan(new SpaceSpan(mSpaceSize, mSpaceColor), start, end, flag);
        }
        if (mHasForegroundColor) mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, flag);
        if (mFontSize != -1) mBuilder.setSpan(new AbsoluteSizeSpan(mFontSize, mFontSizeIsDp), start, end, flag);
        if (mBold) mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
        if (mStrikethrough) mBuilder.setSpan(new StrikethroughSpan(), start, end, flag);
        if (mUnderline) mBuilder.setSpan(new UnderlineSpan(), start, end, flag);
        if (mClickSpan != null) mBuilder.setSpan(mClickSpan, start, end, flag);
        if (mFirstMargin != -1) mBuilder.setSpan(new LeadingMarginSpan.Standard(mFirstMargin, mRestMargin), start, end, flag);
        mText = null;
        mHasForegroundColor = false;
        mFontSize = -1;
        mBold = false;
        mStrikethrough = false;
        mUnderline = false;
        mClickSpan = null;
        mFirstMargin = -1;
        mSpaceSize = -1;
    }

    private static final class SpaceSpan extends ReplacementSpan {
        private final int width;
        private final Paint paint = new Paint();

        SpaceSpan(int width, int color) {
            this.width = width;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public int getSize(Paint p, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint p) {
            canvas.drawRect(x, top, x + width, bottom, paint);
        }
    }
}
