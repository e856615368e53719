/*
 * Fills feedback-upload rows with a time, a number, a fixed picture icon and a count of attached
 * images. Tapping the row's picture area opens a FeedBackPW popup listing those images. On each
 * bind the item's getIvUrl string is split into one list, which both the count and the popup use.
 * A Holder in the row's tag avoids repeated view lookups.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.FeedBack;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.widget.FeedBackPW;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 一键改报反馈List的Adapter
 */

public class FBRedAdapter extends MyBaseAdapter<FeedBack> {
    public FBRedAdapter(Context context, List<FeedBack> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        FeedBack task = datas.get(position);

        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_upload_item, null);

            holder.time = (TextView) convertView.findViewById(R.id.fb_item_time);
            holder.number = (TextView) convertView.findViewById(R.id.fb_item_number);
            holder.iv = (ImageView) convertView.findViewById(R.id.fb_item_pic);
            holder.ll = convertView.findViewById(R.id.fb_item_ll);
            holder.picNum = (TextView) convertView.findViewById(R.id.fb_item_pic_num);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.time.setText(task.getTime());
        if (!TextUtils.isEmpty(task.getNumber())) {
            holder.number.setText(task.getNumber());
        } else {
            // Shows "0" when the item has no number, overwriting whatever a recycled row held.
            holder.number.setText("0");
        }
        // The icon is always the same drawable; the attached images appear only in the popup.
        holder.iv.setImageResource(R.drawable.feedback_iv);

        // image URLs are joined with "**"
        List<String> url;
        // getIvUrl() must be non-null here. Splitting happens only when "**" starts at index 2 or
        // later: "ab**cd**ef" gives 3 URLs, but "a**b" is kept whole as one URL. An empty string
        // yields an empty list, so the count shows "0".
        if(datas.get(position).getIvUrl().indexOf("**")>1){
            // The regex escapes the asterisks, which split would otherwise treat as quantifiers.
            // Trailing empty pieces are dropped, so "ab**cd**" yields 2 URLs, while "ab****cd"
            // keeps an empty middle entry and counts 3.
            url = Arrays.asList(datas.get(position).getIvUrl().split("\\*\\*"));
        }else{
            url = TextUtils.isEmpty(datas.get(position).getIvUrl()) ? Arrays.<String>asList()
                    : Arrays.asList(new String[]{datas.get(position).getIvUrl()});
        }

        holder.picNum.setText(url.size()+"");
        final Holder finalHolder = holder;
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the url list captured at bind time. context must be an Activity for the
                // cast, and the popup is centered with the holder's image view as its anchor.
                if (!TextUtils.isEmpty(datas.get(position).getIvUrl())) {
                    mPopWindow = new FeedBackPW((Activity) context, url);
                    mPopWindow.showAtLocation(finalHolder.iv, Gravity.CENTER, 0, 0);
                }
            }
        });

        return convertView;
    }

    private class Holder {
        TextView time, number,picNum;
        ImageView iv;
        View ll;
    }

    /**
     * Holds only the most recently opened popup; each tap replaces the reference.
     */
    private FeedBackPW mPopWindow;
}
