package com.gz.goodneighbor.utils.vlayouthelper;

import android.view.View;

/**
 * A tap on a child view that the holder registered with addOnClickListener.
 */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(View childView, int position, T data);
}
