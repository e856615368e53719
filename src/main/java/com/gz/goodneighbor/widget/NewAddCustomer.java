/*
 * Inflates the same title-and-input layout as the titled input row and sets the title and hint
 * from the TitleWidget attributes. It keeps the input box private and reads it back as a string
 * instead of exposing the view.
 */
package com.gz.goodneighbor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.goodneighbor.R;

/**
 * A titled customer field (R.styleable.TitleWidget: tw_title, tw_hint); getEt gives the typed text, setTv fills it.
 */
public class NewAddCustomer extends LinearLayout {

    private EditText et;

    public NewAddCustomer(Context context) {
        this(context, null);
    }

    public NewAddCustomer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_edit, this);
        et = (EditText) findViewById(R.id.et_title_edit);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleWidget);
        ((TextView) findViewById(R.id.tv_title_edit_title)).setText(a.getString(R.styleable.TitleWidget_tw_title));
        et.setHint(a.getString(R.styleable.TitleWidget_tw_hint));
        a.recycle();
    }

    /**
     * Leading and trailing spaces are dropped, so "  abc  " reads as "abc" and a blank field reads
     * as an empty string.
     */
    public String getEt() { return et.getText().toString().trim(); }

    public void setTv(String text) {
        // A null text clears the field instead of being passed on.
        et.setText(text == null ? "" : text);
    }
}
