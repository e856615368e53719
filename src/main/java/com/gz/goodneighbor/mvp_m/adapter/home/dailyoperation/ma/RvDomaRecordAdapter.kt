/*
 * Binds one record row: a header, a nested list of task entries shown through
 * RvDomaRecordTaskAdapter, a divider and a status image chosen from three drawables.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.ma

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMARecordBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMARecordTaskBean

class RvDomaRecordAdapter(res: Int, mOurData: List<DOMARecordBean>) : BaseQuickAdapter<DOMARecordBean, BaseViewHolder>(res, mOurData) {


    override fun convert(helper: BaseViewHolder?, item: DOMARecordBean?) {

        // Null NAME or TIMEFRAME becomes empty text, but the space between them stays.
        // ACTIVEPOINTSTANDARD goes through a string template, so a null value shows as "null".
        helper?.setText(R.id.tv_doma_record_item_title, (item?.NAME ?: "") + " " + (item?.TIMEFRAME ?: ""))
                ?.setText(R.id.tv_doma_item_point, "${item?.ACTIVEPOINTSTANDARD}")
                ?.setText(R.id.tv_doma_item_prize_title, "${item?.RESOURCESNAME ?: ""}")


        val rvTask = helper?.getView<RecyclerView>(R.id.rv_doma_item_task)
        // A new nested adapter and layout manager are built on every bind, so a recycled row never
        // shows the previous item's tasks. A null task list becomes an empty list.
        val taskAdapter = RvDomaRecordTaskAdapter(R.layout.item_doma_record_task, item?.activePointRecordList as MutableList<DOMARecordTaskBean>? ?: ArrayList<DOMARecordTaskBean>())
        rvTask?.layoutManager = LinearLayoutManager(mContext)
        rvTask?.adapter = taskAdapter
        // setGone hides the divider when the row has no task entries.
        if (item?.activePointRecordList.isNullOrEmpty()) {
            helper?.setGone(R.id.view_dividers, false)
        } else {
            helper?.setGone(R.id.view_dividers, true)
        }

        val ivStatus = helper?.getView<ImageView>(R.id.iv_doma_item_status)
        // A STATUS other than "0", "1" or "2" sets no image, so a recycled row keeps the image
        // from its last bind.
        when (item?.STATUS) {
            "0" -> ivStatus?.setImageResource(IMG_RES3)
            "1" -> ivStatus?.setImageResource(IMG_RES2)
            "2" -> ivStatus?.setImageResource(IMG_RES1)
        }
    }

    val IMG_RES1 = R.drawable.dabiao_yiling//已领
    val IMG_RES2 = R.drawable.dabiao_weiiling//未领
    val IMG_RES3 = R.drawable.weidabiao//未达标
}
