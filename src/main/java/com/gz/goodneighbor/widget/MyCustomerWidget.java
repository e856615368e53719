/*
 * Inflates a vertical row layout into itself and keeps its three texts and delete icon. setTv
 * fills the texts and hides the note line when there is no note. The caller reaches the delete
 * icon through getIv to handle it.
 */
package com.gz.goodneighbor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.goodneighbor.R;

/**
 * One reminder row of a customer: time, content, an optional note, and a delete icon (getIv) whose
 * click the caller sets.
 */
public class MyCustomerWidget extends LinearLayout {

    private TextView tvTime, tvContent, tvNote;
    private ImageView ivDelete;

    public MyCustomerWidget(Context context) {
        super(context);
        // Set before inflating, so the inflated children stack vertically.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_my_customer_widget, this);
        tvTime = (TextView) findViewById(R.id.tv_my_customer_widget_time);
        tvContent = (TextView) findViewById(R.id.tv_my_customer_widget_content);
        tvNote = (TextView) findViewById(R.id.tv_my_customer_widget_note);
        ivDelete = (ImageView) findViewById(R.id.iv_my_customer_widget_delete);
    }

    public void setTv(String time, String content, String note) {
        tvTime.setText(time);
        tvContent.setText(content);
        tvNote.setText(note);
        // A null or empty note hides its line, so no empty gap shows.
        tvNote.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
    }

    public ImageView getIv() {
        return ivDelete;
    }
}
