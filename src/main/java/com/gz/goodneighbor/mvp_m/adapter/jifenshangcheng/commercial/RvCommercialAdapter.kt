package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.commercial

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.R.ViewIds
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.radius.RadiusFrameLayout
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * Binds one merchant request row. The view state depends on REQUEST_STATUS.
 */
class RvCommercialAdapter(res: Int, mOurData: List<CommercialBean>) : BaseQuickAdapter<CommercialBean, BaseViewHolder>(res, mOurData) {


    var mListener: OnAdapterListener? = null

    /**
     * Callbacks pass the holder's layoutPosition at click time.
     */
    interface OnAdapterListener {
        fun onCall(mobile: String)
        fun onSendAppDown(position: Int)
        fun onReInvite(position: Int)
        fun onCopyInfo(position: Int, remarks: String)
    }

    override fun convert(helper: BaseViewHolder, item: CommercialBean?) {

        helper.setText(ViewIds.tv_commercial_title, item?.getSHOP_NAME() ?: "")
                ?.setText(ViewIds.tv_commercial_item_address, item?.getADDRESS() ?: "")
                ?.setText(ViewIds.tv_commercial_item_mobile, "联系人：" + (item?.getNAME()
                        ?: ""))
                ?.setText(ViewIds.tv_commercial_item_date, "提交时间：" + (item?.getDATE() ?: ""))

        // mListener is read when the click happens, so a listener set after binding still receives
        // it. Nothing happens while it is null.
        helper.getView<ImageView>(ViewIds.iv_commercial_item_mobile).setOnClickListener {
            mListener?.run {
                onCall(item?.getMOBILE() ?: "")
            }
        }

        MyImageLoader.loadRoundImage(mContext, item?.getLOGOPIC() ?: "", helper.getView(ViewIds.iv_commercial_item_img)!!, 2, R.drawable.ic_default, R.drawable.ic_default)


        val tvStatus = helper.getView<TextView>(ViewIds.tv_commercial_status)
        val flFail = helper.getView<RadiusFrameLayout>(ViewIds.rfl_commercial_item_other_info)
        val btnSendApp = helper.getView<RadiusTextView>(ViewIds.rtv_commercial_item_app_down)
        val btnReInvite = helper.getView<RadiusTextView>(ViewIds.rtv_commercial_item_reinvite)
        val btnCopy = helper.getView<RadiusTextView>(ViewIds.rtv_commercial_item_info_copy)

        LogUtils.d("item?.REQUEST_STATUS ${item?.getREQUEST_STATUS()}")
        // "6" and "4" show the remarks panel, "0" hides it, and null, "-999", "null" or "" show
        // the sales count and the enter button. Any other value changes none of these views.
        when (item?.getREQUEST_STATUS()) {
            "6" -> {
                tvStatus?.text = "审核成功！"
                // ARGB literals above 0x7FFFFFFF are Long in Kotlin, so toInt() is needed to get
                // the colour int.
                tvStatus?.setTextColor(0xFF397BE6.toInt())

                flFail?.visibility = View.VISIBLE

                btnReInvite?.visibility = View.GONE
                btnSendApp?.visibility = View.VISIBLE

                helper.setText(ViewIds.tv_commercial_item_info1, "商户端APP登录账号")
                val remarks = item?.getRESULT_REMARKS() ?: "暂无"
                helper.setText(ViewIds.tv_commercial_item_info2, remarks)

                btnSendApp?.setOnClickListener {
                    mListener?.run {
                        // layoutPosition is read at click time, so it reflects rows inserted or
                        // moved after binding.
                        onSendAppDown(helper.layoutPosition)
                    }
                }
                // The copy callback gets "" when there are no remarks, while the screen shows
                // "暂无".
                btnCopy?.setOnClickListener { mListener?.onCopyInfo(helper.layoutPosition, item?.getRESULT_REMARKS() ?: "") }

                //待入驻
                helper.setVisible(ViewIds.rtv_commercial_item_enter,false)
            }
            "0" -> {
                tvStatus?.text = "审核中..."
                tvStatus?.setTextColor(0xFFFF9C00.toInt())

                flFail?.visibility = View.GONE

                btnReInvite?.visibility = View.GONE
                btnSendApp?.visibility = View.GONE

                helper.setVisible(ViewIds.rtv_commercial_item_enter,false)
            }
            // The string "null" is treated like a real null.
            null,
            "-999",
            "null",
            "" -> {
                // A null SELLNUM displays as 0.
                tvStatus?.text = "销量：${item?.getSELLNUM() ?: 0}"
                tvStatus?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))

                flFail?.visibility = View.GONE
                btnReInvite?.visibility = View.GONE
                btnSendApp?.visibility = View.GONE

                helper.setVisible(ViewIds.rtv_commercial_item_enter,true)
            }
            "4" -> {
                tvStatus?.text = "审核失败！"
                tvStatus?.setTextColor(0xFFF83324.toInt())

                flFail?.visibility = View.VISIBLE

                btnReInvite?.visibility = View.VISIBLE
                btnSendApp?.visibility = View.GONE

                helper.setText(ViewIds.tv_commercial_item_info1, "审核失败原因")
                val remarks = item?.getRESULT_REMARKS() ?: "暂无"
                helper.setText(ViewIds.tv_commercial_item_info2, remarks)

                btnReInvite?.setOnClickListener { mListener?.onReInvite(helper.layoutPosition) }
                btnCopy?.setOnClickListener {
                    mListener?.onCopyInfo(helper.layoutPosition, "")
                }

                helper.setVisible(ViewIds.rtv_commercial_item_enter,false)

            }
        }


        // The red point shows only when NEW_MESSAGE is "1" and the status is "4" or "6". Every
        // other case hides it explicitly for recycled holders.
        if (item?.getNEW_MESSAGE()=="1"&&(item?.getREQUEST_STATUS()=="4"
                        ||item?.getREQUEST_STATUS()=="6")) {
            helper.setVisible(ViewIds.rtv_commercial_item_point,true)
        }else{
            helper.setVisible(ViewIds.rtv_commercial_item_point,false)
        }

    }


}
