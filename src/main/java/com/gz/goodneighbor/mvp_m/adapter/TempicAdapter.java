/*
 * Drives an editable list of picture-and-text entries. Each row has an image, an EditText, and up,
 * delete and down buttons that reorder or remove entries in the shared datas list. Edited text is
 * written back into its entry only when the EditText loses focus, so each button first calls
 * commitFocusedText before it changes datas. notifyDataSetChanged rebinds every row and clears
 * focus, so the index field remembers the row the user last tapped, and getView gives focus and
 * the cursor back to that row. Tapping the picture asks for camera permission, then storage
 * permission, then opens a photo chooser whose result updates both the row image and the entry.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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
import com.gz.goodneighbor.utils.MsgUtil;

import java.util.List;

public class TempicAdapter extends MyBaseAdapter<ReleaseTemTask> {
    /**
     * Position of the row whose EditText was last touched, or -1 for none. It is set on ACTION_UP
     * and reset to -1 once that row is rebound and refocused.
     */
    private Integer index = -1;

    public TempicAdapter(Context context, List<ReleaseTemTask> datas) {
        super(context, datas);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        Holder holder = null;
        final Holder holderCopy;
        LogUtil.i("datas数据", "datas = " + datas.toString());
        // Inflating with a null parent ignores the root layout params of item_tempic. The Holder
        // is stored in the view's tag, so a recycled view skips the findViewById calls.
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tempic, null);
            holder.content = (EditText) convertView.findViewById(R.id.content);
            holder.tempic = (ImageView) convertView.findViewById(R.id.tempic);
            holder.shang = (ImageView) convertView.findViewById(R.id.tempic_shang);
            holder.del = (ImageView) convertView.findViewById(R.id.tempic_del);
            holder.xia = (ImageView) convertView.findViewById(R.id.tempic_xia);
            holder.rel = convertView.findViewById(R.id.tempic_rel);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        String tempic = datas.get(position).getTempic();
        String content = datas.get(position).getContent();

        // With fewer than two entries the whole rel group is hidden, delete included. Otherwise
        // the first row hides up and the last row hides down. For example, with 3 entries row 0
        // shows delete and down, row 1 shows all three, and row 2 shows up and delete.
        if (datas.size() < 2) {
            holder.rel.setVisibility(View.INVISIBLE);

        } else {
            if (position == 0) {
                holder.rel.setVisibility(View.VISIBLE);
                holder.shang.setVisibility(View.INVISIBLE);
                holder.del.setVisibility(View.VISIBLE);
                holder.xia.setVisibility(View.VISIBLE);

            } else if (position == datas.size() - 1) {
                holder.rel.setVisibility(View.VISIBLE);
                holder.shang.setVisibility(View.VISIBLE);
                holder.del.setVisibility(View.VISIBLE);
                holder.xia.setVisibility(View.INVISIBLE);

            } else {
                holder.rel.setVisibility(View.VISIBLE);
                holder.shang.setVisibility(View.VISIBLE);
                holder.del.setVisibility(View.VISIBLE);
                holder.xia.setVisibility(View.VISIBLE);

            }
        }
        if (tempic != null && !"".equals(tempic)) {
            ImageLoaderUtil.setDisplayImage(holder.tempic, tempic, 0);
        } else {
            holder.tempic.setImageResource(R.mipmap.ic_renwu_tubiao_vertical);
        }


        // The else branch clears the text, so a recycled EditText does not show the previous
        // entry's content.
        if (!TextUtils.isEmpty(content)) {
            holder.content.setText(content);
        } else {
            holder.content.setText("");
        }
        // Returning false lets the EditText still handle the touch and take focus. This listener
        // only records the row position.
        holder.content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                }
                return false;
            }
        });
        // holder is assigned in two branches and so cannot be captured by the anonymous listeners;
        // this final copy is what they use.
        holderCopy = holder;
        // Text is saved into the entry only when focus is lost, not on each keystroke. The
        // position is the one captured at bind time, and each rebind installs a new listener with
        // the current position.
        holder.content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFoucs) {
                if (!isFoucs) {
                    datas.get(position).setContent(holderCopy.content.getText().toString());
                }
            }
        });
        // The permission checks are nested: CAMERA first, then, in its superPermission callback,
        // WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE, and only in that callback does
        // ChoosePhoto open with the two options. context is cast to BaseActivity, so the adapter
        // must be built with one.
        holder.tempic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((BaseActivity) context).checkPermission(new BaseActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        ((BaseActivity) context).checkPermission(new BaseActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        new ChoosePhoto(context) {
                                            @Override
                                            protected void setPortraitonSuccess(String displayPath, String tempicUrl) {
                                                // The picked image shows at once from displayPath,
                                                // while the entry stores tempicUrl, which later
                                                // rebinds load.
                                                ImageLoaderUtil.setDisplayImage(holderCopy.tempic, displayPath, 0);
                                                datas.get(position).setTempic(tempicUrl);

                                            }

                                            @Override
                                            protected void setPortraitFailure() {
                                                Log.e("上传失败", "上传失败: ");
                                            }
                                        }.setPortrait(false, holderCopy.tempic, new String[]{"拍照", "相册"}, 0);
                                    }
                                },
                                R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        );
                    }
                }, R.string.camera, Manifest.permission.CAMERA);
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Committing first saves pending text into the entry it was typed for before the
                // positions shift.
                commitFocusedText(arg0);
                // The entry is removed only when the dialog is confirmed, using the position
                // captured at bind time.
                MsgUtil.alert(context, "", "确定要删除吗？", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        datas.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });

        holder.shang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                commitFocusedText(arg0);
                // Swaps with the previous entry. up is hidden on row 0, so position - 1 is not
                // negative when the button can be tapped.
                indexExChange(datas, position, position - 1);
                notifyDataSetChanged();
            }
        });
        holder.xia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                commitFocusedText(arg0);
                // Swaps with the next entry. down is hidden on the last row, so position + 1 stays
                // in range when the button can be tapped.
                indexExChange(datas, position, position + 1);
                notifyDataSetChanged();
            }
        });
        // Every bind clears focus first. Then the remembered row takes focus back with the cursor
        // at the end of its text, and index is reset so later rebinds don't move focus again.
        holder.content.clearFocus();
        if (index != -1 && index == position) {
            holder.content.requestFocus();
            holder.content.setSelection(holder.content.getText().length());
            index = -1;
        }
        return convertView;
    }

    /**
     * Clears focus from the focused field so its text is written back before datas changes.
     */
    private void commitFocusedText(View anyView) {
        // findFocus searches the whole window from the root view, so it finds the focused EditText
        // even when it sits in a different row from the tapped button.
        View focused = anyView.getRootView().findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /**
     * Swaps the two entries in place. Both indices must be valid, or List.get throws
     * IndexOutOfBoundsException.
     */
    private void indexExChange(List<ReleaseTemTask> list, int oldposition, int newposition) {
        ReleaseTemTask releaseTemTask = list.get(oldposition);
        list.set(oldposition, list.get(newposition));
        list.set(newposition, releaseTemTask);
    }

    /**
     * Caches a row's views. rel is hidden as a whole when the list has fewer than two entries.
     */
    private class Holder {
        ImageView tempic;
        EditText content;
        ImageView shang;
        ImageView del;
        ImageView xia;
        View rel;
    }


}
