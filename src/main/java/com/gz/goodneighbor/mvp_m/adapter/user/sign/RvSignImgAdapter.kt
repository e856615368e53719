/*
 * Shows each sign image as a rounded picture and records the item width once.
 */
package com.gz.goodneighbor.mvp_m.adapter.user.sign

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignImgBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvSignImgAdapter(res: Int, mData: MutableList<SignImgBean>) : BaseQuickAdapter<SignImgBean, BaseViewHolder>(res, mData) {

    var mItemWidth = 0   //item宽度

    override fun convert(helper: BaseViewHolder, item: SignImgBean?) {

        val iv_img = helper.getView<ImageView>(R.id.iv_sign_img)
        // A null item or IMAGE loads an empty path, and ic_default_3 is passed for both drawable
        // arguments.
        MyImageLoader.loadRoundImage(mContext, item?.IMAGE ?: "", iv_img, 8, R.drawable.ic_default_3
                , R.drawable.ic_default_3, false)

        // A view's width is 0 until it is laid out, so it is read on each bind until one returns
        // non-zero, then kept.
        if (mItemWidth == 0) {
            mItemWidth = iv_img.width
        }
    }
}
