/*
 * Fills each advert row with a fixed title text and calls the image loader with an empty path and
 * ic_default_2 for both drawable arguments, so no field of the item is read.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.trainingcamp

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TraiingCampActivityAdvBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvTrainingCampActivityAdvAdapter(res: Int, mOurData: MutableList<TraiingCampActivityAdvBean>) :
    BaseQuickAdapter<TraiingCampActivityAdvBean,BaseViewHolder>
        (res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: TraiingCampActivityAdvBean?) {

        helper?.setText(R.id.tv_tcah_item_title, "标题上课的反馈水电费")

        val iv = helper?.getView<ImageView>(R.id.iv_tcah_item_img)

        MyImageLoader.loadRoundImage(mContext, "", iv!!,6,R.drawable.ic_default_2,R.drawable.ic_default_2)
    }

}
