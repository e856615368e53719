/*
 * Dialog for completing information with pictures. It offers camera and album image views, a hint
 * text, a submit button, a clear text and a close text, and shows the chosen photos as a
 * three-column staggered grid. Callers attach listeners through chainable with* methods and push
 * photo paths in through setSelectedPhotos, which refills the list the grid adapter reads and then
 * refreshes the grid. getInstance builds a dialog with a fixed theme and stores it in the static
 * instance field.
 */
package com.gz.goodneighbor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.service.imageloader.MyImageLoader;
import com.gz.goodneighbor.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 补全信息选择图片dialog
 */
public class MyDialogBuilderBuquanXinxi extends Dialog implements DialogInterface {


    private TextView dialog_xuanzetoubao_tv_clean;
    private Context context;
    private View mDialogView;
    private Button dialog_buquanxinxi_btn_tijiao;
    private ImageView dialog_buquanxinxi_iv_camera, dialog_buquanxinxi_iv_xiangce;
    private TextView dialog_xuanzetoubao_tv_close, dialog_buquanxinxi_tv_tishi;
    private RecyclerView dialog_buquanxinxi_rv;
    public static volatile MyDialogBuilderBuquanXinxi instance = null;
    private BaseQuickAdapter photoAdapter;
    /**
     * Handed to the adapter in init and refilled in place rather than replaced, so the adapter
     * keeps reading the same list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    public MyDialogBuilderBuquanXinxi(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor runs init; the single-argument one leaves every view field null.
     */
    public MyDialogBuilderBuquanXinxi(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window wraps its content, unlike the full-screen edit-name dialog.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }


    public static MyDialogBuilderBuquanXinxi getInstance(Context context) {
        // Builds a new dialog on every call and reassigns the static field to it.
        instance = new MyDialogBuilderBuquanXinxi(context, R.style.dialog_untran);
        return instance;
    }

    public void init() {
        mDialogView = View.inflate(context, R.layout.dialog_buquan_xinxi, null);
        dialog_xuanzetoubao_tv_clean = (TextView) mDialogView.findViewById(R.id.dialog_xuanzetoubao_tv_clean);
        dialog_xuanzetoubao_tv_close = (TextView) mDialogView.findViewById(R.id.dialog_xuanzetoubao_tv_close);
        dialog_buquanxinxi_tv_tishi = (TextView) mDialogView.findViewById(R.id.dialog_buquanxinxi_tv_tishi);
        dialog_buquanxinxi_iv_camera = (ImageView) mDialogView.findViewById(R.id.dialog_buquanxinxi_iv_camera);
        dialog_buquanxinxi_iv_xiangce = (ImageView) mDialogView.findViewById(R.id.dialog_buquanxinxi_iv_xiangce);
        dialog_buquanxinxi_btn_tijiao = (Button) mDialogView.findViewById(R.id.dialog_buquanxinxi_btn_tijiao);
        dialog_buquanxinxi_rv = (RecyclerView) mDialogView.findViewById(R.id.dialog_buquanxinxi_rv);
        dialog_buquanxinxi_rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tupian, selectedPhotos) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                ImageView iv = helper.getView(R.id.item_tupian_iv);
                String src = item;
                LogUtil.i("src--", " " + src);
                // Each item is treated as a local file-system path and loaded through
                // Uri.fromFile.
                Uri url = Uri.fromFile(new File(src));
                MyImageLoader.INSTANCE.load(mContext, url, iv, MyImageLoader.INSTANCE.getDEFAULT_IMG_1(), MyImageLoader.INSTANCE.getERROR_IMG_1(), true, true);
            }
        };
        dialog_buquanxinxi_rv.setAdapter(photoAdapter);

        setContentView(mDialogView);
    }

    public MyDialogBuilderBuquanXinxi withEffects() {
        // Uses a window animation style instead of animating a view, so the window manager handles
        // entry and exit.
        getWindow().setWindowAnimations(R.style.DialogAnimation); // 设置窗口弹出动画
        return this;
    }

    public MyDialogBuilderBuquanXinxi withClean(View.OnClickListener listener) {
        dialog_xuanzetoubao_tv_clean.setOnClickListener(listener);
        return this;
    }

    public MyDialogBuilderBuquanXinxi withTishi(String s) {
        dialog_buquanxinxi_tv_tishi.setText(s);
        return this;
    }

    /**
     * Unlike the other with* methods, this one takes no listener: the close text always dismisses
     * this dialog.
     */
    public MyDialogBuilderBuquanXinxi withClose() {
        dialog_xuanzetoubao_tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    public MyDialogBuilderBuquanXinxi withCamera(View.OnClickListener listener) {
        dialog_buquanxinxi_iv_camera.setOnClickListener(listener);
        return this;
    }

    public MyDialogBuilderBuquanXinxi withXiangce(View.OnClickListener listener) {
        dialog_buquanxinxi_iv_xiangce.setOnClickListener(listener);
        return this;
    }

    /**
     * Copies the given paths into the adapter's list, replacing any earlier selection, then
     * redraws the grid. A null list throws from addAll, and duplicate paths are kept and shown
     * twice.
     */
    public void setSelectedPhotos(ArrayList<String> photos) {
        selectedPhotos.clear();
        selectedPhotos.addAll(photos);
        photoAdapter.notifyDataSetChanged();
    }

    public MyDialogBuilderBuquanXinxi withTijiao(View.OnClickListener listener) {
        dialog_buquanxinxi_btn_tijiao.setOnClickListener(listener);
        return this;
    }

    /**
     * One flag governs both back-key cancellation and cancellation by touching outside the window.
     */
    public MyDialogBuilderBuquanXinxi canCancel(boolean setCancel) {
        setCanceledOnTouchOutside(setCancel);
        setCancelable(setCancel);
        return this;
    }

}
