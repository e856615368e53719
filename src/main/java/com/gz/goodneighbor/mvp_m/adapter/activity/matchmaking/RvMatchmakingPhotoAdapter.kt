/*
 * Shows each photo URL string as a rounded image in its row. It calls MyImageLoader with 10 and
 * the same default drawable for both trailing arguments, and skips loading if the view is missing.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvMatchmakingPhotoAdapter(res:Int, mOurData:List<String>) : BaseQuickAdapter<String, BaseViewHolder>(res , mOurData) {



    override fun convert(helper: BaseViewHolder?, item: String?) {

        helper?.getView<ImageView>(R.id.iv_matchmaking_photo_item)?.let {
            MyImageLoader.loadRoundImage(mContext, item,it, 10 ,  R.drawable.ic_default, R.drawable.ic_default  )
        }
    }
}
