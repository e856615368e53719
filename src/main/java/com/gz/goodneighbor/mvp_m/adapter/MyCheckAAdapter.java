/*
 * Binds MyCheck records to rows showing a name and a count badge, with the child views cached in a
 * MyCheckHolder tag.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyCheck;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

public class MyCheckAAdapter extends MyBaseAdapter<MyCheck>{

	public MyCheckAAdapter(Context context, List<MyCheck> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCheckHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.my_check_a_lv_item, null);
			holder = new MyCheckHolder();
			holder.tvName =(TextView)convertView.findViewById(R.id.my_check_a_lv_name);
			holder.num =(TextView)convertView.findViewById(R.id.my_check_a_lv_num);
			convertView.setTag(holder);
		}else{
			holder = (MyCheckHolder) convertView.getTag();
		}
		String name =  datas.get(position).getName();
		String num =  datas.get(position).getNum();
		// A null or empty name shows "暂无".
		if(name!=null &&!"".equals(name)){
			holder.tvName.setText(datas.get(position).getName());
		}else{
			holder.tvName.setText("暂无");
		}
		// The badge is hidden for null or "0" and shown for any other string; an empty string
		// shows the badge with no text.
		if(num!=null&& !"0".equals(num)){
			holder.num.setVisibility(View.VISIBLE);
			holder.num.setText(num);
		}else{
			holder.num.setVisibility(View.GONE);
		}
		return convertView;
	}
	class MyCheckHolder{
		TextView  tvName;
		TextView  num;
	}

}
