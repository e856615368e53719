/*
 * Binds each IndexBean to a small menu cell with a title and an image. It then sizes a spacer view
 * so the cells divide the screen width.
 */
package com.gz.goodneighbor.mvp_m.adapter.home

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvCommunitySmallMenuAdapter(res: Int, mData: List<IndexBean>) : BaseQuickAdapter<IndexBean, BaseViewHolder>(res, mData) {
    override fun convert(helper: BaseViewHolder?, item: IndexBean?) {
        helper?.setText(R.id.tv_csm_item_title, item?.NAME ?: "")
        val view: ImageView? = helper?.getView(R.id.iv_csm_item_img)
        val pic = item?.PIC ?: ""
        MyImageLoader.load(mContext, pic, view!!, R.drawable.ic_default, R.drawable.ic_default)
        val sizeView = helper?.getView<View>(R.id.view_size)
        val params = sizeView?.layoutParams
        // The cast requires view_size to sit directly in a ConstraintLayout; any other parent
        // throws ClassCastException.
        val layoutParams = params as ConstraintLayout.LayoutParams
        // Width is the screen width divided by the item count, with the count capped at four. On a
        // 1080px screen, 3 items give 360px each and 6 items give 270px.
        if (mData.size < 4) {
            layoutParams.width = ScreenUtils.getScreenWidth() / mData.size
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth() / 4
        }
        sizeView?.layoutParams = layoutParams
    }
}
