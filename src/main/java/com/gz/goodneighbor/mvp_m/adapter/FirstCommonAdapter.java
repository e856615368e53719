/*
 * Backs a RecyclerView with a list of Task objects, inflating first_common_lv_item rows and
 * reporting item taps to a MyItemClickListener. addAllData appends to the list and refreshes the
 * whole view, and clearData empties it. Each MyViewHolder receives the listener when it is
 * created, so the listener must be set before rows are created for those rows to report clicks.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.other.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public  class FirstCommonAdapter extends RecyclerView.Adapter<FirstCommonAdapter.MyViewHolder> {
    private List<Task> dataList = new ArrayList<>();
    private Context mContext;
    private MyItemClickListener myItemClickListener;

    public FirstCommonAdapter(Context context) {
        this.mContext = context;
    }
    public void setOnItemClickListener(MyItemClickListener myItemClickListener){
        this.myItemClickListener = myItemClickListener;
    }
    /**
     * Appends to the existing rows rather than replacing them, so call clearData first to replace
     * the data. notifyDataSetChanged then redraws every row.
     */
    public void addAllData(List<Task> tasks){
        dataList.addAll(tasks);
        notifyDataSetChanged();
    }
    /**
     * Empties the list without notifying the RecyclerView; the display updates at the next
     * notifyDataSetChanged, such as the one in addAllData.
     */
    public void clearData(){
        dataList.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_common_lv_item, parent, false);
        return new MyViewHolder(view,myItemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView first_lv_money   ;
        private TextView first_lv_code    ;
        private TextView title  ;
        private TextView time   ;
        private TextView count  ;
        private ImageView iv;
        private MyItemClickListener myItemClickListener;
        public MyViewHolder(View itemView,MyItemClickListener myItemClickListener) {
            super(itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The holder keeps whatever listener existed when it was created, and a null listener
            // means taps are ignored. getPosition gives the holder's position at the time of the
            // tap.
            if (myItemClickListener!=null){
                myItemClickListener.onItemClick(v,getPosition());
            }
        }
    }
}
