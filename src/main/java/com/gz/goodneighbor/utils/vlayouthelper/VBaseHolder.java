package com.gz.goodneighbor.utils.vlayouthelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * View holder of VBaseAdapter. Subclasses need a public (View) constructor and bind their item in
 * setData.
 */
public class VBaseHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected T mData;
    protected int mPosition;
    private OnItemChildClickListener<? super T> mChildListener;
    private final SparseArray<View> mViews = new SparseArray<>();

    public VBaseHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    void bind(int position, T data, OnItemChildClickListener<? super T> childListener) {
        mPosition = position;
        mData = data;
        mChildListener = childListener;
    }

    /**
     * Binds the item at position; the base does nothing.
     */
    public void setData(int position, T mData) {
    }

    /**
     * The child view with id (cached).
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }

    public VBaseHolder<T> setText(int id, CharSequence text) {
        TextView tv = get(id);
        tv.setText(text);
        return this;
    }

    public VBaseHolder<T> setVisible(int id, boolean visible) {
        get(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Taps on the child view id go to the adapter's OnItemChildClickListener.
     */
    public VBaseHolder<T> addOnClickListener(int id) {
        get(id).setOnClickListener(v -> {
            if (mChildListener != null) {
                mChildListener.onItemChildClick(v, mPosition, mData);
            }
        });
        return this;
    }
}
