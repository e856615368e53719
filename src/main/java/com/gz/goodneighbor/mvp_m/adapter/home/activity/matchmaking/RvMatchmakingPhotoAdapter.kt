/*
 * Shows each photo URL string of the matchmaking detail album as a rounded image through
 * MyImageLoader.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.service.imageloader.MyImageLoader

/**
 * 相亲详情页--相册
 */
class RvMatchmakingPhotoAdapter(res: Int, mOurData: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: String?) {

        val imageView = helper?.getView<ImageView>(R.id.iv_matchmaking_photo_item)

        imageView?.let {
            // Both the placeholder and the error image are ic_default, so the same default picture
            // shows while loading and when loading fails.
            MyImageLoader.loadRoundImage(
                mContext,
                item,
                it,
                10,
                defaultImageId = R.drawable.ic_default,
                errImageId = R.drawable.ic_default
            )
        }

    }
}
