/*
 * Fills rows of a people list from PertnerPersonBean: name, phone and registration time with "暂无"
 * fallbacks, an order count tip and a round avatar. The mType field, set from outside, decides
 * whether the order count tip is visible. Tapping the phone text opens a CallDialog for that
 * member.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.pertner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PertnerPersonBean
import com.gz.goodneighbor.mvp_v.mine.partner.PertnerPersonActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog

class RvPersonAdapter(res: Int, mOurData: List<PertnerPersonBean>) : BaseQuickAdapter<PertnerPersonBean, BaseViewHolder>(res, mOurData) {

    /**
     * Read on every bind, so a new value only affects rows bound after the change.
     */
    var mType: Int? = null

    override fun convert(helper: BaseViewHolder?, item: PertnerPersonBean?) {
        helper?.setText(R.id.tv_pertner_person_item_name, item?.NAME ?: "暂无")
                ?.setText(R.id.tv_pertner_person_item_phone, item?.MOBILE ?: "暂无电话")
                ?.setText(R.id.tv_pertner_person_item_time, item?.REGTIME ?: "暂无")
                ?.setText(R.id.tv_pertner_person_item_tip, "共${item?.ORDERCOUNT}单")

        // Unlike the safe calls around it, this line requires a non-null helper, because !! throws
        // otherwise.
        MyImageLoader.loadCirclePic(mContext, item?.CUPIC, helper?.getView<ImageView>(R.id.iv_pertner_person_item_img)!!, R.drawable.ic_default_round, R.drawable.ic_default_round)

        val tv = helper?.getView<TextView>(R.id.tv_pertner_person_item_tip)
        // Only TYPE_MY shows the tip, and TYPE_TEAM and TYPE_OUTHER hide it. Any other value, null
        // included, matches no branch and leaves the holder's earlier visibility as it was.
        when (mType) {
            PertnerPersonActivity.TYPE_MY -> {
                tv?.visibility = View.VISIBLE
            }
            PertnerPersonActivity.TYPE_TEAM -> {
                tv?.visibility = View.GONE
            }

            PertnerPersonActivity.TYPE_OUTHER -> {
                tv?.visibility = View.GONE
            }
        }

        helper?.getView<TextView>(R.id.tv_pertner_person_item_phone)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // A null mobile falls back to an empty string, and the dialog is titled "成员电话".
                CallDialog(item?.MOBILE
                        ?: "", mContext).showDialog("成员电话")
            }

        })
    }

}
