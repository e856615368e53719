/*
 * Lists VIP payment methods. Each row shows the item's title and icon, plus a select indicator
 * that is filled only for the row whose type equals mCurrentType.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.vip

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipPayWayBean

class RvVipPayWayAdapter(res: Int, mOurData: List<VipPayWayBean>) : BaseQuickAdapter<VipPayWayBean, BaseViewHolder>(res, mOurData) {

    /**
     * Starts as the Alipay type, so that row is marked before the user picks one; to move the
     * mark, change this and refresh the adapter.
     */
    var mCurrentType = VipPayWayBean.TYPE_ALIPAY

    val IC_SELECT = R.drawable.zhifu_xuanzhong
    var IC_UNSELECT = R.drawable.zhifu_weixuanzhong

    override fun convert(helper: BaseViewHolder?, item: VipPayWayBean?) {
        helper?.setText(R.id.tv_vip_pay_way,item?.title)
        val imgView:ImageView? = helper?.getView(R.id.iv_vip_pay_way)
        val imgViewSelect:ImageView? = helper?.getView(R.id.iv_vip_pay_way_select)
        imgView?.setImageResource(item!!.ic)
        if(mCurrentType==item?.type){
            imgViewSelect?.setImageResource(IC_SELECT)
        }else{
            imgViewSelect?.setImageResource(IC_UNSELECT)
        }
    }

}
