/*
 * Renders one event period per row: a background image, the period number highlighted before the
 * name, a sign-up count line, the deadline, the area and the female and male counts. A STAUTS of
 * "1" styles the row as active, and every other value styles it as past. mFirstPastPosition is
 * read on each bind to decide which past row shows the past label.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RvMatchmakingPeriodsAdapter(res: Int, mOurData: MutableList<MatchmakingActivityBean>) : BaseQuickAdapter<MatchmakingActivityBean, BaseViewHolder>(res, mOurData) {


    /**
     * Position of the row that shows the past label. The default -1 matches no row, because layout
     * positions are never negative. Changing it only takes effect when rows are bound again.
     */
    var mFirstPastPosition = -1

    override fun convert(helper: BaseViewHolder?, item: MatchmakingActivityBean?) {

        MyImageLoader.load(mContext, item?.PIC ?: "", helper?.getView<ImageView>(R.id.iv_mpl_item_bg)!!, R.drawable.ic_default_2, R.drawable.ic_default_2)


        helper?.setText(R.id.tv_mpl_item_head, SpanUtils().append(item?.QISHU ?: "")
                .setForegroundColor(mContext.resources.getColor(R.color.main))
                .append(item?.NAME ?: "暂无").create())

                ?.setText(R.id.tv_mpl_item_title, SpanUtils().append(item?.BMCOUNT?.toString()
                        ?: "0")
                        .setForegroundColor(mContext.resources.getColor(R.color.main))
                        .append("人已报名，总需${item?.ENTERNUMBER ?: 0}人")
                        .create())

                ?.setText(R.id.tv_mpl_item_time, "报名截止：${item?.ENDDATE ?: "暂无"}")
                ?.setText(R.id.tv_mpl_item_place, item?.AREANAME ?: "暂无")
                ?.setText(R.id.tv_mpl_item_women, (item?.FEMALECOUNT ?: 0).toString())
                ?.setText(R.id.tv_mpl_item_men, (item?.MALECOUNT ?: 0).toString())


        val clItem = helper?.getView<ConstraintLayout>(R.id.cl_mpl_item)
        val tvSignUp = helper?.getView<RadiusTextView>(R.id.tv_mpl_item_sign_up)
        val viewLeft = helper?.getView<View>(R.id.view_cpl_item_left)
        val viewRight = helper?.getView<View>(R.id.view_cpl_item_right)

        var layoutParamsLeft = viewLeft?.layoutParams
        var layoutParamsRight = viewRight?.layoutParams


        LogUtils.d("mFirstPastPosition $mFirstPastPosition")


        if (item?.STAUTS == "1") {
            //进行中
            clItem?.setBackgroundColor(Color.WHITE)
            // Active rows enable the button and register it as a child click, so the adapter's
            // item-child click listener gets the taps.
            tvSignUp?.isEnabled = true

            helper?.addOnClickListener(R.id.tv_mpl_item_sign_up)


            layoutParamsLeft?.width = SizeUtils.dp2px(1f)
            layoutParamsRight?.width = SizeUtils.dp2px(1f)

            helper?.setGone(R.id.tv_mpl_past, false)
            helper?.setGone(R.id.view_mpl_top, true)

        } else {
            //过期
            clItem?.setBackgroundColor(Color.TRANSPARENT)
            // Disabling the button is what blocks sign-up here. A recycled holder may still carry
            // the child click it registered while it showed an active row.
            tvSignUp?.isEnabled = false

            // The else branch hides the label so recycled rows don't keep it.
            if (helper != null && mFirstPastPosition == helper.layoutPosition) {
                helper.setGone(R.id.tv_mpl_past, true)
            }else if (helper != null) {
                helper.setGone(R.id.tv_mpl_past, false)
            }
            helper?.setGone(R.id.view_mpl_top, false)

            layoutParamsLeft?.width = SizeUtils.dp2px(10f)
            layoutParamsRight?.width = SizeUtils.dp2px(10f)

        }
        // Reassigning the params makes the views lay out again at the new 1dp or 10dp width.
        // Editing the width field alone does not request a layout.
        viewLeft?.layoutParams = layoutParamsLeft
        viewRight?.layoutParams = layoutParamsRight
    }
}
