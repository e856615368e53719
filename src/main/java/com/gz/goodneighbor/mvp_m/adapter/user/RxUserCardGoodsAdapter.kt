/*
 * Fills each goods row of the card page from a GoodInfo: its name goes into the title view, and
 * its picture goes into the image view through the image loader, with ic_default_2 as the default
 * drawable.
 */
package com.gz.goodneighbor.mvp_m.adapter.user

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.service.imageloader.ImageLoader

/**描述：名片页商品
 *
 */

class RxUserCardGoodsAdapter(res: Int, mData: MutableList<GoodInfo>) : BaseQuickAdapter<GoodInfo, BaseViewHolder>(res, mData) {

    override fun convert(helper: BaseViewHolder, item: GoodInfo) {
        helper.setText(R.id.tv_user_card_item_title, item.GOODS_NAME)
                .setText(R.id.tv_user_card_good_price, "价钱")
                .setText(R.id.tv_user_card_good_item_scan_num, "已售：1")

        val iv_good_img = helper.getView<ImageView>(R.id.iv_user_card_item_img)
        ImageLoader.loadForDefault(item.GOODS_PIC, iv_good_img, R.drawable.ic_default_2)
    }
}
