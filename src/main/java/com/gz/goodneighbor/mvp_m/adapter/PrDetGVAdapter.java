/*
 * Grid adapter for Problem items that keeps its own list and context instead of using the shared
 * base adapter, showing each item's title under an image. Each getView call looks up the problem
 * by position and reuses or inflates the cell through a holder in the view tag. It substitutes
 * defaults when the title or image URL is missing.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Problem;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class PrDetGVAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list without copying it, so changes the
     * caller later makes to that list are what getCount and getView see.
     */
    private List<Problem> mProblemList = new ArrayList<>();
    private Context mContext;

    public PrDetGVAdapter(Context context, List<Problem> problems) {
        this.mProblemList = problems;
        mContext = context;
    }

    @Override
    public int getCount() {
        // If the constructor was given a null list, this throws a NullPointerException.
        return mProblemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProblemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions, so an id does not stay with its item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Problem problem = mProblemList.get(position);
        GVHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.problem_det_gv_item, null);
            holder = new GVHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.pr_det_gv_item_iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.pr_det_gv_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (GVHolder) convertView.getTag();
        }
        String title = problem.getTitle();
        // A null or empty title shows the default label "常见问题", so no cell is left without a
        // caption.
        if (title != null && !"".equals(title)) {
            holder.tvName.setText(title);
        } else {
            holder.tvName.setText("常见问题");
        }

        if (problem.getIvUrl() != null && !"".equals(problem.getIvUrl())) {
            ImageLoaderUtil.setDisplayImage(holder.iv, problem.getIvUrl(), 0);
        } else {
            holder.iv.setImageResource(R.mipmap.ic_launcher);
        }
        return convertView;
    }

    class GVHolder {
        ImageView iv;
        TextView tvName;
    }
}
