/*
 * Binds each GoodInfo row of a recommended-goods list with its name, a formatted reduced price in
 * a custom font, a sold-count label and a rounded product picture.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.getFormatPriceText2
import com.gz.goodneighbor.utils.getTextForKAndW

class RvRecommendGoodAdapter(res:Int, mOurData: MutableList<GoodInfo>)
    : BaseQuickAdapter<GoodInfo, BaseViewHolder>(res, mOurData) {

    /**
     * Both fonts are created from the app assets on the first bound row and reused for every later
     * row, so each font file is read once per adapter instance.
     */
    private var mFontFace: Typeface? = null
    private var mFontFace1: Typeface? = null

    override fun convert(helper: BaseViewHolder, item: GoodInfo) {


        helper.setText(R.id.tv_mall_good_recommend_title,item.GOODS_NAME)

        val tvPrice      : TextView = helper.getView(R.id.tv_mall_good_recommend_price)

        if(mFontFace == null) {
            mFontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/quicksans_accurateI_cg_fill.otf")
            mFontFace1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinma__.ttf")
        }

        tvPrice.setTypeface(mFontFace)

        // A null REDUCED_PRICE is shown as the formatted value of 0.0.
        helper.setText(R.id.tv_mall_good_recommend_price,getFormatPriceText2(item.REDUCED_PRICE?:0.toDouble()))
        // The label is the prefix 已售 followed by getTextForKAndW applied to SELLNUM, with a null
        // count treated as 0.
        helper.setText(R.id.tv_mall_good_recommend_sale_num,"已售"+ getTextForKAndW(item.SELLNUM?:0))
        val  ivImg  = helper.getView<ImageView>(R.id.iv_mall_good_recommend_img)
        MyImageLoader.loadRoundImage(mContext,item.GOODS_PIC,ivImg,2,R.drawable.ic_default,R.drawable.ic_default)

    }


}
