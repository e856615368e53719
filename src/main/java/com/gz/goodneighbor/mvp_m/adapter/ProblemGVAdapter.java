/*
 * Grid adapter for Problem items with its own list and context; it inflates a different cell
 * layout than the detail grid and binds a title and an image per cell. Cells are recycled through
 * a holder in the view tag.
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

public class ProblemGVAdapter extends BaseAdapter {
    private List<Problem> mProblemList = new ArrayList<>();
    private Context mContext;

    public ProblemGVAdapter(Context context, List<Problem> problems) {
        // Stores the caller's list by reference, so later changes to it are what getCount and
        // getView see; a null list makes getCount throw.
        this.mProblemList = problems;
        mContext = context;

    }

    @Override
    public int getCount() {
        return mProblemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProblemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the order of the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Problem problem = mProblemList.get(position);
        GVHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.problem_widget_one, null);
            holder = new GVHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.problem_iv_one);
            holder.tvName = (TextView) convertView.findViewById(R.id.problem_name_one);
            convertView.setTag(holder);
        } else {
            holder = (GVHolder) convertView.getTag();
        }
        // The title is written without a fallback; TextView shows null as empty text, so a missing
        // title gives a blank label rather than a default.
        holder.tvName.setText(problem.getTitle());

        // Both null and empty URLs show ic_launcher, which also replaces an image left over from a
        // recycled cell.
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
