/*
 * Binds each Task in the inherited datas list to a list row, reusing a Holder kept in the row's
 * tag so that view lookups happen once per inflated row. Rows are styled by task status. The
 * image, reward and time fields fall back to defaults when the task's values are empty.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

public class FirstHisAdapter extends MyBaseAdapter<Task>{

	public FirstHisAdapter(Context context, List<Task> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;
		Task mTask = datas.get(position);
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are cached in a Holder stored as the tag; otherwise the Holder from the earlier
		// inflation is reused.
		if(convertView==null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.first_common_lv_item_three, null);
			holder.title = (TextView) convertView.findViewById(R.id.first_lv_his_title);
			holder.must = (TextView) convertView.findViewById(R.id.first_lv_his_must);
			holder.code = (TextView)convertView.findViewById(R.id.first_lv_his_code);
			holder.marking = (TextView)convertView.findViewById(R.id.first_lv_his_marking);
			holder.time = (TextView)convertView.findViewById(R.id.first_lv_his_time);
			holder.iv = (ImageView)convertView.findViewById(R.id.first_lv_his_iv);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Status "10" gets the red "必须" badge with main-colored reward text. Every other status,
		// including null, gets the yellow "元宝" badge and yellow text. Both branches set all four
		// styles, so a recycled row never keeps the previous row's colors.
		if("10".equals(mTask.getStatus())){
			holder.must.setText("必须");
			holder.code.setTextColor(ContextCompat.getColor(context, R.color.main));
			holder.must.setBackgroundResource(R.drawable.shape_login_red);
			holder.marking.setTextColor(ContextCompat.getColor(context, R.color.main));
		}else{
			holder.must.setText("元宝");
			holder.must.setBackgroundResource(R.drawable.shape_login_yellow);
			holder.code.setTextColor(ContextCompat.getColor(context, R.color.yellow));
			holder.marking.setTextColor(ContextCompat.getColor(context, R.color.yellow));
		}
		holder.title.setText(mTask.getTask_name());
		String pic_url = mTask.getTask_pic();
		String money = mTask.getIntegral();
		// A missing picture URL shows the launcher icon instead, which also replaces any image
		// left from a recycled row.
		if(!TextUtils.isEmpty(pic_url))
			ImageLoaderUtil.setDisplayImage(holder.iv, pic_url, 0);
		else
			holder.iv.setImageResource(R.mipmap.ic_launcher);
		
		// An empty or null integral shows "0 元宝" rather than a blank.
		if(!TextUtils.isEmpty(money))
			holder.code.setText(mTask.getIntegral());
		else
			holder.code.setText("0 元宝");
		holder.time.setText(mTask.getCreateTime());
		
		return convertView;
	}
	
	private class Holder{
		TextView title;
		TextView must;
		TextView code;
		TextView marking;
		TextView time;
		TextView join;
		ImageView iv;

	}

}
