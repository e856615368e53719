/*
 * Single-choice list of GoodParamBean options under a key, with the chosen index kept in selected
 * (-1 for none). The constructor marks an initially chosen bean, and convert highlights the row
 * whose layout position equals selected. selectedItem toggles the choice, reports it with the key
 * to the Callback, and redraws all rows.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.GoodParamBean;

import java.util.List;

public class GoodParamAdapter extends BaseQuickAdapter<GoodParamBean, BaseViewHolder> {
    private String mKey;
    /**
     * Index of the chosen item in the adapter's data, or -1 when nothing is chosen.
     */
    private int selected = -1;
    private Callback mCallback;

    public GoodParamAdapter(int layoutResId, List<GoodParamBean> data, String key, GoodParamBean mSelected) {
        super(layoutResId, data);
        mKey = key;
        jugdeIsSelected(data, mSelected);
    }

    /**
     * Matches by reference, not equals, so mSelected must be the same object as one in data. If it
     * appears more than once the last index wins, and no match leaves -1.
     */
    private void jugdeIsSelected(List<GoodParamBean> data, GoodParamBean mSelected) {
        if (mSelected == null) {
            return;
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (mSelected == data.get(i)) {
                    selected = i;
                }
            }
        }
    }

    public void setCallBack(Callback callBack) {
        mCallback = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodParamBean item) {
        TextView tvItem = helper.getView(R.id.tv_good_param);
        tvItem.setText(item.getTitle());
        if (selected == helper.getLayoutPosition()) {
            tvItem.setSelected(true);
            tvItem.setTextColor(tvItem.getContext().getResources().getColor(R.color.white));
        } else {
            tvItem.setSelected(false);
            tvItem.setTextColor(tvItem.getContext().getResources().getColor(R.color.colorBlackAlpha54));
        }
    }

    /**
     * Tapping the selected position again clears the choice, and any other position replaces it;
     * for example, with selected 2, pos 2 gives -1 and pos 4 gives 4.
     */
    public void selectedItem(int pos) {
        if (selected == pos) {
            selected = -1;
        } else {
            selected = pos;
        }
        // The callback receives null when the choice was cleared.
        if (mCallback != null)
            mCallback.onItemSelected(mKey, getSelected());
        notifyDataSetChanged();
    }

    public GoodParamBean getSelected() {
        if (selected == -1) {
            return null;
        }
        // Relies on selected still being a valid index into the current data.
        return getData().get(selected);
    }

    public interface Callback {
        void onItemSelected(String key, GoodParamBean selected);
    }

}
