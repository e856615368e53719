/*
 * Lists Task search results in a ListView with name, creation time and picture, reusing a
 * SearchHolder stored in the view tag. Each field has a fallback when its value is null or empty:
 * "暂无" for the two texts and the launcher icon for the picture. Because of this, recycled rows
 * never keep stale values.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;

import java.util.List;

public class SearchAdapter extends MyBaseAdapter<Task> {

	public SearchAdapter(Context context, List<Task> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHolder holder = null;
		Task task = datas.get(position);
		// The holder is built only on first inflate; a recycled view hands back the one stored in
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_lv_item, null);
			holder = new SearchHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.search_lv_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.search_lv_time);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.search_lv_iv);
			convertView.setTag(holder);
		} else {
			holder = (SearchHolder) convertView.getTag();
		}
		String name = task.getTask_name();
		String time = task.getCreateTime();
		String pic = task.getTask_pic();
		// An empty string is treated the same as null.
		if (name != null && !"".equals(name)) {
			holder.name.setText(name);
		}else{
			holder.name.setText("暂无");
		}
		if (time != null && !"".equals(time)) {
			holder.time.setText(time);
		}else{
			holder.time.setText("暂无");
		}
		if (pic != null && !"".equals(pic)) {
			// A non-empty picture path goes to ImageLoaderUtil with 0 as the last argument, as in
			// the other Task adapters.
			ImageLoaderUtil.setDisplayImage(holder.pic, pic,0);
		}else{
			holder.pic.setImageResource(R.mipmap.ic_launcher);
		}
		return convertView;
	}

	class SearchHolder {
		TextView name;
		TextView time;
		ImageView pic;
	}
}
