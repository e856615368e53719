/*
 * Shows Demo items in a RecyclerView, binding each item's type and name into a two_lv_item row and
 * reporting row clicks through a MyItemClickListener. Items are added by addAllData, which
 * refreshes the list. clearData empties the backing list without a notify call, so the
 * RecyclerView shows the change only at the next refresh.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Demo;
import com.gz.goodneighbor.other.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TwoCommonAdapter extends RecyclerView.Adapter<TwoCommonAdapter.ViewHolder> {

    private Context mContext;
    private List<Demo> dataList = new ArrayList<>();
    private int type;

    public TwoCommonAdapter(Context context) {
        mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The listener is passed to each ViewHolder when it is created. Holders created before
     * setOnItemClickListener keep the listener they got, which may be null.
     */
    private MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Appends to the current items rather than replacing them. Call clearData first to replace
     * them.
     */
    public void addAllData(List<Demo> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();//清空
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView type; //类型
        public TextView name;
        public TextView money;
        private MyItemClickListener mListener;

        public ViewHolder(View v, MyItemClickListener listener) {
            super(v);
            mListener = listener;
            type = (TextView) v.findViewById(R.id.two_lv_type);
            name = (TextView) v.findViewById(R.id.two_lv_name);
            money = (TextView) v.findViewById(R.id.two_lv_money);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // The position is read when the click happens rather than stored at bind time.
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_lv_item, parent, false);
        return new ViewHolder(v, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.type.setText(dataList.get(position).getType());
        holder.name.setText(dataList.get(position).getName());
        switch (type) {
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
