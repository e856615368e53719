/*
 * Binds Task items to two_other_item rows, reusing row views through a Holder kept in the view's
 * tag. The flag field picks the row's look. "0" gives the yellow 元宝 badge and shows statusTwo. Any
 * other value, null included, gives the red 必须 badge and shows statusOne. integral is shown as the
 * code number, or "0" when it is missing.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;

import java.util.List;

public class TwoOtherAdapter extends MyBaseAdapter<Task> {


    public TwoOtherAdapter(Context context, List<Task> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        Holder holder = null;
        Task task = datas.get(position);
        // The Holder is stored in the view's tag, so a reused convertView skips the lookups. A
        // null parent at inflate ignores the root layout params.
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.two_other_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.two_other_lv_title);
            holder.type = (TextView) convertView.findViewById(R.id.two_other_lv_must);
            holder.code = (TextView) convertView.findViewById(R.id.two_other_lv_code);
            holder.time = (TextView) convertView.findViewById(R.id.two_other_lv_time);
            holder.statusOne = (TextView) convertView.findViewById(R.id.two_other_lv_status_one);
            holder.statusTwo = (TextView) convertView.findViewById(R.id.two_other_lv_status_two);
            holder.iv = (ImageView) convertView.findViewById(R.id.two_other_lv_iv);
            holder.marking = (TextView) convertView.findViewById(R.id.first_marking);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String integral = task.getIntegral();
        String flag = task.getFlag();
        String task_count = task.getTask_count();
        String task_pic = task.getTask_pic();

        holder.title.setText(task.getTask_name());
        holder.time.setText(task.getCreateTime());
        // A null or empty picture URL falls back to the launcher icon, and both branches set the
        // image, so a recycled row keeps no old picture.
        if (task_pic != null && !"".equals(task_pic)) {
            ImageLoaderUtil.setDisplayImage(holder.iv, task.getTask_pic(), 0);
        } else {
            holder.iv.setImageResource(R.mipmap.ic_launcher);
        }
        // "0".equals(flag) cannot throw on a null flag, so a null flag is styled like any non-zero
        // flag. Both branches set the text, background and colors, so nothing carries over from a
        // recycled row.
        if ("0".equals(flag)) {
            holder.type.setText("元宝");
            holder.type.setBackgroundResource(R.drawable.shape_yellow_line);
            holder.type.setTextColor(ContextCompat.getColor(context, R.color.yellow));
            holder.code.setTextColor(ContextCompat.getColor(context, R.color.yellow));
            holder.marking.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        } else {
            holder.type.setText("必须");
            holder.type.setTextColor(ContextCompat.getColor(context, R.color.main));
            holder.type.setBackgroundResource(R.drawable.shape_red_white);
            holder.code.setTextColor(ContextCompat.getColor(context, R.color.main));
            holder.marking.setTextColor(ContextCompat.getColor(context, R.color.main));
        }

        // A null or empty integral shows as "0".
        if (integral != null && !"".equals(integral)) {
            holder.code.setText(integral);
        } else {
            holder.code.setText("0");
        }

        // Exactly one of the two status views is visible: statusTwo for flag "0", statusOne
        // otherwise.
        if ("0".equals(task.getFlag())) {
            holder.statusOne.setVisibility(View.GONE);
            holder.statusTwo.setVisibility(View.VISIBLE);
        } else {
            holder.statusOne.setVisibility(View.VISIBLE);
            holder.statusTwo.setVisibility(View.GONE);
        }


        return convertView;
    }

    private class Holder {
        TextView title;
        TextView type;
        TextView code;
        TextView join;
        TextView time;
        ImageView iv;
        TextView statusOne;
        TextView statusTwo;
        TextView marking;//标记 标记两个字
//0元宝 1必须
    }

}
