/*
 * Binds purchase-record rows. The total shows a whole yuanbao count when PAYTYPE is 1 and a
 * two-decimal cash amount otherwise. The creation time is shown without its year, and tapping the
 * phone number opens a call dialog.
 */
package com.gz.goodneighbor.mvp_m.adapter.myStore

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.store.PurchaseRecordBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog
import java.text.DecimalFormat
import java.text.SimpleDateFormat

class RvPurchaseRecordAdapter(res: Int, var mData: List<PurchaseRecordBean>)
    : BaseQuickAdapter<PurchaseRecordBean, BaseViewHolder>(res, mData) {

    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    val df = DecimalFormat("0.00")
    val dataSdf = SimpleDateFormat("MM-dd HH:mm:ss")
    override fun convert(helper: BaseViewHolder, item: PurchaseRecordBean) {
        helper.setText(R.id.tv_purchase_record_item_price,
                "合计：${if (item.PAYTYPE==1) "${item.TOTALINTEGRAL?.toInt()?:0}元宝" else "¥${df.format(item.TOTAL?:0)}"}")
        ImageLoader.loadCircle(mContext,item.CUPIC,helper.getView(R.id.iv_purchase_record_item_img),R.drawable.no_data_header)

        // parse throws ParseException unless CREATE_DATE matches "yyyy-MM-dd HH:mm:ss". dataSdf
        // then formats the result as "MM-dd HH:mm:ss".
        val date = sdf.parse(item.CREATE_DATE)
        helper.setText(R.id.tv_purchase_record_item_time, dataSdf.format(date)?: "")
                .setText(R.id.tv_purchase_record_item_name, item.NICKNAME?:"无")
                .setText(R.id.tv_purchase_record_item_phone, item.MOBILE?:"无")
        // The listener is set again on every bind, so it always dials the number of the row that
        // is currently bound.
        helper.getView<TextView>(R.id.tv_purchase_record_item_phone)?.setOnClickListener {
            CallDialog(item.MOBILE?:"",mContext).showDialog("客户电话")
        }

    }


}
