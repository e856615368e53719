/*
 * Renders each tip string beside a dot, whose drawable comes from mPointDrawableRes, so every row
 * shares the same dot.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.community

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

//绑定小区的提示文
class RvRequesCommunityTip(res:Int, mOurData:MutableList<String>): BaseQuickAdapter<String, BaseViewHolder>(res,mOurData) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_community_success_tip,item?:"") //文字
        helper?.getView<View>(R.id.iv2)?.setBackgroundResource(mPointDrawableRes) //小圆点
    }

    /**
     * Changing this affects only rows bound afterwards; existing rows keep their dot until
     * rebound.
     */
    var mPointDrawableRes = R.drawable.point_community_1 //圆点背景
}
