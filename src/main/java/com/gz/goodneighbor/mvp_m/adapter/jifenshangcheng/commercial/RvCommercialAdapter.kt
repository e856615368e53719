/*
 * Binds CommercialBean rows: title, address, contact, submit date and a rounded logo, then a
 * status area chosen by the string REQUEST_STATUS, and finally a new-message marker. Button taps
 * are forwarded to mListener. Position arguments are the holder's layoutPosition read when the tap
 * happens, and with no listener set the taps do nothing. Statuses "6" and "4" open the extra info
 * panel with RESULT_REMARKS. "0" shows a pending state. null, "-999", "null" and "" show the sales
 * count and the enter button.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.commercial

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.radius.RadiusFrameLayout
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RvCommercialAdapter(res: Int, mOurData: List<CommercialBean>) : BaseQuickAdapter<CommercialBean, BaseViewHolder>(res, mOurData) {


    /**
     * Set by the host screen. Every call goes through a safe call, so leaving it null makes all
     * taps no-ops.
     */
    var mListener: OnAdapterListener? = null

    interface OnAdapterListener {
        fun onCall(mobile: String)
        fun onSendAppDown(position: Int)
        fun onReInvite(position: Int)
        fun onCopyInfo(position: Int, remarks: String)
    }

    /**
     * The item is nullable here, and each field read falls back to an empty string or 0, so a null
     * item still binds without throwing.
     */
    override fun convert(helper: BaseViewHolder, item: CommercialBean?) {

        helper.setText(R.id.tv_commercial_title, item?.SHOP_NAME ?: "")
                ?.setText(R.id.tv_commercial_item_address, item?.ADDRESS ?: "")
                ?.setText(R.id.tv_commercial_item_mobile, "联系人：" + (item?.NAME
                        ?: ""))
                ?.setText(R.id.tv_commercial_item_date, "提交时间：" + (item?.DATE ?: ""))

        // The listener is replaced on each bind, so a recycled view calls with the current row's
        // MOBILE, or "" when it is missing.
        helper.getView<ImageView>(R.id.iv_commercial_item_mobile).setOnClickListener {
            mListener?.run {
                onCall(item?.MOBILE ?: "")
            }
        }

        MyImageLoader.loadRoundImage(mContext, item?.LOGOPIC ?: "", helper.getView(R.id.iv_commercial_item_img)!!, 2, R.drawable.ic_default, R.drawable.ic_default)


        val tvStatus = helper.getView<TextView>(R.id.tv_commercial_status)
        val flFail = helper.getView<RadiusFrameLayout>(R.id.rfl_commercial_item_other_info)
        val btnSendApp = helper.getView<RadiusTextView>(R.id.rtv_commercial_item_app_down)
        val btnReInvite = helper.getView<RadiusTextView>(R.id.rtv_commercial_item_reinvite)
        val btnCopy = helper.getView<RadiusTextView>(R.id.rtv_commercial_item_info_copy)

        LogUtils.d("item?.REQUEST_STATUS ${item?.REQUEST_STATUS}")
        // Statuses are compared as strings. A value not listed, such as "5", matches no branch, so
        // the status text, panel and buttons keep whatever the recycled view last showed.
        when (item?.REQUEST_STATUS) {
            "6" -> {
                tvStatus?.text = "审核成功！"
                // 0xFF397BE6 is a Long literal because it exceeds Int's range. toInt keeps the
                // same 32 bits as the ARGB int that setTextColor expects.
                tvStatus?.setTextColor(0xFF397BE6.toInt())

                flFail?.visibility = View.VISIBLE

                btnReInvite?.visibility = View.GONE
                btnSendApp?.visibility = View.VISIBLE

                helper.setText(R.id.tv_commercial_item_info1, "商户端APP登录账号")
                // The placeholder text is only for display. The copy callback below passes "" when
                // RESULT_REMARKS is missing.
                val remarks = item?.RESULT_REMARKS ?: "暂无"
                helper.setText(R.id.tv_commercial_item_info2, remarks)

                // The send-download listener is assigned only in this branch, and the copy
                // listener only here and in the "4" branch.
                btnSendApp?.setOnClickListener {
                    mListener?.run {
                        onSendAppDown(helper.layoutPosition)
                    }
                }
                btnCopy?.setOnClickListener { mListener?.onCopyInfo(helper.layoutPosition, item?.RESULT_REMARKS ?: "") }

                //待入驻
                helper.setVisible(R.id.rtv_commercial_item_enter,false)
            }
            "0" -> {
                tvStatus?.text = "审核中..."
                tvStatus?.setTextColor(0xFFFF9C00.toInt())

                flFail?.visibility = View.GONE

                btnReInvite?.visibility = View.GONE
                btnSendApp?.visibility = View.GONE

                helper.setVisible(R.id.rtv_commercial_item_enter,false)
            }
            // null covers both a null item and a missing status. The sales count then falls back
            // to 0 when SELLNUM is null.
            null,
            "-999",
            "null",
            "" -> {
                tvStatus?.text = "销量：${item?.SELLNUM ?: 0}"
                tvStatus?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))

                flFail?.visibility = View.GONE
                btnReInvite?.visibility = View.GONE
                btnSendApp?.visibility = View.GONE

                helper.setVisible(R.id.rtv_commercial_item_enter,true)
            }
            "4" -> {
                tvStatus?.text = "审核失败！"
                tvStatus?.setTextColor(0xFFF83324.toInt())

                flFail?.visibility = View.VISIBLE

                btnReInvite?.visibility = View.VISIBLE
                btnSendApp?.visibility = View.GONE

                helper.setText(R.id.tv_commercial_item_info1, "审核失败原因")
                val remarks = item?.RESULT_REMARKS ?: "暂无"
                helper.setText(R.id.tv_commercial_item_info2, remarks)

                // Re-invite is wired only for failed requests, matching the one branch that makes
                // this button visible.
                btnReInvite?.setOnClickListener { mListener?.onReInvite(helper.layoutPosition) }
                btnCopy?.setOnClickListener {
                    mListener?.onCopyInfo(helper.layoutPosition, item?.RESULT_REMARKS ?: "")
                }

                helper.setVisible(R.id.rtv_commercial_item_enter,false)

            }
        }


        // The marker shows only when NEW_MESSAGE is "1" and the status is "4" or "6". For example,
        // NEW_MESSAGE "1" with status "0" hides it.
        if (item?.NEW_MESSAGE=="1"&&(item?.REQUEST_STATUS=="4"
                        ||item?.REQUEST_STATUS=="6")) {
            helper.setVisible(R.id.rtv_commercial_item_point,true)
        }else{
            helper.setVisible(R.id.rtv_commercial_item_point,false)
        }

    }


}
