/*
 * Binds one row of the matchmaking detail base-info list: an icon loaded through MyImageLoader and
 * a label. For rows flagged isMobile, tapping the label opens a CallDialog for the item's mobile
 * number, titled 客户电话.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingDetailBaseInfoBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog

/**
 * 活动--相亲--详情--个人基本信息
 */

class RvMatchmakingDetailBaseInfoAdapter(res: Int, mOurData: MutableList<MatchmakingDetailBaseInfoBean>) :
    BaseQuickAdapter<MatchmakingDetailBaseInfoBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: MatchmakingDetailBaseInfoBean?) {
        val view = helper?.getView<ImageView>(R.id.iv_matchmaking_detail_base_info_item)
        view?.let {
            MyImageLoader.load(mContext, item?.img, it)
        }
        // A null text falls back to 未知, so the label never keeps the value a recycled row showed
        // before.
        helper?.setText(R.id.tv_matchmaking_detail_base_info_item, item?.text ?: "未知")

        val textView = helper?.getView<TextView>(R.id.tv_matchmaking_detail_base_info_item)
        if (item != null && item.isMobile) {
            textView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    CallDialog(item?.mobile, mContext).showDialog("客户电话")
                }
            })
        } else {
            // Rows are recycled, so non-mobile rows get a no-op listener that replaces one left by
            // an earlier mobile row; without it, tapping them would dial another item's number.
            textView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })

        }

    }
}
