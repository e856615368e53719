/*
 * Binds each base-info entry to a row: it loads the entry's image and shows its text or a
 * placeholder. Only entries flagged as a mobile number make the text open a call dialog for that
 * number.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingDetailBaseInfoBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog

class RvMatchmakingDetailBaseInfoAdapter(res: Int, mOurData: List<MatchmakingDetailBaseInfoBean>) : BaseQuickAdapter<MatchmakingDetailBaseInfoBean, BaseViewHolder>(res, mOurData) {


    override fun convert(helper: BaseViewHolder?, item: MatchmakingDetailBaseInfoBean?) {

        helper?.getView<ImageView>(R.id.iv_matchmaking_detail_base_info_item)?.let {
            MyImageLoader.load(mContext, item?.img, it)
        }
        helper?.setText(R.id.tv_matchmaking_detail_base_info_item, (item?.text
                ?: "未知"))
        val tvContent = helper?.getView<TextView>(R.id.tv_matchmaking_detail_base_info_item)
        // The else branch is needed because rows are recycled. Without replacing the listener, a
        // non-phone row could keep an earlier row's call dialog.
        if (item?.isMobile == true) {
            tvContent?.setOnClickListener {
                CallDialog(item?.mobile , mContext).showDialog("客户电话")
            }
        } else {
            tvContent?.setOnClickListener { }
        }
    }

}
