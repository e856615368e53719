/*
 * Shows ReleaseTask rows with share title, detail, picture and time, using a placeholder text for
 * each null text and the launcher icon for a null picture. Each row's add button opens
 * NewEditActivity with that row's task as the extra task, the same key ReleaseOneAdapter's edit
 * button uses.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xinjianmuban.NewEditActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

public class ReleaseThreeAdapter extends MyBaseAdapter<ReleaseTask> {
    public ReleaseThreeAdapter(Context context, List<ReleaseTask> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReleaseHolder holder;
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder kept in the view's tag is reused.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.release_task_adapter_three_item,null);
            holder = new ReleaseHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.release_task_adapter_three_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.release_task_adapter_three_title);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.release_task_adapter_three_info);
            holder.tvTime = (TextView) convertView.findViewById(R.id.release_task_adapter_three_time);
            holder.add = (TextView) convertView.findViewById(R.id.release_task_adapter_three_add);
            convertView.setTag(holder);
        }else {
            holder = (ReleaseHolder) convertView.getTag();
        }

        String title = datas.get(position).getShare_title();
        String uInfo = datas.get(position).getDetail();
        String pic = datas.get(position).getPic();
        String time = datas.get(position).getTime();
        // Logs the whole task of every row each time it is bound.
        LogUtil.i("datas数据 ","datas = " + datas.get(position).toString());
        if (title != null) {
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setText("暂无");
        }

        if (uInfo != null) {
            holder.tvInfo.setText(uInfo);
        } else {
            holder.tvInfo.setText("暂无");
        }

        if (pic != null) {
            ImageLoaderUtil.setDisplayImage(holder.pic,pic,0);
        } else {
            holder.pic.setImageResource(R.mipmap.ic_launcher);
        }

        if (time != null) {
            holder.tvTime.setText(time);
        } else {
            holder.tvTime.setText("暂无");
        }

        // The listener is rebound on every call so that a recycled row opens the task at its
        // current position.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, NewEditActivity.class);
                // The cast makes a ReleaseTask that is not Serializable fail with
                // ClassCastException at click time.
                intent1.putExtra("task",(Serializable) datas.get(position));
                context.startActivity(intent1);
            }
        });

        return convertView;
    }

    private class ReleaseHolder{
        ImageView pic;
        TextView tvTitle;
        TextView tvInfo;
        TextView tvTime;
        TextView add;
    }
}
