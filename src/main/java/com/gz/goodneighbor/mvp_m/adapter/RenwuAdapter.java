/*
 * Binds each Task into a ListView row and reuses the row's child views through a Holder stored as
 * the view's tag, so view lookups happen only when a row is first inflated. For the task at the
 * given position it sets the title and creation time and picks a type label from the flag and
 * sub-type codes. It then shows the integral, with "0" as the fallback, and switches the status
 * badge between completed and pending. Last, it loads the task picture or shows the launcher icon.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class RenwuAdapter extends MyBaseAdapter<Task> {

	public RenwuAdapter(Context context, List<Task> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		Task task = datas.get(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.two_current_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.two_current_lv_title);
			holder.must = (TextView) convertView
					.findViewById(R.id.first_lv_must);
			holder.code = (TextView) convertView
					.findViewById(R.id.two_current_lv_code);
			holder.time = (TextView) convertView
					.findViewById(R.id.two_current_lv_time);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.two_current_lv_iv);
			holder.status = (TextView) convertView
					.findViewById(R.id.lv_marking);
			// The badge's inflated background is saved once here, so the pending branch can
			// restore it on a recycled row that was given the completed background.
			holder.statusBg = holder.status.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String integral = task.getIntegral();
		String task_pic = task.getTask_pic();
		String status = task.getStatus();
		
		// Both flag and typeNext must be decimal integer strings; Integer.parseInt throws
		// NumberFormatException on anything else, including null.
		int flag = Integer.parseInt(task.getFlag());
		int typeNextCode = Integer.parseInt(task.getTypeNext());
		
		holder.title.setText(task.getTask_name());
		holder.time.setText(task.getCreateTime());
		
		//根据flag和子类型显示任务类型标签
		switch (flag) {
		// Flag 10 maps seven sub-types to labels; for example, flag 10 with typeNext 20 shows
		// "海报".
		case 10:
			switch (typeNextCode) {
			case 10:
				holder.must.setText("H5");
				break;
			case 20:
				holder.must.setText("海报");
				break;
			case 30:
				holder.must.setText("通知");
				break;
			case 40:
				holder.must.setText("反馈");
				break;
			case 50:
				holder.must.setText("新闻");
				break;
			case 60:
				holder.must.setText("链接");
				break;
			case 70:
				holder.must.setText("文字");
				break;

			}
			break;
		// Flags 20, 40 and 50 label only sub-type 40, as "反馈". Flag 30 also labels sub-type 10 as
		// "H5".
		case 20:
			switch (typeNextCode) {
			case 40:
				holder.must.setText("反馈");
				break;
				
			}
			break;
		case 30:
			switch (typeNextCode) {
			case 10:
				holder.must.setText("H5");
				break;
				
			case 40:
				holder.must.setText("反馈");
				break;
				
			}
			break;
		case 40:
			switch (typeNextCode) {
			case 40:
				holder.must.setText("反馈");
				break;
				
			}
			break;
		case 50:
			switch (typeNextCode) {
			case 40:
				holder.must.setText("反馈");
				break;
				
			}
			break;
		default:
			break;
		}
		// A null or empty integral shows "0" instead of a blank.
		if (integral != null && !"".equals(integral)) {
			holder.code.setText(integral);
		}else{
			holder.code.setText("0");
		}
		// Only the exact string "400" counts as completed. A null status or any other value shows
		// "去执行" with the saved original background.
		if (status != null && "400".equals(status)) {
			holder.status.setText("已完成");
			holder.status.setBackgroundResource(R.drawable.bg_btn_cancle);
		}else{
			holder.status.setText("去执行");
			holder.status.setBackgroundDrawable(holder.statusBg);
		}

		if (task_pic != null && !"".equals(task_pic)) {
			ImageLoaderUtil.setDisplayImage(holder.iv, task_pic,0);
		}else{
			holder.iv.setImageResource(R.mipmap.ic_launcher);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views together with the status badge's default drawable.
	 */
	private class Holder {
		TextView title;
		TextView must;
		TextView code;
		TextView time;
		ImageView iv;
		TextView join;
		TextView status;
		Drawable statusBg;
	}
}
