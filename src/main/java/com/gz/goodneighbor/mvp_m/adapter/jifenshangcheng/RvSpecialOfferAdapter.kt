/*
 * Binds each BannerBean as a special-offer tile in one of two sizes. An ADVTYPE of "0" shows the
 * square image view, and any other value shows the wide one. Both sizes are computed once per
 * adapter from the screen width.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvSpecialOfferAdapter(res : Int ,mOurData: MutableList<BannerBean>) : BaseQuickAdapter<BannerBean, BaseViewHolder>(res,mOurData){



    /**
     * This is the width and height of a small square tile: a third of what remains after 46 dp is
     * taken from the screen width, for example (1080 - 138) / 3 = 314 px at density 3.
     */
    val  smallSize=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(46f))/3
    /**
     * A wide tile takes the width left beside one small tile after 38 dp more is removed, for
     * example 1080 - 114 - 314 = 652 px at density 3.
     */
    val  bigSize=ScreenUtils.getScreenWidth()-SizeUtils.dp2px(38f)-smallSize

    override fun convert(helper: BaseViewHolder?, item: BannerBean?) {

        val ivImg1  = helper?.getView<ImageView>(R.id.iv_mso_img1)
        val ivImg2  = helper?.getView<ImageView>(R.id.iv_mso_img2)


       if(item?.ADVTYPE =="0"){
        //小
        ivImg1?.visibility=View.VISIBLE
           ivImg2?.visibility=View.GONE

           MyImageLoader.load(mContext,item?.ADVIMG?:"",ivImg1!!,R.drawable.ic_default,R.drawable.ic_default)

           val params = ivImg1.layoutParams as ConstraintLayout.LayoutParams
           params.height = smallSize
           params.width = smallSize
           ivImg1.layoutParams=params

       }else{
        //大
        ivImg1?.visibility=View.GONE
           ivImg2?.visibility=View.VISIBLE
           MyImageLoader.load(mContext, item?.ADVIMG?:"", ivImg2!!,R.drawable.ic_default_2,R.drawable.ic_default_2)

           val params=ivImg2.layoutParams as ConstraintLayout.LayoutParams
           params.width = bigSize
           // The wide tile uses smallSize as its height, so both tile kinds are equally tall.
           params.height = smallSize
           ivImg2.layoutParams=params

       }

    }
}
