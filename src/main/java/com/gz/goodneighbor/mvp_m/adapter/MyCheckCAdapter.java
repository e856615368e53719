/*
 * Binds each MyCheck entry to a list row that shows its task name and creation time. The row
 * layout is inflated only when no recycled view is supplied, and its two TextViews are cached in a
 * holder stored as the view's tag.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyCheck;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

public class MyCheckCAdapter extends MyBaseAdapter<MyCheck> {
    public MyCheckCAdapter(Context context, List<MyCheck> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On the recycled path the holder comes back from getTag, so every field below must be
        // written on each call; both branches of each check set the text, so a reused row never
        // keeps the previous item's values.
        MyCheckHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_c_not_lv_item, null);
            holder = new MyCheckHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.check_c_lv_item_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.check_c_lv_item_time);
            convertView.setTag(holder);
        } else {
            holder = (MyCheckHolder) convertView.getTag();
        }

        String time = datas.get(position).getCreateTime();
        String name= datas.get(position).getTaskName();
        // Null and empty values both take the placeholder branch; for example, a time of "" shows
        // "暂无" rather than a blank line.
        if(time!=null&&!"".equals(time)){
            holder.tvTime.setText(datas.get(position).getCreateTime());
        }else {
            holder.tvTime.setText("暂无");
        }
        if(name!=null&&!"".equals(name)){
            holder.tvName.setText(datas.get(position).getTaskName());
        }else {
            holder.tvName.setText("暂无");
        }
        return convertView;
    }

    class MyCheckHolder {
        TextView tvName, tvTime;
    }
}
