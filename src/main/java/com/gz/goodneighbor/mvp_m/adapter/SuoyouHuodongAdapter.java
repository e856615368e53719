/*
 * ListView adapter for Task activities that reuses a Holder stored in the view tag. Each row shows
 * the title, the picture with a launcher-icon fallback, the integral, the creation time, a
 * participant count and a type label taken from typeNext. A type string set through setType turns
 * the marking area off and the status text on when it equals "0".
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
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

public class SuoyouHuodongAdapter extends MyBaseAdapter<Task> {

    public SuoyouHuodongAdapter(Context context, List<Task> datas) {
        super(context, datas);
    }

    /**
     * Null until setType is called. Only "0" changes the row layout; any other value, null
     * included, leaves the layout as inflated.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        Task task = datas.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.first_common_lv_item, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.first_lv_title);
            holder.code = (TextView) convertView
                    .findViewById(R.id.first_lv_code);
            holder.time = (TextView) convertView
                    .findViewById(R.id.first_lv_time);
            holder.number = (TextView) convertView
                    .findViewById(R.id.first_lv_join);
            holder.type = (TextView) convertView
                    .findViewById(R.id.first_lv_must);

            holder.markingTwo = (TextView) convertView.findViewById(R.id.first_marking_two);
            holder.iv = (ImageView) convertView.findViewById(R.id.first_lv_iv);
            holder.tvMarking = (TextView) convertView.findViewById(R.id.first_marking);
            holder.view = convertView.findViewById(R.id.lv_marking);
            holder.status = (TextView) convertView.findViewById(R.id.first_lv_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //type为0时隐藏标记，显示状态
        if ("0".equals(type)) {
            holder.view.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
        }
        holder.title.setText(task.getTask_name());
        String taskPic = task.getTask_pic();
        String taskCode = task.getIntegral();
        String taskCount = task.getTask_count();

        if (taskPic != null && !"".equals(taskPic)) {
            ImageLoaderUtil.setDisplayImage(holder.iv, taskPic, 0);
        } else {
            holder.iv.setImageResource(R.mipmap.ic_launcher);
        }
        // The integral is shown as is when present; null or empty shows "0 元宝".
        if (taskCode != null && !"".equals(taskCode)) {
            holder.code.setText(task.getIntegral());
        } else {
            holder.code.setText("0 元宝");
        }
        holder.time.setText(task.getCreateTime());
        //获取参与人数
        if (taskCount == null || "0".equals(taskCount)) {
            holder.number.setText("0"+" 人参与");
        } else {
            holder.number.setText(task.getTask_count() + "人参与");
        }
        // typeNext is compared as a string; for example, "20" shows "海报" and "60" shows "分享".
        // Null, empty or unlisted codes leave the label untouched.
        if (task.getTypeNext() != null && !"".equals(task.getTypeNext())) {
            switch (task.getTypeNext()) {
                case "10":
                    holder.type.setText("活动");
                    break;
                case "20":
                    holder.type.setText("海报");
                    break;
                case "30":
                    holder.type.setText("通知");
                    break;
                case "40":
                    holder.type.setText("反馈");
                    break;
                case "50":
                    holder.type.setText("新闻");
                    break;
                case "60":
                    holder.type.setText("分享");
                    break;

                default:
                    break;
            }
        }

        return convertView;
    }

    private class Holder {
        TextView title;
        TextView type;
        TextView code;
        TextView time;
        ImageView iv;
        TextView number;
        TextView markingTwo;
        View view;
        TextView tvMarking;
        TextView status;
    }
}
