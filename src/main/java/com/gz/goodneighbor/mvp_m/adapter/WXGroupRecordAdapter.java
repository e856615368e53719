/*
 * Binds each MyWXGroupBean to a recycled list row showing the group size, a creation timestamp
 * formatted as date plus time, the first group image and the image count. Tapping the count opens
 * a photo preview of every image in the row. getView caches the row's views in a ViewHolder stored
 * as the view tag, and it resets every field on each bind so recycled rows never show stale
 * values.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyWXGroupBean;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 我的微信群
 */
public class WXGroupRecordAdapter extends MyBaseAdapter<MyWXGroupBean> {

    public WXGroupRecordAdapter(Context context, List<MyWXGroupBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs the whole data list on each bind, so the cost grows with list size.
        LogUtil.i("返回的数据","datas ="+ datas.toString());
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wxgroup_record, null);
            holder = new ViewHolder();
            holder.number = (TextView) convertView.findViewById(R.id.item_wxgroup_number);
            holder.time = (TextView) convertView.findViewById(R.id.item_wxgroup_time);
            holder.pic = (ImageView) convertView.findViewById(R.id.item_wxgroup_pic);
            holder.count = (TextView) convertView.findViewById(R.id.item_wxgroup_piccount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String  groupsize= datas.get(position).getGroupsize();
        String create_time = datas.get(position).getCreate_time();
        String grouppic = datas.get(position).getGrouppic();
        // Null and empty sizes both clear the text, because a recycled row still holds the
        // previous item's value.
        if(groupsize!=null&&!"".equals(groupsize)){
            holder.number.setText(groupsize);
        } else {
            holder.number.setText("");
        }
        if(create_time!=null&&!"".equals(create_time)){
            // create_time must hold a numeric stamp after trimming, otherwise Long.parseLong
            // throws NumberFormatException.
            long stamp = Long.parseLong(create_time.trim());
            String date = DateUtil.getDate(stamp);
            String time = DateUtil.getDateTime(stamp);
            holder.time.setText(date+" "+time);
        } else {
            holder.time.setText("");
        }
        // Images are joined by "**", so "a.jpg**b.jpg" splits into two entries and the count shows
        // 2.
        final String[] split = grouppic.split("\\*\\*");//图片的数量
        // The raw string is tested rather than split.length, because "".split(...) yields one
        // empty element and would report a count of 1.
        if(!"".equals(grouppic)){//存在图片
            ImageLoaderUtil.setDisplayImage(holder.pic,split[0],0);
            holder.count.setText(Integer.toString(split.length));
        } else {
            holder.pic.setImageDrawable(null);
            holder.count.setText("");
        }

        //设置查看的图片
        final ArrayList<String> list = new ArrayList<>();
        // A new list is built on every bind so the click listener captures only this row's images.
        for (String s : split) {
            list.add(s);
        }

        LogUtil.i("返回的图片","list  = "+list.toString());
        // Replaces any listener left on a recycled row; the cast requires the adapter's context to
        // be an Activity.
        holder.count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("返回的图片","list2  = "+list.toString());
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .start((Activity) context);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView number, time, count;
        ImageView pic;
    }

}
