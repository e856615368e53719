/*
 * Binds the "more" list of conversion types, where each row shows a logo loaded from the item's
 * PIC through MyImageLoader and the item's NAME. A null PIC or NAME falls back to an empty string.
 * The loader gets ic_default in both drawable slots.
 */
package com.gz.goodneighbor.mvp_m.adapter.integral

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

/**
 * 更多列表
 */

class RvIntegralConversionMoreAdatper( res: Int, mOurData: MutableList<IntegralConversionIndexBean.IntegralConversionType>) :
        BaseQuickAdapter<IntegralConversionIndexBean.IntegralConversionType, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: IntegralConversionIndexBean.IntegralConversionType?) {
        val ivLogo: ImageView? = helper?.getView(R.id.iv_integral_conversion_to_item)
        ivLogo?.let {
            MyImageLoader.load(mContext, item?.PIC?:"",it,R.drawable.ic_default, R.drawable.ic_default)
        }
        helper?.setText(R.id.tv_integral_conversion_to_item,item?.NAME?:"")
    }
}
