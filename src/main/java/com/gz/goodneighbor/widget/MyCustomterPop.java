/*
 * Builds a popup for entering an event. It inflates a layout holding a submit text, a date text
 * and an event input, sizes itself to nearly the screen width, and exposes those three views for
 * the caller to wire. Showing it through showAtLocation dims the host activity window to half
 * alpha, and the dismiss listener set up in initView restores full alpha. The Activity passed to
 * the constructor is therefore shared state that both paths modify.
 */
package com.gz.goodneighbor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.goodneighbor.R;

/**
 * 添加事件
 */
public class MyCustomterPop extends PopupWindow {

    private View             mView;
    public  TextView         yesTv;
    public  TextView         dateTv;
    public  EditText         etEvent;
    public  Context          context;

    public  MyCustomterPop(Activity context){
        super(context);
        this.context = context;
        initView(context);
    }


    /**
     * Runs from the constructor, before any show call, because it sets the content view and the
     * size. The width is the screen width minus 80 pixels: a 1080 px wide screen gives a 1000 px
     * popup. The height follows the content.
     */
    private void initView(final Activity context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = inflater.inflate(R.layout.my_customer_pop, null);
        yesTv = (TextView)mView.findViewById(R.id.my_customer_submit);
        dateTv = (TextView)mView.findViewById(R.id.my_customer_date_tv);
        etEvent = (EditText)mView.findViewById(R.id.my_customer_event_et);

        //屏幕自适应
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 窗口的宽度
        int screenWidth = dm.widthPixels;

        setContentView(mView);
        setWidth(screenWidth - 80);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        // The background is fully transparent, so only the inflated layout's own drawing is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Dims the host activity each time the popup is shown. The
        // dismiss listener restores full alpha.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1.0f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming happens only in this override, after the popup is on screen, so showAsDropDown
        // shows the popup without dimming.
        backgroundAlpha((Activity) context, 0.5f);
    }

    public TextView getYes(){
        return yesTv;
    }
    public TextView getDate(){
        return dateTv;
    }
    public EditText getEvent(){
        return etEvent;
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
