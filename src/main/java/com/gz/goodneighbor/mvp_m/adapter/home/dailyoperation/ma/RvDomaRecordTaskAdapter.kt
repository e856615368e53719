/*
 * Binds one task entry inside a record row: the title and start time, with null shown as empty
 * text, and the points with a leading plus sign.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.ma

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMARecordTaskBean

class RvDomaRecordTaskAdapter(res: Int, mOurData: List<DOMARecordTaskBean>) : BaseQuickAdapter<DOMARecordTaskBean, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: DOMARecordTaskBean?) {
        helper?.setText(R.id.tv_doma_record_task_item_title, item?.TITLE ?: "")
                ?.setText(R.id.tv_doma_record_task_item_date, item?.START_TIME ?: "")
                ?.setText(R.id.tv_doma_record_task_item_point, "+${item?.ACTIVE_POINT}")

    }
}
