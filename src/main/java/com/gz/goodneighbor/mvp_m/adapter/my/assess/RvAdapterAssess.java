/*
 * Binds AssessPackBean items into four row types for assessment lists. Types 1 and 2 show group
 * statistics taken from an AssessGroup node and differ only in the headcount label. Type 3 is a
 * swipeable verification request, and type 4 is a swipeable person row whose columns are
 * relabelled as task counts. Child clicks are registered through addOnClickListener so the host's
 * item-child listener receives them. One selected row, chosen through setSelectedPosition, is
 * highlighted on every bind by setSelected.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.assess;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessGroup;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessPackBean;
import com.gz.goodneighbor.mvp_m.bean.my.assess.AssessPerson;
import com.gz.goodneighbor.service.imageloader.ImageLoader;
import com.gz.goodneighbor.utils.ToastUtils;
import com.gz.goodneighbor.widget.SwipeMenuLayout;

import java.util.List;

public class RvAdapterAssess extends BaseMultiItemQuickAdapter<AssessPackBean, BaseViewHolder> {
//—-———————————————————————————————————————————————————————————————————————————————————
//————————————————————————————————主要方法区—————————————————————————————————————————————
//—-———————————————————————————————————————————————————————————————————————————————————

    /**
     * 构造函数
     *
     * @param data 自定义的数据结构的list
     */
    public RvAdapterAssess(List<AssessPackBean> data) {
        // Types 1, 2 and 4 share the majordomo layout, and type 3 uses the verify layout. Each
        // item's getItemType picks one of these.
        super(data);
        addItemType(1, R.layout.item_assess_majordomo);
        addItemType(2, R.layout.item_assess_majordomo);
        addItemType(3, R.layout.item_assess_verify);
        addItemType(4, R.layout.item_assess_majordomo);
    }


    @Override
    protected void convert(BaseViewHolder helper, AssessPackBean item) {


        // An item type outside 1 to 4 matches no case and leaves the row unbound.
        switch (item.getItemType()) {

            case 1:
                // Any exception while binding is caught and logged, and the "数据有误，请返回重试" toast is
                // shown; the row may be left partly filled.
                try {
                    // The highlight is applied first, so it is still set when a later binding step
                    // throws.
                    setSelected(helper);
                    SwipeMenuLayout sm = helper.getView(R.id.sml_assess_item);
                    // Group rows cannot be swiped, which keeps the delete menu out of reach.
                    sm.setSwipeEnable(false);

                    AssessGroup.PageBean.ListBean node = item.getAssessGroup();
                    // "部总人数" is the only text that tells a type 1 row apart from a type 2 row.
                    helper.setText(R.id.tv_assess_peo_count_label, "部总人数")
                    ;
                    //名称
                    helper.setText(R.id.tv_assess_title, node.getCLASS_NAME() == null ? "" : node.getCLASS_NAME()) //群名称
                            .setText(R.id.tv_assess_do_task_peo_count, "" + node.getTASKCOUNT()) //执行任务人数
                            .setText(R.id.tv_assess_do_task_count, "" + node.getTASKCOUNTALL())//执行任务数量
                            .setText(R.id.tv_assess_task_pass_count, "" + node.getPASSCOUNT())//通过任务人数
                            .setText(R.id.tv_assess_peo_count, "" + node.getUSERCOUNT())//总人数

                            .addOnClickListener(R.id.cl_item_assess_root);
                    // Visibility is set in both branches because a recycled row of the same type
                    // may still show an earlier badge.
                    if (node.getSUMNUM() == 0) {
                        helper.setVisible(R.id.tv_assess_item_msg_count, false);
                    } else {
                        helper.setVisible(R.id.tv_assess_item_msg_count, true)
                                .setText(R.id.tv_assess_item_msg_count, "" + node.getSUMNUM());//消息
                    }
                    TextView div = (TextView) helper.getView(R.id.tv_assess_item_position);
                    // The position tag shows only when DIRECT is non-blank after trimming. The
                    // text appends "组" to the untrimmed value, so "3" displays as "3组".
                    if (!TextUtils.isEmpty(item.getAssessGroup().getDIRECT()) &&
                            !TextUtils.isEmpty(item.getAssessGroup().getDIRECT().trim())) {
                        div.setVisibility(View.VISIBLE);
                        div.setText(item.getAssessGroup().getDIRECT() + "组");
                    } else {
                        div.setVisibility(View.GONE);
                    }
                    //头像
                    ImageLoader.loadCircle(mContext, item.getAssessGroup().getCUPIC(), (ImageView) helper.getView(R.id.iv_assess), R.drawable.no_data_header_two);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.INSTANCE.showLong("数据有误，请返回重试");
                }
                break;
            // Same binding as case 1, except the headcount label reads "组总人数".
            case 2:
                try {
                    setSelected(helper);
                    SwipeMenuLayout sm = helper.getView(R.id.sml_assess_item);
                    sm.setSwipeEnable(false);

                    AssessGroup.PageBean.ListBean node = item.getAssessGroup();
                    // Set on each bind because rows of types 1 and 2 share a layout and can be
                    // recycled into each other.
                    helper.setText(R.id.tv_assess_peo_count_label, "组总人数");
                    //名称
                    helper.setText(R.id.tv_assess_title, node.getCLASS_NAME() == null ? "" : node.getCLASS_NAME()) //群名称
                            .setText(R.id.tv_assess_do_task_peo_count, "" + node.getTASKCOUNT()) //执行任务人数
                            .setText(R.id.tv_assess_do_task_count, "" + node.getTASKCOUNTALL())//执行任务数量
                            .setText(R.id.tv_assess_task_pass_count, "" + node.getPASSCOUNT())//通过任务人数
                            .setText(R.id.tv_assess_peo_count, "" + node.getUSERCOUNT())//总人数

                            .addOnClickListener(R.id.cl_item_assess_root);
                    if (node.getSUMNUM() == 0) {
                        helper.setVisible(R.id.tv_assess_item_msg_count, false);
                    } else {
                        helper.setVisible(R.id.tv_assess_item_msg_count, true)
                                .setText(R.id.tv_assess_item_msg_count, "" + node.getSUMNUM());//消息
                    }
                    TextView div = (TextView) helper.getView(R.id.tv_assess_item_position);
                    if (!TextUtils.isEmpty(item.getAssessGroup().getDIRECT()) &&
                            !TextUtils.isEmpty(item.getAssessGroup().getDIRECT().trim())) {
                        div.setVisibility(View.VISIBLE);
                        div.setText(item.getAssessGroup().getDIRECT() + "组");
                    } else {
                        div.setVisibility(View.GONE);
                    }
                    //头像
                    ImageLoader.loadCircle(mContext, item.getAssessGroup().getCUPIC(), (ImageView) helper.getView(R.id.iv_assess), R.drawable.no_data_header_two);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.INSTANCE.showLong("数据有误，请返回重试");
                }
                break;
            // Unlike the other cases, this one has no try block, so an exception here is not
            // caught in this method.
            case 3:
                //验证消息
                setSelected(helper);
                SwipeMenuLayout sm = helper.getView(R.id.sml_assess_item);
                // Swiping is enabled so the delete button behind the row can be reached.
                sm.setSwipeEnable(true);

                ImageLoader.loadCircle(mContext, item.getAssessPerson().getCUPIC(), (ImageView) helper.getView(R.id.iv_assess), R.drawable.no_data_header_two);
                // Registers the verify, delete and row clicks; the host tells them apart by view
                // id.
                helper.setText(R.id.tv_assess_title, item.getAssessPerson().getNAME() == null ? "" : item.getAssessPerson().getNAME())
                        .setText(R.id.tv_assess_item_msg_count, "" + item.getAssessPerson().getSUMNUM())
                        .addOnClickListener(R.id.btn_assess_verify)
                        .addOnClickListener(R.id.btn_assess_item_delete)
                        .addOnClickListener(R.id.cl_item_assess_root);
                break;
            // Reuses the group layout for one person, relabelling the four statistic columns to
            // total tasks, executed, passed and not passed.
            case 4:
                try {
                    setSelected(helper);
                    SwipeMenuLayout v = helper.getView(R.id.sml_assess_item);
                    v.setSwipeEnable(true);

                    AssessPerson.PageBean.ListBean node1 = item.getAssessPerson();
                    // The label texts are overwritten for person rows, while type 1 and 2 rows
                    // keep the layout's default labels except for the headcount. RecyclerView
                    // recycles holders per view type, so the relabelled labels stay within type 4
                    // rows.
                    helper.setText(R.id.tv_assess_peo_count_label, "任务总数")
                            .setText(R.id.tv_assess_do_task_peo_count_label, "执行数量")
                            .setText(R.id.tv_assess_do_task_count_label, "通过任务")
                            .setText(R.id.tv_assess_task_pass_count_label, "未通过任务")
                    ;
                    //名称
                    helper.setText(R.id.tv_assess_title, node1.getNAME() == null ? "" : node1.getNAME())
                            .setText(R.id.tv_assess_item_msg_count, "" + node1.getSUMNUM()) //消息个数
                            .setText(R.id.tv_assess_do_task_peo_count, "" + node1.getEXECUTECOUNT())//执行任务数量
                            .setText(R.id.tv_assess_do_task_count, "" + node1.getPASSCOUNT())//通过任务数量
                            .setText(R.id.tv_assess_task_pass_count, "" + node1.getNOTPASSCOUNT())//未通过任务数量

                            .setText(R.id.tv_assess_peo_count, "" + node1.getTASKCOUNTALL())//总数

                            .addOnClickListener(R.id.cl_item_assess_root)
                            .addOnClickListener(R.id.btn_assess_item_delete);
                    // The message count is set above, but it stays hidden when it is zero.
                    if (node1.getSUMNUM() == 0) {
                        helper.setVisible(R.id.tv_assess_item_msg_count, false);
                    } else {
                        helper.setVisible(R.id.tv_assess_item_msg_count, true)
                                .setText(R.id.tv_assess_item_msg_count, "" + node1.getSUMNUM());//消息
                    }
                    TextView tvType = helper.getView(R.id.tv_assess_item_position);
                    // Only RANK "3" shows the "主管" tag; null and any other value hide it.
                    if (node1.getRANK() != null && node1.getRANK().equals("3")) {
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText("主管");
                    } else {
                        tvType.setVisibility(View.GONE);
                    }
                    //头像
                    ImageLoader.loadCircle(mContext, node1.getCUPIC(), (ImageView) helper.getView(R.id.iv_assess), R.drawable.no_data_header_two);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.INSTANCE.showLong("数据有误，请返回重试");
                }
                break;
        }
    }

    /**
     * 设置选中
     *
     * @param helper
     */
    private void setSelected(BaseViewHolder helper) {
        // Compares against the holder's current layout position, so the highlight follows
        // whichever row is at the selected index when it is bound.
        if (mSelectedPosition == helper.getLayoutPosition()) {
            ((ConstraintLayout) helper.getView(R.id.cl_item_assess_root)).setSelected(true); //根据isSelect是否为true，来判断颜色
        } else {
            ((ConstraintLayout) helper.getView(R.id.cl_item_assess_root)).setSelected(false);
        }
    }

//—-———————————————————————————————————————————————————————————————————————————————————
//————————————————————————————————业务逻辑方法区——————————————————————————————————————————
//—-———————————————————————————————————————————————————————————————————————————————————

    private int mSelectedPosition = -1;

    /**
     * Returns -1 until a row has been selected.
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * 设置选中
     *
     * @param position  通过参数改变选中的位置
     */
    public void setSelectedPosition(int position) {
        // notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
        // one through setSelected.
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

}
