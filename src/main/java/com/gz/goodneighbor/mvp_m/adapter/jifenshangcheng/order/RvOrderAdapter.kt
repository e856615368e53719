/*
 * Renders each OrderBean as an order card: creation time, a status label picked from STATUS and
 * GOODS_TYPE, goods name, spec, quantity, image and a combined cash-plus-points total. Up to three
 * action buttons are then shown, hidden and labelled according to status and goods type. Each
 * click passes the row's layout position to mOrderListener, and the host screen does the actual
 * paying, cancelling, deleting or navigating. While no listener is set, taps do nothing.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.OrderBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.getPriceText

class RvOrderAdapter(
    res: Int,
    mData: MutableList<OrderBean>
) : BaseQuickAdapter<OrderBean, BaseViewHolder>(res, mData) {
    /**
     * Each method receives the layout position of the tapped row; which button calls which method
     * depends on STATUS and GOODS_TYPE in convert.
     */
    interface OnOrderClickListener{
        fun tooPay(position: Int)
        fun toExpress(position: Int)
        fun confirmOrder(position: Int)
        fun cacheOrder(position: Int)
        fun toGoodDetail(position: Int)
        fun deleteOrder(position: Int)
        fun toOrderDetail(position: Int)
    }
    /**
     * Every click handler calls this with a safe call, so taps are ignored until the host assigns
     * it.
     */
    var mOrderListener:OnOrderClickListener?=null
    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        // The cash part stays empty when ACTUAL_PAYMENT is exactly zero, so a points-only order
        // shows no cash amount.
        val allPayText:String = when {
            item.ACTUAL_PAYMENT != 0.00 ->
                getPriceText(item.ACTUAL_PAYMENT, true)
            else -> ""
        }
        val jfPayText:String = when {
            item.ACTUAL_INTEGRAL != 0 ->
                "${item.ACTUAL_INTEGRAL}元宝"
            else -> ""
        }
        // The plus sign appears only when both parts are present. For example, a nonzero payment
        // with 300 points gives the formatted price, then "+", then "300元宝".
        val ch:String = when{
            allPayText.isNotEmpty()&&jfPayText.isNotEmpty()->"+"
            else->""
        }
        // When both parts are empty (zero cash and zero points), the formatted zero price is shown
        // instead of a blank total.
        val priceStr = (allPayText+ch+jfPayText).let {
            if(it.isEmpty()){
                getPriceText(item.ACTUAL_PAYMENT, true)
            }else{
                it
            }
        }
        // A null or empty ATTR_NAME yields an empty spec line instead of a bare label.
        val tvOrderItemGoodSpec = (item.ATTR_NAME?:"").let {
            when{
                it.isNullOrEmpty()->""
                else->"产品规格："+it
            }
        }

        // Status labels: -1 cancelled, 0 awaiting payment, 2 awaiting code or shipment, 3
        // completed, 4 awaiting receipt or code sent, 6 refunded. Any other STATUS gets an empty
        // label.
        helper
            .setText(R.id.tv_order_item_create_time, "下单时间："+(item.CREATE_DATE?:""))
            .setText(R.id.tv_order_item_state,
                when(item.STATUS){
                    -1->"已取消"
                    0->"等待付款"
                    // Goods types "1", "2" and "4" get the pending-code label; every other type
                    // gets the pending-shipment label.
                    2->{
                        when(item.GOODS_TYPE){
                            "1","2","4"->"待发码"
                            else ->"待发货"
                        }
                    }
                    3->"已完成"
                    // Here only type "3" shows awaiting receipt; all other types show code sent.
                    4->{
                        when(item.GOODS_TYPE){
                            "3"->"待收货"
                            else->"已发码"}
                    }
                    6->"已退款"
                    else->""
                }
            )
            .setText(R.id.tv_order_item_good_title, (item.GOODS_NAME?:""))
            .setText(R.id.tv_order_item_good_spec, tvOrderItemGoodSpec)
            .setText(
                R.id.tv_order_item_order_price,
                SpanUtils()
                    .append("合计：")
                    .append(priceStr)
                     .setForegroundColor(

                         mContext.resources.getColor(
                        R.color.main
                    )
)
                    .create())
            .setText(R.id.tv_order_item_good_num,"共${item.QUANTITY}件商品")
        // Loads GOODS_PIC into the item image, with ic_default as the fallback drawable.
        ImageLoader.loadForDefault(item.GOODS_PIC,helper.getView<ImageView>(R.id.iv_order_item_good_img), 4, R.drawable.ic_default)
        val tv_order_item_operation_1:TextView = helper.getView(R.id.tv_order_item_operation_1)
        // The first button is marked selected on every bind, so it keeps its selected-state
        // styling whatever the status.
        tv_order_item_operation_1.isSelected = true
        val tv_order_item_operation_2:TextView = helper.getView(R.id.tv_order_item_operation_2)
        val tv_order_item_operation_3:TextView = helper.getView(R.id.tv_order_item_operation_3)
        // Each branch sets visibility explicitly for the buttons it handles, because a recycled
        // holder keeps the previous row's text, visibility and click listener.
        when(item.STATUS){
            -1,6->{
                // For cancelled (-1) and refunded (6) orders, goods types 1, 2 and 4 offer order
                // details, and type 3 offers reorder through toGoodDetail. Both offer deletion.
                when(item.GOODS_TYPE){
                    "1","2","4"->{
                        tv_order_item_operation_1.text = "查看订单"
                        tv_order_item_operation_1.visibility = View.VISIBLE
                        tv_order_item_operation_1.setOnClickListener {
                            // layoutPosition is read when the button is tapped, so the callback
                            // gets the row's position at that moment even if rows have moved since
                            // binding.
                            mOrderListener?.toOrderDetail(helper.layoutPosition)
                        }
                        tv_order_item_operation_2.text = "删除订单"
                        tv_order_item_operation_2.visibility = View.VISIBLE
                        tv_order_item_operation_2.setOnClickListener{
                            mOrderListener?.deleteOrder(helper.layoutPosition)
                        }
                        tv_order_item_operation_3.visibility = View.GONE
                    }
                    "3"->{
                        tv_order_item_operation_1.text = "再来一单"
                        tv_order_item_operation_1.visibility = View.VISIBLE
                        tv_order_item_operation_1.setOnClickListener {
                            mOrderListener?.toGoodDetail(helper.layoutPosition)
                        }
                        tv_order_item_operation_2.text = "删除订单"
                        tv_order_item_operation_2.visibility = View.VISIBLE
                        tv_order_item_operation_2.setOnClickListener{
                            mOrderListener?.deleteOrder(helper.layoutPosition)
                        }
                        tv_order_item_operation_3.visibility = View.GONE
                    }
                }
            }
            // Unpaid orders offer pay and cancel, and the cancel button calls cacheOrder.
            0->{
                tv_order_item_operation_1.text = "去付款"
                tv_order_item_operation_1.visibility = View.VISIBLE
                tv_order_item_operation_1.setOnClickListener {
                    mOrderListener?.tooPay(helper.layoutPosition)
                }
                tv_order_item_operation_2.text = "取消订单"
                tv_order_item_operation_2.visibility = View.VISIBLE
                tv_order_item_operation_2.setOnClickListener{
                    mOrderListener?.cacheOrder(helper.layoutPosition)
                }

                tv_order_item_operation_3.visibility = View.GONE
            }
            // Status 4 always offers order details. Type 3 adds confirm receipt and, only when
            // LOGISTICS_CODE is non-empty, a logistics button in the second slot.
            4->{
                tv_order_item_operation_1.text = "查看订单"
                tv_order_item_operation_1.visibility = View.VISIBLE
                tv_order_item_operation_1.setOnClickListener {
                    mOrderListener?.toOrderDetail(helper.layoutPosition)
                }
                when(item.GOODS_TYPE){
                    "1","2","4"->{
                        tv_order_item_operation_2.visibility = View.GONE
                        tv_order_item_operation_3.visibility = View.GONE
                    }
                    "3"->{
                        if(item.LOGISTICS_CODE.isNullOrEmpty()){
                            tv_order_item_operation_2.visibility = View.GONE
                        }else{
                            tv_order_item_operation_2.visibility = View.VISIBLE
                            tv_order_item_operation_2.text = "物流信息"
                            tv_order_item_operation_2.setOnClickListener {
                                mOrderListener?.toExpress(helper.layoutPosition)
                            }
                        }
                        tv_order_item_operation_3.text = "确认收货"
                        tv_order_item_operation_3.visibility = View.VISIBLE
                        tv_order_item_operation_3.setOnClickListener{
                            mOrderListener?.confirmOrder(helper.layoutPosition)
                        }
                    }
                }
            }
            // Completed orders use the same buttons as cancelled or refunded ones, except that
            // type 3 also shows a logistics button in the third slot when LOGISTICS_CODE is set.
            3->{
                when(item.GOODS_TYPE){
                    "1","2","4"->{
                        tv_order_item_operation_1.text = "查看订单"
                        tv_order_item_operation_1.visibility = View.VISIBLE
                        tv_order_item_operation_1.setOnClickListener {
                            mOrderListener?.toOrderDetail(helper.layoutPosition)
                        }
                        tv_order_item_operation_2.text = "删除订单"
                        tv_order_item_operation_2.visibility = View.VISIBLE
                        tv_order_item_operation_2.setOnClickListener{
                            mOrderListener?.deleteOrder(helper.layoutPosition)
                        }
                        tv_order_item_operation_3.visibility = View.GONE
                    }
                    "3"->{
                        tv_order_item_operation_1.text = "再来一单"
                        tv_order_item_operation_1.visibility = View.VISIBLE
                        tv_order_item_operation_1.setOnClickListener {
                            mOrderListener?.toGoodDetail(helper.layoutPosition)
                        }
                        tv_order_item_operation_2.text = "删除订单"
                        tv_order_item_operation_2.visibility = View.VISIBLE
                        tv_order_item_operation_2.setOnClickListener{
                            mOrderListener?.deleteOrder(helper.layoutPosition)
                        }
                        if(item.LOGISTICS_CODE.isNullOrEmpty()){
                            tv_order_item_operation_3.visibility = View.GONE
                        }else{
                            tv_order_item_operation_3.visibility = View.VISIBLE
                            tv_order_item_operation_3.text = "物流信息"
                            tv_order_item_operation_3.setOnClickListener {
                                mOrderListener?.toExpress(helper.layoutPosition)
                            }
                        }
                    }
                }
            }
            else->{
                // Any other status, including 2, shows only the order-details button and hides the
                // other two.
                tv_order_item_operation_1.text = "查看订单"
                tv_order_item_operation_1.visibility = View.VISIBLE
                tv_order_item_operation_1.isSelected = true
                tv_order_item_operation_1.setOnClickListener {
                    mOrderListener?.toOrderDetail(helper.layoutPosition)
                }
                tv_order_item_operation_2.visibility = View.GONE
                tv_order_item_operation_3.visibility = View.GONE
            }
        }

    }

}
