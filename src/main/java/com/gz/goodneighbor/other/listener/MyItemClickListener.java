package com.gz.goodneighbor.other.listener;

import android.view.View;

/**
 * A tap on a RecyclerView item of the old adapters.
 */
public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
