/*
 * Binds each payment-way row with its title and icon, and marks the row whose type equals
 * mCurrentType as selected and all others as unselected. The marker reflects mCurrentType only
 * when a row is bound, so a change to it shows only after the rows are refreshed.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.vendingmachine

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipPayWayBean

/*
   func:自动售货机支付订单 支付方式列表 适配器
*/
class RVMPayWayAdapter(res: Int, mOurData: MutableList<VipPayWayBean>) :
    BaseQuickAdapter<VipPayWayBean, BaseViewHolder>(res, mOurData) {
    //当前选中类型
    var mCurrentType = VipPayWayBean.TYPE_ALIPAY

    val IC_SELECT = R.drawable.zhifu_xuanzhong
    var IC_UNSELECT = R.drawable.zhifu_weixuanzhong

    override fun convert(helper: BaseViewHolder?, item: VipPayWayBean?) {
        helper?.setText(R.id.tv_vip_pay_way, item?.title)
        val ivIc = helper?.getView<ImageView>(R.id.iv_vip_pay_way)
        val ivIsSel = helper?.getView<ImageView>(R.id.iv_vip_pay_way_select)
        // The !! requires a non-null item with an icon, otherwise binding throws.
        ivIc?.setImageResource(item?.ic!!)
        if (mCurrentType == item?.type) {
            ivIsSel?.setImageResource(IC_SELECT)
        } else {
            ivIsSel?.setImageResource(IC_UNSELECT)
        }


    }

}
