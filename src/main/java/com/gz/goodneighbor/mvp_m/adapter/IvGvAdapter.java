/*
 * Grid adapter that loads each URL string from the inherited datas list into a row's single
 * ImageView. The view is cached in an IvHolder stored as the row's tag, so recycled rows skip the
 * lookup.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.imageloader.ImageLoader;

import java.util.List;

public class IvGvAdapter extends MyBaseAdapter<String> {

	public IvGvAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IvHolder holder;
		if(convertView == null){
			convertView= LayoutInflater.from(context).inflate(R.layout.iv_gv_item, null);
			holder = new IvHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_gv_item_iv);
			convertView.setTag(holder);
		}else{
			holder = (IvHolder) convertView.getTag();
		}
		// Loads on every bind, recycled rows included, passing ic_default as the default drawable.
		ImageLoader.loadForDefault(datas.get(position), holder.iv, R.drawable.ic_default);
		return convertView;
	}
	class IvHolder{
		ImageView iv;
	}

}
