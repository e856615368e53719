/*
 * Lists level-change requests (MyCheck records) in rows cached by a VHolder tag, showing the level
 * change, the time and a status label chosen from lvType. The current user's rank is read once
 * when the adapter is built. It decides whether pending rows show the tvToEx view.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyCheck;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

public class LvRecordAdapter extends MyBaseAdapter<MyCheck>{
	/**
	 * Snapshot of the logged-in user's rank; it is not refreshed for the life of the adapter.
	 */
	private String rank ;
	public LvRecordAdapter(Context context, List<MyCheck> datas) {
		super(context, datas);
		rank= MyApplication.getApp().getUserInfo().getRank();	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VHolder holder =null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_record_lv_item, null);
			holder = new VHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.lv_record_item_name);
			holder.tvInfo = (TextView)convertView.findViewById(R.id.lv_record_item_info);
			holder.tvTime = (TextView) convertView.findViewById(R.id.lv_record_item_time);
			holder.tvType = (TextView) convertView.findViewById(R.id.lv_record_item_type);
			holder.tvToEx = (TextView)convertView.findViewById(R.id.lv_record_item_to_ex);
			holder.vLine = convertView.findViewById(R.id.lv_record_item_view);
			convertView.setTag(holder);
		}else{
			holder = (VHolder) convertView.getTag();
		}
		String lvNew= datas.get(position).getLvNew();
		String lvOld= datas.get(position).getLvOld();
		String convertTime = datas.get(position).getCreateTime();
		String lvType = datas.get(position).getLvType();
		// The text is cleared only when both levels are empty; lvOld "3" and lvNew "4" give
		// "(L3升到L4等级)".
		if(TextUtils.isEmpty(lvNew)&&TextUtils.isEmpty(lvOld)){
			holder.tvInfo.setText("");
		}else{
			holder.tvInfo.setText("(L"+lvOld+"升到L"+lvNew+"等级)");
		}
		if(convertTime!=null && !"".equals(convertTime)){
			holder.tvTime.setText(convertTime);
		}else{
			holder.tvTime.setText("");
		}
		// "1" is pending: the label uses the lv_record color, the separator line is shown, and
		// tvToEx is shown unless rank is "4". "2" (agree) and "3" (disagree) hide tvToEx while
		// keeping its space, and remove the line. Any other value leaves these views unchanged.
		if("1".equals(lvType)){
			holder.tvType.setText("待处理");
			holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.lv_record));
			if(!"4".equals(rank)){
				holder.tvToEx.setVisibility(View.VISIBLE);
			}
		
			holder.vLine.setVisibility(View.VISIBLE);
		}else if("2".equals(lvType)){
			holder.tvType.setText("同意");
			holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.lv_yes));
			holder.tvToEx.setVisibility(View.INVISIBLE);
			holder.vLine.setVisibility(View.GONE);
		}else if("3".equals(lvType)){
			holder.tvType.setText("不同意");
			holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.main));
			holder.tvToEx.setVisibility(View.INVISIBLE);
			holder.vLine.setVisibility(View.GONE);
		}
	
		
		return convertView;
	}
	
	class VHolder{
		 TextView tvName ;//称呼
		 TextView tvInfo ;//申请信息
		 TextView tvTime ;//时间
		 TextView tvType; //申请处理情况
		 TextView tvToEx;
		 View vLine;
	}

}
