/*
 * Inflates a two-text layout and fills both texts from the NewMyTextView attributes of its XML
 * tag. The title comes from nmtv_title, and nmtv_text gives an initial value. Afterwards the title
 * and value can be replaced in code, and getTv reads the value back as plain text.
 */
package com.gz.goodneighbor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.goodneighbor.R;

/**
 * A "title: value" row: the title from R.styleable.NewMyTextView_nmtv_title (or setTitle), the
 * value set with setTv.
 */
public class NewMyTextView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvContent;

    public NewMyTextView(Context context) {
        this(context, null);
    }

    public NewMyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_new_my_text_view, this);
        tvTitle = (TextView) findViewById(R.id.tv_new_my_text_view_title);
        tvContent = (TextView) findViewById(R.id.tv_new_my_text_view_content);
        // The typed array is read only here and recycled below; it must not be read after recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewMyTextView);
        tvTitle.setText(a.getString(R.styleable.NewMyTextView_nmtv_title));
        // The value can therefore come from XML before any setTv call.
        tvContent.setText(a.getString(R.styleable.NewMyTextView_nmtv_text));
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTv(String text) {
        tvContent.setText(text);
    }

    public String getTv() {
        // Returns what is shown, so with no nmtv_text and no setTv it gives an empty string.
        return tvContent.getText().toString();
    }
}
