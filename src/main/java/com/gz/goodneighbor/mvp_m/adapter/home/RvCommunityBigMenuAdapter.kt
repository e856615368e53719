/*
 * Binds each IndexBean to a big menu cell: NAME becomes the title, and PIC is loaded into the
 * image through MyImageLoader with ic_default for both drawable arguments.
 */
package com.gz.goodneighbor.mvp_m.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvCommunityBigMenuAdapter(res: Int, mData: List<IndexBean>) : BaseQuickAdapter<IndexBean, BaseViewHolder>(res, mData) {
    override fun convert(helper: BaseViewHolder?, item: IndexBean?) {
        helper?.setText(R.id.tv_cbm_item_title, item?.NAME ?: "")
        val view: ImageView? = helper?.getView(R.id.iv_cbm_item_img)
        // A null PIC is passed on as an empty string rather than null.
        val pic = item?.PIC ?: ""
        MyImageLoader.load(mContext, pic, view!!, R.drawable.ic_default, R.drawable.ic_default)
    }
}
