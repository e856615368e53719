/*
 * Binds each SmallMenu entry as a menu cell with its name, its PIC image loaded through
 * ImageLoader.loadForDefault, and a spacer view whose width is set to a quarter of the screen
 * width.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.SmallMenu
import com.gz.goodneighbor.service.imageloader.ImageLoader

class RvSmallMenuAdapter(resid: Int, mData: MutableList<SmallMenu>) : BaseQuickAdapter<SmallMenu, BaseViewHolder>(resid, mData) {

    override fun convert(helper: BaseViewHolder, item: SmallMenu) {

        // A null NAME is shown as empty text.
        helper.setText(R.id.tv_mall_big_menu,item.NAME?:"")

        val ivImg : ImageView               = helper.getView(R.id.iv_mall_big_menu)
        ImageLoader.loadForDefault(item.PIC, ivImg,R.drawable.ic_default)

        val viewSize  = helper.getView<View>(R.id.view_size)
        var params = viewSize?.layoutParams as ConstraintLayout.LayoutParams
        // This is integer division, so a 1080 px wide screen gives 270 px per spacer and four
        // cells span exactly one screen width.
        params.width = ScreenUtils.getScreenWidth()/4
        viewSize.layoutParams=params

    }
}
