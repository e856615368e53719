/*
 * Builds a wrap-sized alert popup from the pop_alert layout and records the newest instance in a
 * static weak reference. The static setters reach whichever pop was constructed last, not one
 * chosen by the caller. They work only after that pop is constructed and before another one is.
 * They do nothing once it has been collected.
 */
package com.gz.goodneighbor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.gz.goodneighbor.R;

/**
 * A centred alert pop with an icon and a message, set through the static setIv / setAlert on the
 * latest pop created. A tap closes it.
 */
public class MyPopWindow extends PopupWindow {

    /**
     * Being weak, this reference does not keep the pop or its views alive.
     */
    private static WeakReference<MyPopWindow> latest;
    private ImageView iv;
    private TextView tvAlert;

    public MyPopWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_alert, null);
        iv = (ImageView) view.findViewById(R.id.iv_pop_alert);
        tvAlert = (TextView) view.findViewById(R.id.tv_pop_alert);
        // Each new pop replaces the previous one as the target of setIv and setAlert.
        latest = new WeakReference<>(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the pop's content closes it.
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the pop close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public static void setIv(Drawable drawable) {
        // With no pop created yet, or the last one collected, nothing happens.
        MyPopWindow pop = latest != null ? latest.get() : null;
        if (pop != null && pop.iv != null) pop.iv.setImageDrawable(drawable);
    }

    public static void setAlert(String text, int color) {
        MyPopWindow pop = latest != null ? latest.get() : null;
        if (pop != null && pop.tvAlert != null) {
            pop.tvAlert.setText(text);
            pop.tvAlert.setTextColor(color);
        }
    }
}
