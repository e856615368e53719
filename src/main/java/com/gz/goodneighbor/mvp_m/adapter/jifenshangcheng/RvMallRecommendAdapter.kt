/*
 * Binds each BannerBean row by handing the item's ADVIMG and the row's iv_mall_recommend_img view
 * to MyImageLoader.load, together with the ic_default_2 drawable; no text or other field of the
 * bean is shown.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvMallRecommendAdapter(res : Int ,mOurData: MutableList<BannerBean>) : BaseQuickAdapter<BannerBean, BaseViewHolder>(res,mOurData){

    override fun convert(helper: BaseViewHolder?, item: BannerBean?) {
        var  ivImg  = helper?.getView<ImageView>(R.id.iv_mall_recommend_img)

        MyImageLoader.load(mContext,item?.ADVIMG,ivImg!!,R.drawable.ic_default_2)
    }

}
