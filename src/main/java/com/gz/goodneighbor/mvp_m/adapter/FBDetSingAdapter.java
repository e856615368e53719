/*
 * Fills single-feedback rows with time, name and phone, and makes the phone text open the dialer
 * for that row's number. A Holder in each row's tag saves view lookups on recycled rows.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.FeedBack;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

/**
 * Description: 反馈单项的adapter
 */

public class FBDetSingAdapter extends MyBaseAdapter<FeedBack> {
    public FBDetSingAdapter(Context context, List<FeedBack> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        final FeedBack task = datas.get(position);

        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_sing_item, null);

            holder.time = (TextView) convertView.findViewById(R.id.fb_item_sing_time);
            holder.name = (TextView) convertView.findViewById(R.id.fb_item_sing_name);
            holder.phone = (TextView) convertView.findViewById(R.id.fb_item_sing_phone);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.time.setText(task.getTime());
        holder.name.setText(task.getName());
        holder.phone.setText(task.getPhone());
        // A new listener is set on every bind, capturing the final task. A recycled row therefore
        // dials the current item's phone, not the phone of the item it first showed.
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null phone makes the tap do nothing. ACTION_DIAL with a tel: URI
                // such as "tel:12345" only prefills the dialer and places no call.
                if (!TextUtils.isEmpty(task.getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + task.getPhone()));
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private class Holder {
        TextView name, time, phone;
    }
}
