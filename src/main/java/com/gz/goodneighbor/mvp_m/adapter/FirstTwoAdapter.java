/*
 * Recycler adapter that shows each string from its list as a badge on a first_common_lv_item_two
 * row, with the status text visible and the marking block hidden. The string "佣金" selects yellow
 * styling and anything else red/main styling; in the non-佣金 case the status text goes back to the
 * color the layout gave it. addAllData appends and refreshes, clearData empties, and row clicks
 * reach the listener set with setOnItemClickListener through the holder.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.other.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FirstTwoAdapter extends RecyclerView.Adapter<FirstTwoAdapter.MyViewHolder> {

	private Context mContext;
	private List<String> dataList = new ArrayList<>();

	// 用于给RecyclerView的Item添加点击事件
	private MyItemClickListener myItemClickListener;

	public FirstTwoAdapter(Context context) {
		this.mContext = context;
	}

	// 用于给RecyclerView的Item添加点击事件
	public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
		this.myItemClickListener = myItemClickListener;
	}

	// 填充数据
	public void addAllData(List<String> datas) {
		this.dataList.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Clears without a notify call, so the RecyclerView keeps showing the old rows until
	 * addAllData or another notify runs.
	 */
	public void clearData() {
		this.dataList.clear();
	}

	@Override
	public FirstTwoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		
		v = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_common_lv_item_two, parent, false);
			

		// 返回本类的ViewHolder实例
		return new FirstTwoAdapter.MyViewHolder(v, myItemClickListener);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		// Visibility is set on every bind, so recycled rows always show the status and hide the
		// marking block.
		holder.status.setVisibility(View.VISIBLE);
		holder.lvLl.setVisibility(View.GONE);
		holder.title.setText(dataList.get(position));
		// Compares against the literal, so a null or any other text falls to the red branch.
		if("佣金".equals(dataList.get(position))){
			holder.title.setBackgroundResource(R.drawable.shape_login_yellow);
			holder.first_lv_code.setTextColor(mContext.getResources().getColor(R.color.yellow));
			holder.marking.setTextColor(mContext.getResources().getColor(R.color.yellow));
			holder.first_lv_money.setTextColor(mContext.getResources().getColor(R.color.yellow));
			holder.status.setTextColor(mContext.getResources().getColor(R.color.yellow));
		}else{
			holder.title.setBackgroundResource(R.drawable.shape_login_red);
			holder.first_lv_code.setTextColor(mContext.getResources().getColor(R.color.main));
			holder.marking.setTextColor(mContext.getResources().getColor(R.color.main));
			holder.first_lv_money.setTextColor(mContext.getResources().getColor(R.color.main));
			// Restores the status colors the holder captured from the layout, so a recycled row
			// that was yellow does not keep that color.
			holder.status.setTextColor(holder.statusDefaultColors);
		}
	}

	@Override
	public int getItemCount() {
		// 返回数据总数
		return dataList.size();
	}

	// 自定义的ViewHolder，持有每个Item的的所有界面元素
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	    public TextView title,first_lv_code,first_lv_money,marking;
	    public TextView status;
	    /**
	     * The status view's text colors as inflated, saved once per holder before any bind changes
	     * them.
	     */
	    private ColorStateList statusDefaultColors;
	    public ImageView iv;
	    public View lvLl;
		

	    private MyItemClickListener myItemClickListener;

	    public MyViewHolder(View v, MyItemClickListener myItemClickListener) {
	        super(v);
	        this.myItemClickListener = myItemClickListener;
	        // 设置Item的单击监听
	        v.setOnClickListener(this);

	        title = (TextView) v.findViewById(R.id.first_lv_must);
	        marking = (TextView) v.findViewById(R.id.first_marking);
	        first_lv_code = (TextView) v.findViewById(R.id.first_lv_code);
	        first_lv_money = (TextView) v.findViewById(R.id.first_lv_money);
	        lvLl = v.findViewById(R.id.lv_marking);
	        status = (TextView) v.findViewById(R.id.first_lv_status);
	        // This must run before the first bind; after that, status holds whatever color the
	        // last bind set.
	        statusDefaultColors = status.getTextColors();

	        iv = (ImageView) v.findViewById(R.id.first_lv_two_iv);

	    }

		/**
		 * Passes the clicked view and the holder's position; does nothing when no listener was
		 * registered.
		 */
		@Override
	    public void onClick(View view) {
	        if (myItemClickListener != null) {
	            myItemClickListener.onItemClick(view, getPosition());
	        }
	    }
	}

}
