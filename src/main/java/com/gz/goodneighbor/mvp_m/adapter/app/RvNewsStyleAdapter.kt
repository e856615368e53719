/*
 * Shows one icon per poster style: the entry whose style equals mStyle gets its selected icon, and
 * every other entry gets its normal icon.
 */
package com.gz.goodneighbor.mvp_m.adapter.app

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.app.poster.NewsPosterStyleBean

class RvNewsStyleAdapter(res: Int, mOurData: List<NewsPosterStyleBean>) : BaseQuickAdapter<NewsPosterStyleBean, BaseViewHolder>(res, mOurData) {
    /**
     * Starts as STYLE4. A new value shows only after the rows are bound again.
     */
    var mStyle: Int = NewsPosterStyleBean.STYLE4
    override fun convert(helper: BaseViewHolder?, item: NewsPosterStyleBean) {
        val view: ImageView? = helper?.getView(R.id.iv_news_poster_style_item)
        if (mStyle == item.style){
            view?.setImageResource(item.icSelect)
        }else{
            view?.setImageResource(item.icNormal)
        }
    }
}
