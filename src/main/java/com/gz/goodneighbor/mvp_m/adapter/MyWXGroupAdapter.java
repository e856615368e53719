/*
 * Lists MyWXGroupBean entries by group name, one TextView per row, reusing recycled rows through a
 * holder stored in the view tag.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyWXGroupBean;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

public class MyWXGroupAdapter extends MyBaseAdapter<MyWXGroupBean> {
    /**
     * A raw List is accepted, so an element that is not a MyWXGroupBean is only caught as a
     * ClassCastException when getView reads its group name.
     */
    public MyWXGroupAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wx_mygroup,null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        String wx = datas.get(position).getWxgroupname();
        // Text is cleared for a null or empty name; no placeholder is written.
        if(wx!=null&&!"".equals(wx)){
            holder.name.setText(wx);
        }else {
            holder.name.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
