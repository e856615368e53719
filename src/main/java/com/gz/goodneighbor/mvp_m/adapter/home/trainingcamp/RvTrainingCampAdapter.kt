/*
 * Fills one row per training-camp phase with the name and subtitle, and registers three operation
 * areas (class, job, to-learn) as child-click views. PHASE decides whether the job hint point
 * shows, and it also sets the to-learn label, colour, icon and point. Both branches of each check
 * set the views again, so a recycled holder never keeps a state from an earlier row.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.trainingcamp

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampBean

class RvTrainingCampAdapter(res: Int, mOurData: MutableList<TrainingCampBean>) :
    BaseQuickAdapter<TrainingCampBean,BaseViewHolder>
        (res, mOurData) {

        /**
         * 0xff0FDCBD is above Int.MAX_VALUE, so Kotlin reads it as a Long. toInt() keeps the low
         * 32 bits, which gives a negative Int that Android treats as an opaque ARGB colour.
         */
        val COLOR_UN_LEARN = 0xff0FDCBD.toInt()

        val COLOR_LEARNED = 0xff666666.toInt()

        /**
         * These icons pair with the colours: the un-learned icon goes with COLOR_UN_LEARN and the
         * learned icon with COLOR_LEARNED.
         */
        val IMG_UN_LEARN = R.drawable.xunliany_quxuexi

        val IMG_LEARNED = R.drawable.xunliany_yixuexi

    override fun convert(helper: BaseViewHolder?, item: TrainingCampBean?) {
        helper?.setText(R.id.tv_tc_item_title, item?.NAME ?: "")
            ?.setText(R.id.tv_tc_item_subtitle, item?.SUBTITLE ?: "")
            ?.addOnClickListener(R.id.view_tc_item_operation_my_class)
            ?.addOnClickListener(R.id.view_tc_item_operation_my_job)
            ?.addOnClickListener(R.id.view_tc_item_operation_my_to_learn)

        // The job hint point is hidden for phases 1 and 2
        if (item?.PHASE == 1 || item?.PHASE == 2)
            // A null item has a null PHASE, which matches neither 1 nor 2, so the point stays
            // visible.
            helper?.setVisible(R.id.view_tc_item_operation_point_my_job, false)
        else
            helper?.setVisible(R.id.view_tc_item_operation_point_my_job, true)

        val tvToLearn = helper?.getView<TextView>(R.id.tv_tc_item_operation_to_learn)
        val ivToLearn = helper?.getView<ImageView>(R.id.iv_tc_item_operation_to_learn)

        // Phases 0, 1 and 2 count as already learned
        if (item?.PHASE == 0 || item?.PHASE == 1 || item?.PHASE == 2) {
            // For PHASE 3 or a null item, the else branch runs and shows the point, the other
            // label and the teal colour.
            helper?.setVisible(R.id.view_tc_item_operation_point_to_learn, false)
            tvToLearn?.text = "已学习"
            tvToLearn?.setTextColor(COLOR_LEARNED)
            ivToLearn?.setImageResource(IMG_LEARNED)
        } else {
            helper?.setVisible(R.id.view_tc_item_operation_point_to_learn, true)
            tvToLearn?.text = "去学习"
            tvToLearn?.setTextColor(COLOR_UN_LEARN)
            ivToLearn?.setImageResource(IMG_UN_LEARN)
        }
    }

}
