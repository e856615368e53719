/*
 * Binds the rows of an image-picker grid in two layouts: picked images, and an add tile. Normal
 * rows load the image from path, and add rows only register their click area. Clicks on the delete
 * button and the add tile reach the host through the base adapter's child-click listener, not
 * through a listener of this class.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentImgBean
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeImBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import java.text.SimpleDateFormat

class RvDailyOperationMomentImgAdapter(mOurData: MutableList<DailyOperationMomentImgBean>) :
    BaseMultiItemQuickAdapter<DailyOperationMomentImgBean, BaseViewHolder>(mOurData) {

    init {
        addItemType(DailyOperationMomentImgBean.TYPE_NORMAL, R.layout.item_daily_operation_moment_item_img)
        addItemType(DailyOperationMomentImgBean.TYPE_ADD, R.layout.item_daily_operation_moment_item_img_add)
    }

    override fun convert(helper: BaseViewHolder?, item: DailyOperationMomentImgBean?) {

        when (item?.itemType) {
            LiveCodeImBean.TYPE_NORMAL -> {
                // The layout must contain this view, because the non-null assertion below throws
                // otherwise. A null path becomes an empty URL.
                val ivImg = helper?.getView<ImageView>(R.id.iv_daily_operation_moment_item_img)
                val url = item?.path ?: ""

                MyImageLoader.load(mContext, url, ivImg!!
                    , R.drawable.ic_default, R.drawable.ic_default)

                // Registers the delete button as a child view, so the host's child-click listener
                // receives the row position of the image to remove.
                helper?.addOnClickListener(R.id.iv_daily_operation_moment_item_delete)

            }
            LiveCodeImBean.TYPE_ADD -> {
                helper?.addOnClickListener(R.id.view_live_code_img_item_click)

            }
        }

    }

    var format = SimpleDateFormat("yyyy-MM-dd")

}
