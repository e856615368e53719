/*
 * Binds browse-history records to list rows through a tag-cached BrowseHolder. Each row shows the
 * record's time of day, tag, device, network type, picture and viewing duration, with fallbacks
 * for missing values. A date header is added when the record's needShowyear flag is set.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.BrowseHis;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.DateConvertUtil;

import java.util.Date;
import java.util.List;

public class LiulanJiluAdapter extends MyBaseAdapter<BrowseHis> {
	private int counter = 0;
	private Date date = new Date();
	public LiulanJiluAdapter(Context context, List<BrowseHis> datas) {
		super(context, datas);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BrowseHolder holder = null;
		if(convertView==null){
			holder = new BrowseHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.browse_his_lv_item, null);
			holder.timeMark = (TextView) convertView.findViewById(R.id.browse_his_lv_item_mark_time);
			holder.tvName = (TextView) convertView.findViewById(R.id.browse_his_lv_item_name);
			holder.tvCTime = (TextView)convertView.findViewById(R.id.browse_his_lv_item_create_time);
			holder.tvNetType = (TextView)convertView.findViewById(R.id.browse_his_lv_item_net_type);
			holder.tvPhoneType = (TextView)convertView.findViewById(R.id.browse_his_lv_item_phone_type);
			holder.ivPic = (ImageView)convertView.findViewById(R.id.browse_his_iv_item_pic);
			holder.tvLookTime = (TextView)convertView.findViewById(R.id.browse_his_lv_item_look_time);
			convertView.setTag(holder);
		}else{
			holder = (BrowseHolder) convertView.getTag();
		}
		String CREATE_TIME = datas.get(position).getCREATE_TIME();
		Boolean needShowyear = datas.get(position).getNeedShowyear();
		//标签
		String TAG = datas.get(position).getTAG();
		//设备
		String EQUIPMENT = datas.get(position).getEQUIPMENT();
		String NETTYPE = datas.get(position).getNETTYPE();
		String CUPIC = datas.get(position).getCUPIC();
		int second = datas.get(position).getSECOND();
		
		// The header's date comes from CREATE_TIME in yyyy-MM-dd form. Rows without the flag hide
		// the header so that it does not linger on recycled rows.
		if(needShowyear){
			holder.timeMark.setVisibility(View.VISIBLE);
			holder.timeMark.setText(DateConvertUtil.StrDatesplit(CREATE_TIME, "yyyy-MM-dd"));
		}else{
			holder.timeMark.setVisibility(View.GONE);
		}
		
		//停留时长
		if(second!=0){
			if(second<300){
				holder.tvLookTime.setText(second+"秒");
			}else if(second<3600){
				holder.tvLookTime.setText((second/60)+"分");
			}else if(second<86400){
				holder.tvLookTime.setText(((second/60)/60)+"时");
			}else if(second<31536000){
				holder.tvLookTime.setText((((second/60)/60)/24)+"天");
			}else{
				holder.tvLookTime.setText((((second/60)/60)/24)/365+"年");
			}
		}else{
			holder.tvLookTime.setText("");
		}
		
		// An empty or null creation time shows "00:00"; otherwise only its HH:mm:ss part is shown.
		if(CREATE_TIME!=null && !"".equals(CREATE_TIME)){
			holder.tvCTime.setText(DateConvertUtil.StrDatesplit(CREATE_TIME, "HH:mm:ss"));
		}else{
			holder.tvCTime.setText("00:00");
		}
		
		// Tag, device and network type each fall back to "未知" when null or empty.
		if(TAG!=null && !"".equals(TAG)){
			holder.tvName.setText(TAG);
		}else{
			holder.tvName.setText("未知");
		}
		
		if(EQUIPMENT!=null && !"".equals(EQUIPMENT)){
			holder.tvPhoneType.setText(EQUIPMENT);
		}else{
			holder.tvPhoneType.setText("未知");
		}
		
		if(NETTYPE!=null && !"".equals(NETTYPE)){
			holder.tvNetType.setText(NETTYPE);
		}else{
			holder.tvNetType.setText("未知");
		}
		// Without a picture the drawable is cleared so that a recycled row does not show the
		// previous record's image.
		if(CUPIC!=null && !"".equals(CUPIC)){
			
			ImageLoaderUtil.setDisplayImage(holder.ivPic, CUPIC,360);
		}else{
			holder.ivPic.setImageDrawable(null);
		}
		
		return convertView;
	}
	
	class BrowseHolder{
		TextView timeMark;
		TextView tvCTime;
		TextView tvName ;
		TextView tvNetType ;
		TextView tvPhoneType ;
		TextView tvLookTime;
		ImageView ivPic;
	}

}
