// Stand-in for SpannableFoldTextView (com.example.zzh.foldtext, not served): a TextView whose text, when it runs
// past four lines, is folded to four lines ending in "...展开"; tapping 展开 shows it all with "收起" to fold it again.
package com.example.zzh.foldtext;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SpannableFoldTextView extends TextView {
    private static final int FOLD_LINES = 4;
    private static final String EXPAND = "展开";
    private static final String FOLD = "收起";
    private CharSequence mOriginalText;
    private boolean mSettingOwnText;

    public SpannableFoldTextView(Context context) {
        super(context);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (!mSettingOwnText) {
            mOriginalText = text;
            post(this::fold);
        }
    }

    private void fold() {
        Layout layout = getLayout();
        if (mOriginalText == null || layout == null || layout.getLineCount() <= FOLD_LINES) {
            return;
        }
        int end = layout.getLineEnd(FOLD_LINES - 1);
        int cut = Math.max(0, Math.min(end, mOriginalText.length()) - EXPAND.length() - 4);
        SpannableStringBuilder folded = new SpannableStringBuilder(mOriginalText.subSequence(0, cut)).append("...");
        appendAction(folded, EXPAND, this::expand);
        setOwnText(folded);
    }

    private void expand() {
        SpannableStringBuilder full = new SpannableStringBuilder(mOriginalText).append(" ");
        appendAction(full, FOLD, this::fold);
        setOwnText(full);
    }

    private void appendAction(SpannableStringBuilder text, String label, final Runnable action) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.rgb(0x3F, 0x7E, 0xD8));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setOwnText(CharSequence text) {
        mSettingOwnText = true;
        setText(text);
        mSettingOwnText = false;
    }
}
