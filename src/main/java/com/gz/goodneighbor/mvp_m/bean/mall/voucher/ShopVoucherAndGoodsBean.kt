package com.gz.goodneighbor.mvp_m.bean.mall.voucher

import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo

/**
 *
 * 某一个店铺的商品和优惠卷
 */
class ShopVoucherAndGoodsBean( var goodsList: List<GoodInfo>?=null,var shopList: List<VoucherShopBean>?=null)
