/*
 * Shows VIP purchase menu images. Each row loads the item's PIC address into iv_vib_img through
 * MyImageLoader, passing ic_default for both drawable arguments.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.vip

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipBuyMenuBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvVipBuyMenuAdapter(res: Int, mOurData: List<VipBuyMenuBean>) : BaseQuickAdapter<VipBuyMenuBean, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: VipBuyMenuBean?) {
        val imgView:ImageView? = helper?.getView(R.id.iv_vib_img)

        // If the item or its PIC is null, an empty string is passed instead.
        MyImageLoader.load(mContext,item?.PIC?:"",imgView!!,R.drawable.ic_default,R.drawable.ic_default)

    }
}
