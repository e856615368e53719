/*
 * Binds task list items showing a name and a creation time, and highlights one selected task. A
 * row is highlighted only when both its layout position and its ID match the values stored by
 * setSelectedPosition. That call then rebinds the whole list.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.assess;

import android.support.constraint.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessTask;

import java.util.List;

public class RvAdapterTask extends BaseQuickAdapter<AssessTask.MapBean.ListBean, BaseViewHolder> {
//—-———————————————————————————————————————————————————————————————————————————————————
//————————————————————————————————主要方法区—————————————————————————————————————————————
//—-———————————————————————————————————————————————————————————————————————————————————

    /**
     * 构造函数
     *
     * @param data 自定义的数据结构的list
     */
    public RvAdapterTask(List<AssessTask.MapBean.ListBean> data, int layoutResId) {
        // The base class takes the layout id first and the data second, which is the reverse of
        // this constructor's parameter order.
        super( layoutResId,data);

    }


    @Override
    protected void convert(BaseViewHolder helper, AssessTask.MapBean.ListBean item) {
        helper.setText(R.id.tv_assess_item_title, item.getTASK_NAME() ==null?"":item.getTASK_NAME())
        .setText(R.id.tv_assess_item_date, item.getCREATE_TIME() ==null?"":item.getCREATE_TIME());
        ConstraintLayout v = helper.getView(R.id.cl_item_assess_task_root);
        // Requiring the ID as well as the position means that after the list changes, a different
        // task at the same index is not highlighted.
        if (mSelectedPosition == helper.getLayoutPosition() && mSelectedPositionId.equals(item.getID())) {
            v.setSelected(true); //根据isSelect是否为true，来判断颜色
        } else {
            v.setSelected(false);
        }
    }

//—-———————————————————————————————————————————————————————————————————————————————————
//————————————————————————————————业务逻辑方法区——————————————————————————————————————————
//—-———————————————————————————————————————————————————————————————————————————————————

    public int mSelectedPosition = -1;
    /**
     * Paired with mSelectedPosition; both are set together by setSelectedPosition.
     */
    public String mSelectedPositionId;

    /**
     * 设置选中
     *
     * @param position  通过参数改变选中的位置
     * @param positionId 通过参数改变选中的id
     */
    public void setSelectedPosition(int position,String positionId) {
        mSelectedPosition = position;
        mSelectedPositionId = positionId;
        // A full rebind is needed so the previously highlighted row is also redrawn as unselected.
        notifyDataSetChanged();
    }

}
