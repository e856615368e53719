/*
 * Binds each SmallMenu by putting its NAME into the title view, and shows empty text when NAME is
 * null.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.SmallMenu

/**
 * 首页商品分类适配器
 */
class RvMallHomeGoodTypeAdapter(resid:Int, mData:MutableList<SmallMenu>):BaseQuickAdapter<SmallMenu, BaseViewHolder>(resid, mData) {

    override fun convert(helper: BaseViewHolder, item: SmallMenu) {
        helper.setText(R.id.tv_mhgt_title,item.NAME?:"")
    }

    }
