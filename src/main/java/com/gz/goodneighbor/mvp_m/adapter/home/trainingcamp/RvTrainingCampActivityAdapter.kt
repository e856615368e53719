/*
 * Fills one list row per training-camp activity entry: a title of QISHU in bold followed by a dash
 * and SHOW_NAME, the start date, a sign-up tag, the participant count, the lesson count with the
 * open state, and a rounded cover image. ISSIGN and STAUTS are compared with "1" to pick the tag,
 * button and info texts. Taps on the submit button go through BaseQuickAdapter's child-click
 * listener.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.trainingcamp

import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TraiingCampActivityBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvTrainingCampActivityAdapter(res: Int, mOurData: MutableList<TraiingCampActivityBean>) :
    BaseQuickAdapter<TraiingCampActivityBean,BaseViewHolder>
        (res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: TraiingCampActivityBean?) {
        helper?.setText(
                R.id.tv_tca_item_title, SpanUtils()
                .append(item?.QISHU ?: "")
                .setBold()
                .append("—${item?.SHOW_NAME}")
                .create())
            ?.setText(R.id.tv_tca_item_date, "${item?.STARTTIME}开营")
            ?.setText(R.id.rtv_tca_item_tag, if (item?.ISSIGN == "1") "已报名" else "报名中" )
            ?.setText(R.id.tv_tca_item_join_count, "${item?.STUPCOUNT ?: 0}人参加")
            ?.setText(R.id.rtv_tca_item_submit, if (item?.ISSIGN == "1") if (item.STAUTS == "1") "立即学习" else "等待开营" else "立即报名")
            ?.setText(R.id.tv_tca_item_info, "共${item?.CAMPCOUNT ?: 0}节课时 | ${if (item?.STAUTS == "1") "已开营" else "未开营"}")

        val iv = helper?.getView<ImageView>(R.id.iv_tca_item_img)

        MyImageLoader.loadRoundImage(mContext, item?.PIC, iv!!,6,R.drawable.ic_default,R.drawable.ic_default)

        // Registers the button as a child-click view, so the adapter's OnItemChildClickListener
        // receives its taps with this row's position.
        helper?.addOnClickListener(R.id.rtv_tca_item_submit)

    }

}
