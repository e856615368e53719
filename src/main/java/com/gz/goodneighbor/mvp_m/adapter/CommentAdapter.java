/*
 * Fills each comment row of a list with the commenter's name, time, star rating, avatar and text
 * from the TaskComment at that position. Rows are recycled through a CommentHolder stored as the
 * view's tag. findViewById therefore runs only when a row is first inflated, and every field must
 * be rewritten on each call.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.TaskComment;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;

import java.util.List;

/**
 * Description: 评论Adapter
 */

public class CommentAdapter extends MyBaseAdapter<TaskComment> {

    public CommentAdapter(Context context, List<TaskComment> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentHolder holder = null;
        final TaskComment comment = datas.get(position);
        // A recycled convertView already carries its holder in the tag, so only a null one is
        // inflated and looked up.
        if (null == convertView) {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_lv_iteml, null);
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.name = (TextView) convertView.findViewById(R.id.comment_name);
            holder.time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.bar = (RatingBar) convertView.findViewById(R.id.comment_rb);
            holder.header = (ImageView) convertView.findViewById(R.id.comment_header);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        String name = comment.getName();
        String time = comment.getTime();
        String url = comment.getUrl();
        String star = comment.getStar();
        // A non-empty star must hold a whole number: "4" sets four stars, while "4.5" makes
        // parseInt throw NumberFormatException. An empty or null star resets the bar to 0, so a
        // recycled row does not keep the previous rating.
        if (!TextUtils.isEmpty(star)) {
            int value = Integer.parseInt(star);
            holder.bar.setRating(value);
        } else {
            holder.bar.setRating(0);
        }
        if (!TextUtils.isEmpty(name)) {
            holder.name.setText(name);
        } else {
            // A missing or empty name shows a fixed default label instead of a blank.
            holder.name.setText("好邻居");
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.setDisplayImage(holder.header, url, 360);
        } else {
            // Clearing the drawable stops a recycled row from showing the previous comment's
            // avatar.
            holder.header.setImageDrawable(null);
        }
        holder.time.setText(time);
        holder.content.setText(comment.getContent());
        return convertView;
    }

    class CommentHolder {
        TextView name, content, time;
        RatingBar bar;
        ImageView header;

    }
}
