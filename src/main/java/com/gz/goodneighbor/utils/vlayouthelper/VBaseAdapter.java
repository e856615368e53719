/*
 * Serves one section of a vlayout DelegateAdapter. The items live in mDatas, the section's
 * LayoutHelper comes from mLayoutHelper, and each holder is built by reflection from mClazz around
 * an inflated mResLayout or a ready view. Binding stores position, data and the child-click
 * listener in the holder before the holder's setData runs. Item taps go to mListener, and taps on
 * child views the holder registered go to mChildListener. Setters return this so calls can be
 * chained. setData and setItem redraw at once.
 */
package com.gz.goodneighbor.utils.vlayouthelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a vlayout DelegateAdapter: a list of items of one view type, laid out by one
 * LayoutHelper, each bound by a VBaseHolder subclass made from the layout mResLayout.
 */
public class VBaseAdapter<T> extends DelegateAdapter.Adapter<VBaseHolder<T>> {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    protected int mResLayout;
    protected View mLayoutView;
    /**
     * The base holder binds nothing, so a subclass is needed for any item to show its data.
     */
    protected Class<? extends VBaseHolder> mClazz = VBaseHolder.class;
    protected LayoutHelper mLayoutHelper;
    /**
     * Returned for every position, so all items of this section share one view type.
     */
    protected int mViewType;
    private OnItemClickListener<? super T> mListener;
    private OnItemChildClickListener<? super T> mChildListener;

    public VBaseAdapter(Context context, int viewType) {
        mContext = context;
        mViewType = viewType;
    }

    public VBaseAdapter(Context context, int viewType, List<T> mDatas, int mResLayout, Class<? extends VBaseHolder> mClazz,
                        LayoutHelper layoutHelper, OnItemClickListener<? super T> listener) {
        this(context, viewType);
        // Goes through setData, so a null list becomes an empty one and the adapter is notified.
        setData(mDatas);
        this.mResLayout = mResLayout;
        // A null class keeps VBaseHolder as the holder.
        if (mClazz != null) {
            this.mClazz = mClazz;
        }
        mLayoutHelper = layoutHelper;
        mListener = listener;
    }

    public VBaseAdapter<T> setLayout(int resLayout) {
        mResLayout = resLayout;
        return this;
    }

    /**
     * A ready-made view used as the (single) item view instead of inflating mResLayout.
     */
    public VBaseAdapter<T> setLayout(View layoutView) {
        mLayoutView = layoutView;
        return this;
    }

    public VBaseAdapter<T> setLayoutHelper(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;
        return this;
    }

    public VBaseAdapter<T> setHolder(Class<? extends VBaseHolder> clazz) {
        mClazz = clazz;
        return this;
    }

    /**
     * Replaces the items (null means none) and redraws.
     */
    public VBaseAdapter<T> setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Makes item the only item and redraws.
     */
    public VBaseAdapter<T> setItem(T item) {
        List<T> datas = new ArrayList<>();
        datas.add(item);
        return setData(datas);
    }

    public VBaseAdapter<T> setOnItemClickListener(OnItemClickListener<? super T> listener) {
        mListener = listener;
        return this;
    }

    public VBaseAdapter<T> setOnItemChildClickListener(OnItemChildClickListener<? super T> listener) {
        mChildListener = listener;
        return this;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns whatever helper is stored when the DelegateAdapter asks. A null here leaves the
        // section without a layout.
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VBaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // A ready view is handed to every holder created. A view can have only one parent, so this
        // suits a section showing one item, as setItem produces.
        View view = mLayoutView != null ? mLayoutView : LayoutInflater.from(parent.getContext()).inflate(mResLayout, parent, false);
        try {
            // The holder class needs a public constructor taking just a View. A non-static inner
            // class has no such constructor, so it fails here and the failure is rethrown
            // unchecked.
            return mClazz.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException("cannot make holder " + mClazz.getName(), e);
        }
    }

    /**
     * Binds the item at position to holder and routes taps on it to the OnItemClickListener.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(VBaseHolder holder, final int position) {
        final T data = mDatas.get(position);
        // Runs before setData, so a subclass's setData and its addOnClickListener calls already
        // see this position and data.
        holder.bind(position, data, mChildListener);
        holder.setData(position, data);
        // The listener is read at tap time, so setting it later still takes effect. The position
        // and data are fixed at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, position, data);
            }
        });
    }
}
