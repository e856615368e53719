/*
 * Binds each card list row with a fixed title, a fixed validity note and a blue background. It
 * also registers the rule link, so taps reach the adapter's child-click listener.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.card

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.card.CardBean

/**
 * Description: 我的卡券-RecyclerView适配器
 */

class RvCardAdapter(res: Int, mourData: MutableList<CardBean>) : BaseQuickAdapter<CardBean, BaseViewHolder>(res, mourData) {

    override fun convert(holder: BaseViewHolder?, item: CardBean?) {

        // The item is not read; each setText returns the holder, which keeps the safe-call chain
        // going.
        holder?.setText(R.id.tv_card_name, "这是卡券标题")
                ?.setText(R.id.tv_card_notes, "有效期至：2019-04-21")
                ?.addOnClickListener(R.id.tv_card_list_item_to_rule)


        // The same background colour is applied to every row.
        holder?.getView<ImageView>(R.id.iv_card_list_item_bg)?.setBackgroundColor(Color.BLUE)


    }
}
