/*
 * Binds card usage record rows with the same fixed title, time, order number, address and amount
 * for every item. The constructor arguments are kept as public mutable properties alongside the
 * base adapter's own data.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.card

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.card.CardUseRecordBean

/**
 * Description: 卡券使用记录-RecyclerView适配器
 */

class RvCardUseRecordAdapter(var res: Int, var mOurData: List<CardUseRecordBean>) : BaseQuickAdapter<CardUseRecordBean, BaseViewHolder>(res, mOurData) {
    /**
     * If helper is null the whole safe-call chain is skipped.
     */
    override fun convert(helper: BaseViewHolder?, item: CardUseRecordBean?) {
        helper?.setText(R.id.tv_card_use_record_item_title, "卡券名称")
                ?.setText(R.id.tv_card_use_record_item_time, "2019-02-28 15:20:30")
                ?.setText(R.id.tv_card_use_record_item_order_code, "订单编号：564646464564654")
                ?.setText(R.id.tv_card_use_record_item_address, "地址：太白南路加油站")
                ?.setText(R.id.tv_card_use_record_item_record, "-500")
    }
}
