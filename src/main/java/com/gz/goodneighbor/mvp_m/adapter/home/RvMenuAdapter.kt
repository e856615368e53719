/*
 * Binds each IndexBean menu entry to a row with its name, picture and a small tag view. For the
 * entry with MODETYPE "101100" and a non-null signTimes, the row shows the count and the tag shows
 * whether it is unsigned. Every other entry blanks the count and shows REMARKS in the tag when
 * REMARKS is present.
 */
package com.gz.goodneighbor.mvp_m.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvMenuAdapter(res: Int, mOurData: List<IndexBean>) : BaseQuickAdapter<IndexBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: IndexBean?) {
        helper?.setText(R.id.tv_home_menu, item?.NAME)
        val imageView: ImageView? = helper?.getView(R.id.iv_home_menu)
        MyImageLoader.load(mContext, item?.PIC, imageView!!, R.drawable.ic_default, R.drawable.ic_default)
        // 签到入口：显示签到次数，未签到时显示"签"标记
        if (item?.MODETYPE == "101100" && item?.signTimes != null) {
            helper?.setText(R.id.tv_home_sign_times, item?.signTimes.toString())
            if (item != null && item.isSigned) {
                // setGone with false hides the tag, so a signed entry shows only its count.
                helper?.setGone(R.id.tv_home_menu_tag, false)
            } else {
                helper?.setGone(R.id.tv_home_menu_tag, true)
                helper?.setText(R.id.tv_home_menu_tag, "签")
            }
        } else {
            // Rows are recycled, so the count is cleared here; otherwise a reused sign-in row
            // would keep its number.
            helper?.setText(R.id.tv_home_sign_times, "")
            if (!(item?.REMARKS ?: "").isNullOrEmpty()) {
                helper?.setText(R.id.tv_home_menu_tag, item?.REMARKS ?: "")
                helper?.setGone(R.id.tv_home_menu_tag, true)
            } else {
                helper?.setGone(R.id.tv_home_menu_tag, false)
            }
        }
    }
}
