/*
 * Builds a pop asking whether to delete the selected messages, on the shared confirm layout. The
 * message and the confirm label are set here. The caller attaches the delete action through
 * getView, while cancel only closes the pop.
 */
package com.gz.goodneighbor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.goodneighbor.R;

/**
 * Confirm pop for deleting messages: its confirm label (getView) gets the caller's click; cancel closes it.
 */
public class InfoPopWindow extends PopupWindow {

    private TextView tvConfirm;

    public InfoPopWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_confirm, null);
        ((TextView) view.findViewById(R.id.tv_pop_confirm_message)).setText("确定删除选中的消息吗？");
        tvConfirm = (TextView) view.findViewById(R.id.tv_pop_confirm_ok);
        tvConfirm.setText("删除");
        view.findViewById(R.id.tv_pop_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Unlike ClearPopWindow, the width follows the content.
        setUp(view, false);
    }

    public TextView getView() {
        return tvConfirm;
    }

    /**
     * Focusable lets the back key close it. A transparent background plus outside-touchable lets a
     * tap outside close it.
     */
    private void setUp(View view, boolean fullWidth) {
        setContentView(view);
        setWidth(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
