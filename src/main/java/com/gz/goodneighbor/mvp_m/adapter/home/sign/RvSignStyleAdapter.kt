/*
 * Shows sign-in style images in a list where one item is highlighted. Each bind loads the item's
 * drawable through MyImageLoader and sets the rounded frame's selected state when the row's layout
 * position equals mSelectPosition. selectItem moves that index and redraws the list.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.sign

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignImgBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignStyleBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.radius.RadiusFrameLayout

class RvSignStyleAdapter(res: Int, mOurData: MutableList<SignStyleBean>) : BaseQuickAdapter<SignStyleBean, BaseViewHolder>(res, mOurData) {

    var mSelectPosition: Int = 0  //选中的Position
    var mType = SignImgBean.TYPE_ALL

    override fun convert(helper: BaseViewHolder?, item: SignStyleBean?) {
        val ivSignStyleItem = helper?.getView<ImageView>(R.id.iv_sign_style_item)
        val rflSignStyleItem = helper?.getView<RadiusFrameLayout>(R.id.rfl_sign_style_item)

        // A non-clickable frame does not take the touch itself, so the tap goes to the row.
        rflSignStyleItem?.isClickable = false
        ivSignStyleItem?.apply {
            MyImageLoader.load(mContext,item?.drawable,this)
        }
        // mSelectPosition starts at 0, so the first item is highlighted until another one is
        // chosen.
        rflSignStyleItem?.isSelected = mSelectPosition == helper?.layoutPosition
    }

    /**
     * 选中某一项
     * @param position
     */
    fun selectItem(position: Int) {
        // Tapping the item that is already selected skips the redraw. notifyDataSetChanged rebinds
        // every row, so the old item loses its selected state as well.
        if (position != mSelectPosition) {
            mSelectPosition = position
            notifyDataSetChanged()
        }
    }
}
