/*
 * Binds daily-need entries of two kinds, text and image, each with its own layout chosen by
 * itemType. Both kinds show COLUMNNAME and a tip badge driven by ISNEW. The text kind adds title
 * and hint text, and the image kind loads SHOWPIC.
 */
package com.gz.goodneighbor.mvp_m.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.EveryDayNeedBean
import com.gz.goodneighbor.service.imageloader.ImageLoader

class RvEverydayNeedAdapter(data: List<EveryDayNeedBean>) : BaseMultiItemQuickAdapter<EveryDayNeedBean, BaseViewHolder>(data) {


    /**
     * Both types must be registered before any row is bound, since the base adapter picks each
     * row's layout from this mapping.
     */
    init {
        addItemType(EveryDayNeedBean.TYPE_TEXT, R.layout.item_home_everyday_need_type1)
        addItemType(EveryDayNeedBean.TYPE_IMG, R.layout.item_home_everyday_need_type2)
    }

    override fun convert(helper: BaseViewHolder?, item: EveryDayNeedBean?) {
        // A null item, or an itemType outside the two registered ones, matches no branch, so
        // nothing is bound.
        when (item?.itemType) {
            EveryDayNeedBean.TYPE_TEXT -> {
                helper?.setText(R.id.tv_home_everyday_need_title_item, item?.NAME ?: "暂无")
                helper?.setText(R.id.tv_home_everyday_need_tip_item, item?.SHOWTXT ?: "暂无")
                helper?.setText(R.id.tv_home_everyday_need_name_item, item?.COLUMNNAME ?: "暂无")
                // Only the exact string "1" shows the badge. Null or any other value hides it.
                if (item?.ISNEW == "1") {
                    helper?.setVisible(R.id.tv_home_everyday_need_type1_tip, true)
                } else {
                    helper?.setVisible(R.id.tv_home_everyday_need_type1_tip, false)
                }
            }
            EveryDayNeedBean.TYPE_IMG -> {
                ImageLoader.loadForDefault(item?.SHOWPIC,helper?.getView<ImageView>(R.id.iv_home_everyday_need_img_item),R.drawable.ic_default)
                helper?.setText(R.id.tv_home_everyday_need_name_item, item?.COLUMNNAME ?: "暂无")
                if (item?.ISNEW == "1") {
                    helper?.setVisible(R.id.tv_home_everyday_need_type1_tip, true)
                } else {
                    helper?.setVisible(R.id.tv_home_everyday_need_type1_tip, false)
                }
            }
        }
    }
}
