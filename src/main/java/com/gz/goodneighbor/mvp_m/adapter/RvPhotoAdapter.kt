/*
 * Recycler adapter that takes each string in its list as an image source. It loads that image into
 * the row's iv_photo_item view through ImageLoader, passing ic_default as the default drawable.
 */
package com.gz.goodneighbor.mvp_m.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.service.imageloader.ImageLoader

class RvPhotoAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    constructor(res: Int, mData: List<String>) : super(res, mData)

    override fun convert(helper: BaseViewHolder, item: String) {
        // The view is cast to ImageView, so the item layout must declare iv_photo_item as one.
        ImageLoader.loadForDefault(item, helper.getView<View>(R.id.iv_photo_item) as ImageView, R.drawable.ic_default)
    }
}
