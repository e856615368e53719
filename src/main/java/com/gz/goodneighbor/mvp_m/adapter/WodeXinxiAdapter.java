/*
 * Binds MyInfo messages to recycled list rows with an icon, title, body, time and a sign badge.
 * Missing text falls back to "暂无" or to an empty string, and a missing image falls back to the
 * launcher icon. Views are cached in a MyInfoHolder stored as the row tag.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyInfo;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;

import java.util.List;

public class WodeXinxiAdapter extends MyBaseAdapter<MyInfo> {

    public WodeXinxiAdapter(Context context, List<MyInfo> datas) {
        super(context, datas);
    }

    /**
     * Holds one row's views so getView skips repeated findViewById lookups on recycled rows.
     */
    private class MyInfoHolder {
        ImageView iv;
        TextView tvTitle, tvTime, tvSign, tvInfo;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyInfoHolder holder = null;
        MyInfo mi = datas.get(i);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.my_info_lv_item, null);
            holder = new MyInfoHolder();
            holder.iv = (ImageView) view.findViewById(R.id.my_info_lv_item_iv);
            holder.tvTitle = (TextView) view.findViewById(R.id.my_info_lv_item_title);
            holder.tvTime = (TextView) view.findViewById(R.id.my_info_lv_item_time);
            holder.tvSign = (TextView) view.findViewById(R.id.my_info_lv_item_sign);
            holder.tvInfo = (TextView) view.findViewById(R.id.my_info_lv_item_info);
            view.setTag(holder);
        } else {
            holder = (MyInfoHolder) view.getTag();
        }
        String ivUrl = mi.getIvUrl();
        String title = mi.getTitle();
        String info = mi.getInfo();
        String time = mi.getTime();
        String sign = mi.getSign();
        // Without a URL the launcher icon is set, which also replaces an image left behind by a
        // recycled row.
        if (ivUrl != null && !"".equals(ivUrl)) {
            ImageLoaderUtil.setDisplayImage(holder.iv, ivUrl, 0);
        } else {
            holder.iv.setImageResource(R.mipmap.ic_launcher);
        }
        // Title and body use the "暂无" placeholder, while a missing time is simply left blank.
        if (title != null && !"".equals(title)) {
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setText("暂无");
        }
        if (info != null && !"".equals(info)) {
            holder.tvInfo.setText(info);
        } else {
            holder.tvInfo.setText("暂无");
        }
        if (time != null && !"".equals(time)) {
            holder.tvTime.setText(time);
        } else {
            holder.tvTime.setText("");
        }
        // The badge is hidden when sign is null or "0"; a value such as "3" shows as text.
        // INVISIBLE keeps the badge's space in the layout.
        if (sign != null && !"0".equals(sign)) {
            holder.tvSign.setVisibility(View.VISIBLE);
            holder.tvSign.setText(sign);
        } else {
            holder.tvSign.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
