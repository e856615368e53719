/*
 * Fills feedback rows with a time, a number and an icon whose visibility comes from the item's vis
 * field. A Holder kept in each row's tag means views are looked up only on first inflation.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.FeedBack;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

/**
 * Description: 反馈List的详情的Adapter
 */

public class FBDetAdapter extends MyBaseAdapter<FeedBack> {
    public FBDetAdapter(Context context, List<FeedBack> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        FeedBack task = datas.get(position);

        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_item, null);

            holder.time = (TextView) convertView.findViewById(R.id.fb_item_time);
            holder.number = (TextView) convertView.findViewById(R.id.fb_item_number);
            holder.iv = (ImageView)convertView.findViewById(R.id.fb_item_host);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.time.setText(task.getTime());
        holder.number.setText(task.getNumber());
        // Only the exact string "1" shows the icon; null or any other value hides it. INVISIBLE
        // keeps the icon's space so rows stay aligned. Both branches are needed because a recycled
        // row keeps its last visibility.
        if("1".equals(task.getVis())){
            holder.iv.setVisibility(View.VISIBLE);
        }else{
            holder.iv.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class Holder {
        TextView time, number;
        ImageView iv;
    }
}
