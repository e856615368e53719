/*
 * Binds each IndexBean to a big-menu cell by putting NAME in the label and loading PIC into the
 * icon. A null NAME shows as an empty label, and R.drawable.ic_default fills both drawable slots
 * of the load call.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvBigMenuAdapter(resid: Int, mData: MutableList<IndexBean>) :
        BaseQuickAdapter<IndexBean, BaseViewHolder>(resid, mData) {
    override fun convert(helper: BaseViewHolder, item: IndexBean) {
        helper.setText(R.id.tv_mall_big_menu, item.NAME ?: "")
        val group = helper.getView<ImageView>(R.id.iv_mall_big_menu)
        MyImageLoader.load(mContext, item.PIC ?: "", group, R.drawable.ic_default, R.drawable.ic_default)
    }

}
