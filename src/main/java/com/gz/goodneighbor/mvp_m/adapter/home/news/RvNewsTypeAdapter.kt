/*
 * Lists news categories and colors the title of the category whose ID matches mCurrentBean with
 * the main color; every other title gets the secondary text color.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.news

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsTypeBean

class RvNewsTypeAdapter (resid:Int,mData:MutableList<NewsTypeBean>) : BaseQuickAdapter<NewsTypeBean,BaseViewHolder>(resid,mData) {
    var mCurrentBean:NewsTypeBean?=null
    override fun convert(helper: BaseViewHolder, item: NewsTypeBean) {
        helper.setText(R.id.tv_new_type_title,item.TYPE_NAME?:"")
        val view=helper.getView<TextView>(R.id.tv_new_type_title)
        // When mCurrentBean is null, only items whose ID is also null match. The colors are
        // applied only at bind time, so rows must be rebound after mCurrentBean changes.
        if(mCurrentBean?.ID==item.ID) {
            view.setTextColor(mContext.resources.getColor(R.color.main))
        }else{
            view.setTextColor(mContext.resources.getColor(R.color.colorBlackTextSecondary))
        }
    }
}
