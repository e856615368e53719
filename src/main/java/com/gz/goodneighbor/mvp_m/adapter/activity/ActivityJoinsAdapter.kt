/*
 * Binds each joined-participant record to a list row with its name, join date and a round avatar.
 * The phone field is shown only when a mobile number exists, and tapping it opens a call dialog
 * for that number.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityJoinsBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog

class ActivityJoinsAdapter(res: Int, mOurData: MutableList<ActivityJoinsBean>) :
    BaseQuickAdapter<ActivityJoinsBean, BaseViewHolder>(res, mOurData) {


    /**
     * A null nickname falls back to 暂无, and a null date becomes empty text.
     */
    override fun convert(helper: BaseViewHolder?, item: ActivityJoinsBean?) {
        helper?.setText(R.id.tv_cbhl_name, item?.NICKNAME ?: "暂无")
            ?.setText(R.id.tv_cbhl_date, item?.CREATEDATE ?: "")

        MyImageLoader.loadCirclePic(
            mContext, item?.CUPIC ?: "",
            helper?.getView(R.id.iv_cbhl_head_img)!!,
            R.drawable.ic_default_round,
            R.drawable.ic_default_round
        )

        val mTvMobile = helper?.getView<TextView>(R.id.tv_cbhl_mobile)
        val mobile = item?.CUMOBIL
        // Both branches set visibility because rows are recycled. setGone(id, true) shows the
        // field and false removes it from the layout, so a row without a number never keeps the
        // previous row's number.
        if (!mobile.isNullOrEmpty()){
            mTvMobile?.setOnClickListener {
                CallDialog(item?.CUMOBIL!!, mContext).showDialog("客户电话")
            }
            helper?.setGone(R.id.tv_cbhl_mobile,true)
            helper?.setText(R.id.tv_cbhl_mobile,mobile?:"")
        }else{
            helper?.setGone(R.id.tv_cbhl_mobile,false)
        }

    }

}
