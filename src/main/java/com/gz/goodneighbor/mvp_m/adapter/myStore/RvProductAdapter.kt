/*
 * Binds product rows for a store list: the name, a sale-status line chosen by FLAG, a styled price
 * chosen by CONVERT, the picture, and either management controls or a share button depending on
 * isShowButton. convert passes a row to initForList only when type is TYPE_LIST. initForList
 * builds each price through getPriceText, which splits a cash amount into separately sized spans.
 * updateState edits or drops one row after a status change and then refreshes the whole list.
 */
package com.gz.goodneighbor.mvp_m.adapter.myStore

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.store.ProductBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import java.text.DecimalFormat

/**
 * type picks the binding path in convert, and res is the row layout passed to the base adapter.
 */
class RvProductAdapter(var type: Int, res: Int, mData: List<ProductBean>)
    : BaseQuickAdapter<ProductBean, BaseViewHolder>(res, mData) {

    /**
     * When true, each row shows the recommend label and the order and operation buttons and hides
     * share; when false it is the reverse. A change only reaches rows when they are next bound.
     */
    var isShowButton = false

    override fun convert(helper: BaseViewHolder, item: ProductBean) {
        // Rows of any other type, such as TYPE_HOME, keep their inflated layout with nothing
        // bound.
        if (type == TYPE_LIST) {
            initForList(helper, item)
        }
    }

    private fun initForList(helper: BaseViewHolder, item: ProductBean) {
        helper.setText(R.id.tv_product_item_good_name, item.GOODS_NAME)
                .setText(R.id.tv_product_item_good_sale_num, "已售：${item.SELLNUM?.toString()}")

        val tvUnit=helper.getView<TextView>(R.id.tv_product_item_good_price_unit)

        // Every branch overwrites the sale text set just above. FLAG 1 shows the sold-out text
        // once RESIDUE_COUNT is zero or below and the sold count otherwise; any other FLAG shows
        // the off-shelf text.
        when(item.FLAG){
            1 -> if (item.RESIDUE_COUNT <= 0) {
                helper.setText(R.id.tv_product_item_good_sale_num, "已售罄")
            } else {
                helper.setText(R.id.tv_product_item_good_sale_num, "已售：${item.SELLNUM?.toString() ?: ""}")
            }
            2 -> helper.setText(R.id.tv_product_item_good_sale_num, "已下架")
            else -> helper.setText(R.id.tv_product_item_good_sale_num, "已下架")
        }

        // Hide the unit and clear the price before branching, because recycled views keep the
        // previous row's values. CONVERT 2, or any value outside 0 to 6, leaves the price blank.
        tvUnit.visibility = View.GONE
        helper.setText(R.id.tv_product_item_good_price, "")
        when(item.CONVERT) {
            0 -> {
                tvUnit.visibility = View.VISIBLE
                tvUnit.text = "元宝"

                // Cash and yuanbao prices are joined by "/"; case 4 below joins the same two
                // values with "+".
                helper.setText(R.id.tv_product_item_good_price,
                        getPriceText("¥",item?.REDUCED_PRICE,item?.INTEGRAL,"/"))

                helper.setText(R.id.tv_product_item_good_tip, "现金支付返元宝：${item.BACK_INTEGRAL}")
            }

            1 ->{
                tvUnit.visibility = View.VISIBLE
                tvUnit.text = "元宝"

                helper.setText(R.id.tv_product_item_good_price,
                        getPriceText(null,null,item?.INTEGRAL,null))

                helper.setText(R.id.tv_product_item_good_tip,"")
            }

            2 -> helper.setText(R.id.tv_product_item_good_tip, "")

            3 -> {
                tvUnit.visibility = View.GONE

                helper.setText(R.id.tv_product_item_good_price,
                        getPriceText("¥",item?.REDUCED_PRICE,null,null))

                helper.setText(R.id.tv_product_item_good_tip, "现金支付返元宝：${item.BACK_INTEGRAL}")
            }

            4 ->{
                tvUnit.visibility = View.VISIBLE
                tvUnit.text = "元宝"

                helper.setText(R.id.tv_product_item_good_price,
                        getPriceText("¥",item?.REDUCED_PRICE,item?.INTEGRAL,"+"))

                helper.setText(R.id.tv_product_item_good_tip,"")
            }

            5 ->{
                tvUnit.visibility = View.VISIBLE
                tvUnit.text = "特权"

                // The privilege count takes the place of the yuanbao amount, and the unit label
                // changes to match.
                helper.setText(R.id.tv_product_item_good_price,
                        getPriceText("¥",item?.REDUCED_PRICE,item?.CONVERT_COUNT,"+"))

                helper.setText(R.id.tv_product_item_good_tip,"")
            }

            6 ->{
                tvUnit.visibility = View.VISIBLE
                tvUnit.text = "特权"

                helper.setText(R.id.tv_product_item_good_price,
                        getPriceText(null,null,item?.CONVERT_COUNT,null))

                helper.setText(R.id.tv_product_item_good_tip,"")
            }
        }

        ImageLoader.loadForDefault(item.PIC, helper.getView(R.id.iv_product_item_good_img), R.drawable.ic_default_2)

        val tvRecommend=helper.getView<TextView>(R.id.tv_product_item_recommend)
        val btnOrder=helper.getView<Button>(R.id.btn_product_item_order)
        val btnOperation=helper.getView<Button>(R.id.btn_product_item_operation)
        val btnShare=helper.getView<Button>(R.id.btn_product_item_share)

        if (isShowButton) {
            btnOrder.visibility= View.VISIBLE
            btnOperation.visibility= View.VISIBLE
            btnShare.visibility=View.GONE
            // STATUS 0 offers listing and hides the recommend label; STATUS 1 offers delisting and
            // shows it.
            when (item.STATUS) {
                0 -> {
                    btnOperation.text = "上架"
                    tvRecommend.visibility = View.GONE
                }
                1 -> {
                    btnOperation.text = "下架"
                    tvRecommend.visibility = View.VISIBLE
                }
            }

            // STATE decides whether the label offers to set or to cancel the main recommendation,
            // and it picks the matching colour.
            when (item.STATE) {
                0 -> {
                    tvRecommend.text = "点击主推"
                    tvRecommend.setTextColor(mContext.resources.getColor(R.color.main))
                }
                1 -> {
                    tvRecommend.text = "取消主推"
                    tvRecommend.setTextColor(mContext.resources.getColor(R.color.colorBlackAlpha54))
                }
            }

        } else {
            tvRecommend.visibility= View.GONE
            btnOrder.visibility= View.GONE
            btnOperation.visibility= View.GONE
            btnShare.visibility=View.VISIBLE
        }

        // All four views are registered whatever their visibility; their taps reach the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_product_item_recommend)
                .addOnClickListener(R.id.btn_product_item_order)
                .addOnClickListener(R.id.btn_product_item_operation)
                .addOnClickListener(R.id.btn_product_item_share)

        val tvPanicBuy=helper.getView<TextView>(R.id.tv_product_item_good_panic)
        tvPanicBuy.visibility=View.GONE

    }

    /**
     * If status still equals the row's STATUS, only the fields are updated. Otherwise the row is
     * removed. For example, a product sent off the shelf leaves a list that holds the other
     * status. toInt throws on non-numeric strings.
     */
    fun updateState(position: Int, status: String, state: String) {
        val bean = mData[position]
        if (status.toInt() == bean.STATUS) {
            bean.STATE = state.toInt()
            bean.STATUS = status.toInt()
        } else {
            mData.remove(bean)
        }

        notifyDataSetChanged()
    }

    /**
     * For unit "¥", price 12.5, integral 30 and connect "+", "12.50" splits into "12" and "50",
     * giving "¥" at 14, "12" at 24 bold, ".50" at 16, "+" at 16 and "30" at 16.
     */
    private fun getPriceText(unit:String?,price:Double?, integral:Int?, connect:String?):SpannableStringBuilder{
        val df = DecimalFormat("0.00")
        var list = listOf<String>()
        var isInt=true
        if (price!=null){
            isInt=false
            list=df.format(price).split(".")
        }

        return SpanUtils().append(unit?:"").setFontSize(14,true)
                .append(if (list.size >= 1) list[0] else "").setFontSize(24,true).setBold()
                .append(if (list.size >= 2) ".${list[1]}" else "").setFontSize(16,true)

                .append(connect?:"").setFontSize(16,true)
                .append("${integral?.toString()?:""}").setFontSize(if (price==null) 24 else 16,true).let {
                    if (isInt)
                        it.setBold()
                    else
                        it
        }.create()
    }

    companion object {
        val TYPE_HOME = 1
        val TYPE_LIST = 2
    }

}
