/*
 * Binds a course list row: name, title, a styled learner count, a type badge, a rounded cover
 * image and a top marker. COURSE_TYPE picks the badge drawable, and ROLELLEVEL decides whether the
 * marker shows.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.classes

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvClassesListAdapter(res: Int, mOurData: List<ClassesHourBean>) : BaseQuickAdapter<ClassesHourBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: ClassesHourBean?) {
        // In SpanUtils, each setFontSize or setBold applies to the segment appended just before
        // it. So only the count, padded with spaces and defaulting to 0, is large and bold.
        helper?.setText(R.id.tv_classes_item_title, item?.NAME ?: "")
                ?.setText(R.id.tv_classes_item_subtitle, item?.TITLE ?: "")
                ?.setText(R.id.tv_classes_item_times, SpanUtils()
                        .append("已学习").setFontSize(9,true)
                        .append(" ${item?.LEARN_COUNT ?: 0} ")
                        .setFontSize(14,true).setBold()
                        .append("人次").setFontSize(9,true)
                        .create())
        val iv: ImageView? = helper?.getView(R.id.iv_classes_item_type)
        // Only COURSE_TYPE 1 and 3 have a badge, kecheng_yuyin and kecheng_ship; any other value
        // or null removes it with GONE.
        when(item?.COURSE_TYPE) {
            1 -> {
                iv?.visibility = View.VISIBLE
                iv?.setImageResource(R.drawable.kecheng_yuyin)
            }
            3 -> {
                iv?.visibility = View.VISIBLE
                iv?.setImageResource(R.drawable.kecheng_ship)
            }
            else -> {
                iv?.visibility = View.GONE
            }
        }
        val iv1: ImageView? = helper?.getView(R.id.iv_classed_item_img)
        MyImageLoader.loadRoundImage(mContext, item?.COURSE_PIC ?: "", iv1!!, 5, R.drawable.ic_default_2, R.drawable.ic_default)

        // Unlike the badge, the marker becomes INVISIBLE when ROLELLEVEL is not 4, so it keeps its
        // space.
        if (item?.ROLELLEVEL == 4) {
            helper?.setVisible(R.id.iv_classed_item_type_top, true)
        } else {
            helper?.setVisible(R.id.iv_classed_item_type_top, false)
        }
    }
}
