/*
 * Renders task rows from a list of numeric strings, each parsed as a join count that drives both
 * the count label and the width of a progress bar. Row views are inflated once and reached through
 * a holder in the view tag. On every bind the count text, both progress-bar sizes and an
 * alternating color scheme are reapplied, so even and odd positions get different styling.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.utils.PixelUtil;

import java.util.List;

public class MyTaskAdapter extends MyBaseAdapter<String> {
    public MyTaskAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHold;
        if (convertView == null) {
            mHold = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task, null);
            mHold.item_task_pic = (ImageView) convertView.findViewById(R.id.item_task_pic);
            mHold.item_task_title = (TextView) convertView.findViewById(R.id.item_task_title);
            mHold.item_task_type_tv = (TextView) convertView.findViewById(R.id.item_task_type_tv);
            mHold.item_task_type_pic = (ImageView) convertView.findViewById(R.id.item_task_type_pic);
            mHold.item_task_rewards = (TextView) convertView.findViewById(R.id.item_task_rewards);
            mHold.item_task_joinNum = (TextView) convertView.findViewById(R.id.item_task_joinNum);
            mHold.item_task_status = (TextView) convertView.findViewById(R.id.item_task_status);
            mHold.item_task_go = (TextView) convertView.findViewById(R.id.item_task_go);
            mHold.item_task_time = (TextView)convertView.findViewById(R.id.item_task_time);
            mHold.item_task_progress = convertView.findViewById(R.id.item_task_progress);
            mHold.item_task_all_progress = convertView.findViewById(R.id.item_task_all_progress);
            convertView.setTag(mHold);
        } else {
            mHold = (Holder) convertView.getTag();
        }
        //设置数据
        int joinNum =  Integer.valueOf(datas.get(position));
        mHold.item_task_joinNum.setText(joinNum+"");
        //设置进度条宽度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PixelUtil.dp2px(context,100),PixelUtil.dp2px(context,5));
        mHold.item_task_all_progress.setLayoutParams(params);
        // The filled bar's width in dp equals the join count, so "30" draws a 30dp bar inside the
        // 100dp track. New LayoutParams replace whatever params the item layout defined for these
        // views.
        params = new RelativeLayout.LayoutParams(PixelUtil.dp2px(context,joinNum),PixelUtil.dp2px(context,5));
        mHold.item_task_progress.setLayoutParams(params);
        // Parity picks the style: positions 0 and 2 use the main color with red-line drawables,
        // while 1 and 3 use the hint color with gray drawables. Both branches set all four
        // properties, so a recycled row never keeps the other scheme.
        if(position%2==0){
            mHold.item_task_joinNum.setTextColor(ContextCompat.getColor(context,R.color.main));
            mHold.item_task_joinNum.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_red_line));
            mHold.item_task_go.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_red_line2));
            mHold.item_task_progress.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_item_progress2));
        }else{
            mHold.item_task_joinNum.setTextColor(ContextCompat.getColor(context,R.color.text_hint));
            mHold.item_task_joinNum.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_gray_white));
            mHold.item_task_go.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_gray_bg));
            mHold.item_task_progress.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_item_progress));
        }
        return convertView;
    }
    /**
     * Holds every view of the item layout, looked up once at inflation; getView writes only the
     * join count, the go button and the two progress views.
     */
    private class Holder {
        ImageView item_task_pic;//左上角图片
        TextView item_task_title;//标题
        TextView item_task_type_tv;//类型
        ImageView item_task_type_pic;
        TextView item_task_rewards;//奖励
        TextView item_task_joinNum;//参与人数
        TextView item_task_status;
        TextView item_task_go;//去完成按钮
        TextView item_task_time;//剩余时间
        View item_task_progress,item_task_all_progress;//进度条
    }
}
