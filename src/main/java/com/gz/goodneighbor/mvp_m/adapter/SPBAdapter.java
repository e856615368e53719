/*
 * ListView adapter for plain strings that reuses a CommentHolder stored in the view tag. A single
 * mode value, set through setInt, decides for every row whether the right-hand icon is visible.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

public class SPBAdapter extends MyBaseAdapter<String> {

	/**
	 * Defaults to 0, so the icon stays hidden until setInt passes a non-zero value.
	 */
	private int type;

	public SPBAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	public void setInt(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		String name = datas.get(position);
		if (convertView == null) {
			holder = new CommentHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_his_lv_item, null);
			holder.content = (TextView) convertView
					.findViewById(R.id.search_his_lv_text);
			holder.iv = (ImageView) convertView.findViewById(R.id.search_lv_iv_right);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		// Visibility is set in both branches, so recycled rows always follow the current mode. A
		// new mode reaches rows already on screen only when getView runs for them again.
		if (type == 0) {
			holder.iv.setVisibility(View.GONE);

		} else {
			holder.iv.setVisibility(View.VISIBLE);
		}
		holder.content.setText(name);
		return convertView;
	}

	class CommentHolder {
		TextView content;
		ImageView iv;
	}
}
