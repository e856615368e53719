package com.gz.goodneighbor.mvp_v.mall

import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo

/**
 * функция: тип Gson для списка GoodDetailInfo.Address
 */
class GoodDetailAddressListType: TypeToken<List<GoodDetailInfo.Address>>()
