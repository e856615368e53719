/*
 * Binds "my page" order and card entries: the title and an icon chosen by the item type, plus a
 * count badge whose text, size and visibility come from NUM.
 */
package com.gz.goodneighbor.mvp_m.adapter.my

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.MyOrderBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

/**
 * 我的页面-订单，卡卷-RecyclerView适配器
 *
 */

class RvMyOrderAdapter(res: Int, mData: MutableList<MyOrderBean>) : BaseQuickAdapter<MyOrderBean, BaseViewHolder>(res, mData) {


    override fun convert(holder: BaseViewHolder?, item: MyOrderBean) {

        holder?.setText(R.id.tv_my_order_item_title, item.NAME ?: "")

        // TYPE_NORMAL loads the remote PIC with no divider, and TYPE_CARD shows the divider with a
        // local drawable; any other type leaves the icon and divider as set before.
        if (item.type == MyOrderBean.TYPE_NORMAL) {

            holder?.setVisible(R.id.iv_line, false)

            MyImageLoader.load(mContext, item.PIC
                    ?: "", holder?.getView<ImageView>(R.id.iv_my_order_item_ic)!!, R.drawable.ic_default)

        } else if (item.type == MyOrderBean.TYPE_CARD) {

            holder?.setVisible(R.id.iv_line, true)

            MyImageLoader.load(mContext, R.drawable.kajuan, holder?.getView<ImageView>(R.id.iv_my_order_item_ic)!!, R.drawable.ic_default)
        }

        // Example: NUM 5 shows "5" at 10dp, while NUM 120 shows the dots at 8dp so the badge stays
        // small.
        var count:String = item.NUM.toString()
        var textSizeDp:Int = 10

        if (item.NUM>=100){
            count = "•••"
            textSizeDp = 8
        }

        val view = holder?.getView<TextView>(R.id.tv_my_order_item_count)
        // The dp value is converted to pixels here, so the unit must be PX or the scaling would be
        // applied twice.
        view?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(textSizeDp.toFloat()).toFloat())
        view?.text = count

        // Zero or negative counts hide the badge completely.
        if (item.NUM > 0) {
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }
}
