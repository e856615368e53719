/*
 * Wraps an EditText and a delete icon, inflated from view_my_edit_text, into one view. showDelete
 * is rerun on focus changes, on text changes and from setShowClearImg, so the icon is visible only
 * while the field has focus and text. With phone formatting on, a TextWatcher regroups the digits
 * after each edit. It uses what beforeTextChanged saw, so that backspacing over a separator also
 * removes the digit before it.
 */
package com.gz.goodneighbor.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gz.goodneighbor.R;

/**
 * An input with a delete button that shows while it has text and focus (unless setShowClearImg(false)). The button clears the
 * text, or calls the OnDeleteClickListener when one is set. setFormatPhone(true) groups a mobile
 * number as "138 1234 5678" while typing. Attributes: R.styleable.MyEditText.
 */
public class MyEditText extends LinearLayout {

    private EditText mEditText;
    private ImageView mIvDelete;
    private OnDeleteClickListener mOnDeleteClickListener;
    private boolean mFormatPhone = false;
    private boolean mShowClearImg = true;
    private boolean mFormatting = false;
    /**
     * Position of a single space that the pending edit deletes, or -1. Set in beforeTextChanged
     * and read right after in afterTextChanged.
     */
    private int mDeletedSpaceAt = -1;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_edit_text, this);
        mEditText = (EditText) findViewById(R.id.et_my_edit_text);
        mIvDelete = (ImageView) findViewById(R.id.iv_my_edit_text_delete);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        mEditText.setHint(a.getString(R.styleable.MyEditText_met_hint));
        int maxLength = a.getInt(R.styleable.MyEditText_met_maxLength, 0);
        // A maximum of 0 or less, or none given, leaves the filters alone. Otherwise this replaces
        // any filters from the layout, and the limit counts the grouping spaces too.
        if (maxLength > 0) mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        a.recycle();

        mIvDelete.setVisibility(GONE);
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener takes over completely, and the text is left for it to clear.
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onClick(v);
                } else {
                    mEditText.getText().clear();
                }
            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showDelete();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only a one-character deletion of a space is recorded; any other edit resets the
                // value to -1.
                mDeletedSpaceAt = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatPhone && !mFormatting) {
                    String text = s.toString();
                    // Take "138 1" with a backspace on the space: the text becomes "1381" with
                    // mDeletedSpaceAt 3, and dropping index 2 gives "131". Without this step,
                    // formatting would put the space back and the backspace would seem to do
                    // nothing. The value must be above 0 because a space at index 0 has no digit
                    // before it.
                    if (mDeletedSpaceAt > 0 && mDeletedSpaceAt <= text.length()) {
                        text = text.substring(0, mDeletedSpaceAt - 1) + text.substring(mDeletedSpaceAt);
                    }
                    String formatted = formatPhone(text);
                    if (!formatted.equals(s.toString())) {
                        // s.replace runs this watcher again, and mFormatting makes that inner pass
                        // skip formatting. The equals check above avoids a replace when nothing
                        // would change.
                        mFormatting = true;
                        s.replace(0, s.length(), formatted);
                        mFormatting = false;
                    }
                }
                showDelete();
            }
        });
    }

    private void showDelete() {
        mIvDelete.setVisibility(mShowClearImg && mEditText.hasFocus() && mEditText.length() > 0 ? VISIBLE : GONE);
    }

    /** "13812345678" -> "138 1234 5678" (digits only, at most 11). */
    private static String formatPhone(String text) {
        // Every character other than 0–9 is dropped, so pasted separators of any kind end up as
        // these spaces. Digits past the eleventh are cut.
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() > 11) digits = digits.substring(0, 11);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text == null ? "" : text);
    }

    /** false: the delete button never shows. */
    public void setShowClearImg(boolean showClearImg) {
        mShowClearImg = showClearImg;
        showDelete();
    }

    public void setFormatPhone(boolean formatPhone) {
        // Takes effect at the next text change; text already in the field is not regrouped.
        mFormatPhone = formatPhone;
    }

    public void setMOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    public interface OnDeleteClickListener {
        void onClick(View view);
    }
}
