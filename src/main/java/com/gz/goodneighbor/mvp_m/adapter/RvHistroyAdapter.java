/*
 * Shows search-history strings one per row. notifyChange refreshes the list and also sets an
 * external title to empty or non-empty wording.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.R;

import java.util.List;

public class RvHistroyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private TextView mTvTitle;

    public RvHistroyAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_history_title, item);
    }

    public void setTitleView(TextView tvTitle){
        mTvTitle = tvTitle;
    }

    /**
     * setTitleView must be called first, because mTvTitle is null until then. Null data and an
     * empty list both count as empty.
     */
    public void notifyChange(){
        if (getData() == null || getData().size() == 0){
            mTvTitle.setText("搜索记录为空");
        }else {
            mTvTitle.setText("历史搜索记录");
        }

        notifyDataSetChanged();

    }
}
