/*
 * Holds one list row, either a goods item or a voucher shop, and reports its type so a multi-item
 * adapter can pick the row layout.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.voucher

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo

/**
 * 商店优惠卷和 商品的列表
 */
class VoucheShopAndGoodBean (

    var mGoodBean: GoodInfo? = null,
    var mVoucherShopBean: VoucherShopBean? = null,
    //看是 商品还是优惠卷
    var type:Int= TYPE_GOOD

): MultiItemEntity {

    /**
     * These are vars, so reassigning them changes which rows match.
     */
    companion object{
        var TYPE_GOOD:Int=1
        var TYPE_VOUCHER_SHOP:Int=2
    }

    override fun getItemType(): Int {
         return type
    }
}
