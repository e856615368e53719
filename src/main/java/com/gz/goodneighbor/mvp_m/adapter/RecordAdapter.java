/*
 * Shows task records with a name, a creation time and an integral value prefixed with a plus sign.
 * Each row's views are looked up once and kept in a holder in the view tag. Every bind rewrites
 * the three displayed fields, so recycled rows do not keep old values.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

public class RecordAdapter extends MyBaseAdapter<Task> {
    public RecordAdapter(Context context, List<Task> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Task tasks = datas.get(position);
        RecordHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.record_lv_item,null);
            holder = new RecordHolder();
            holder.name = (TextView) convertView.findViewById(R.id.record_item_name);
            holder.prompt = (TextView) convertView.findViewById(R.id.record_prompt);
            holder.time = (TextView) convertView.findViewById(R.id.record_item_time);
            holder.code = (TextView) convertView.findViewById(R.id.record_item_code);
            convertView.setTag(holder);
        }else {
            holder = (RecordHolder) convertView.getTag();
        }
        String name = tasks.getTask_name();
        String time = tasks.getCreateTime();
        String code = tasks.getIntegral();
        // A missing name or time clears the text to an empty string instead of showing a
        // placeholder.
        if(name!=null&&!"".equals(name)){
            holder.name.setText(name);
        }else {
            holder.name.setText("");
        }
        if(time!=null&&!"".equals(time)){
            holder.time.setText(time);
        }else {
            holder.time.setText("");
        }
        // The integral string is shown as a gain, so "15" becomes "+15"; a null or empty value
        // shows "+0" rather than a bare plus sign.
        if(code!=null&&!"".equals(code)){
            holder.code.setText("+"+code);
        }else {
            holder.code.setText("+0");
        }
        return convertView;
    }
    class RecordHolder {
        TextView name,prompt,time,code;
    }
}
