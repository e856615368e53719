package com.gz.goodneighbor.utils.vlayouthelper;

import android.view.View;

/**
 * A tap on a VBaseAdapter item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View itemView, int position, T data);
}
