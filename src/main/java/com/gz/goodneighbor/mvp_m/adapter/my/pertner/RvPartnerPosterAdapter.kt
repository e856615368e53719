/*
 * Loads each poster's POSTERS_PIC into the row's image view with MyImageLoader, using ic_default_3
 * as both of the drawable arguments. Because helper is accessed with safe calls, a null helper
 * skips the load entirely.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.pertner

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvPartnerPosterAdapter(res: Int, mOurData: List<PartnerCenterInfo.Partnerposter>) : BaseQuickAdapter<PartnerCenterInfo.Partnerposter, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: PartnerCenterInfo.Partnerposter?) {
        helper?.getView<ImageView>(R.id.iv_partner_poster_select_item)?.apply {
            MyImageLoader.load(mContext, item?.POSTERS_PIC, this, R.drawable.ic_default_3, R.drawable.ic_default_3)
        }
    }
}
