/*
 * This adapter binds each ReleaseTemTask row to an item holding a text box and a picture, reusing
 * views through a Holder kept as the view tag. Typed text is written back to the row when its box
 * loses focus. A chosen picture's upload path is stored in the row after camera and then storage
 * permission checks. index remembers the row whose box was last touched, so getView can give that
 * box focus again after the list is rebound.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTemTask;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.picture.ChoosePhoto;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.LogUtil;

import java.util.List;

public class TempicAdapter extends MyBaseAdapter<ReleaseTemTask> {
    /**
     * The value -1 means no box is waiting for focus. It is set on a touch release and used, then
     * reset, in getView.
     */
    private Integer index = -1;

    public TempicAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The whole data list is logged on every bind.
        LogUtil.i("datas数据", "datas = " + datas.toString());
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tempic, null);
            holder.content = (EditText) convertView.findViewById(R.id.content);
            holder.tempic = (ImageView) convertView.findViewById(R.id.tempic);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (holder.content.hasFocus()) {
            // Dropping focus here lets the listener still attached to this box store the typed
            // text in its own item before the box is refilled below.
            holder.content.clearFocus();
        }
        final String tempic = datas.get(position).getTempic();
        final String content = datas.get(position).getContent();

        // A null or empty path shows the launcher icon, so a reused view does not keep the
        // previous row's picture.
        if(tempic != null && !"".equals(tempic)){
            ImageLoaderUtil.setDisplayImage(holder.tempic, tempic, 0);
        }else{
            holder.tempic.setImageResource(R.mipmap.ic_launcher);
        }
        // Empty text clears the box, so text from a recycled row does not carry over.
        if(!TextUtils.isEmpty(content)){
            holder.content.setText(content);
        }else{
            holder.content.setText("");
        }

        // Each bind replaces the touch listener, so it always records the position now shown.
        // Returning false lets the box handle the touch as usual.
        holder.content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                }
                return false;
            }
        });
        final Holder finalholder = holder;
        // This listener is replaced only after the text has been refilled, so the clearFocus near
        // the top still runs the old listener with the old row's position.
        holder.content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    datas.get(position).setContent(finalholder.content.getText().toString());
                }
            }
        });
        holder.tempic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView imageView = (ImageView) v;
                ((BaseActivity) context).checkPermission(new BaseActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        ((BaseActivity) context).checkPermission(new BaseActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                new ChoosePhoto(context) {
                                    @Override
                                    protected void setPortraitonSuccess(String portrait_display, String portrait_upload) {
                                        // On success the display path is shown in the tapped image
                                        // and the upload path is saved in the row. On failure it
                                        // is only logged, and the row keeps its old picture.
                                        ImageLoaderUtil.setDisplayImage(imageView, portrait_display, 0);
                                        //保存数据
                                        datas.get(position).setTempic(portrait_upload);//保存上传路径
                                    }

                                    @Override
                                    protected void setPortraitFailure() {
                                        //图片上传失败
                                        Log.e("上传失败", "上传失败: ");
                                    }
                                }.setPortrait(false, imageView, new String[]{"拍照", "相册"}, 0);
                            }
                        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }, R.string.camera, Manifest.permission.CAMERA);
            }
        });
        // Every box is unfocused, and only the remembered row gets focus back. For example, after
        // a touch on row 2's box, index is 2; on the next rebind row 2 requests focus with the
        // cursor at the end, and index returns to -1.
        holder.content.clearFocus();
        if (index != -1 && index == position) {
            // 恢复最后一次点击的输入框的焦点,光标移到末尾
            holder.content.requestFocus();
            holder.content.setSelection(holder.content.getText().length());
            index = -1;
        }
        return convertView;
    }

    private class Holder {
        EditText content;
        ImageView tempic;
    }
}
