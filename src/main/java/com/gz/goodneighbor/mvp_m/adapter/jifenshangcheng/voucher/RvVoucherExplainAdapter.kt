/*
 * Binds each voucher explanation row, with the NAME as title and the LIST entries joined one per
 * line into the content text.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherExplainBean

/*
   func:代金券说明列表适配器
*/
class RvVoucherExplainAdapter(res: Int, mOurData: MutableList<VoucherExplainBean>) :
    BaseQuickAdapter<VoucherExplainBean, BaseViewHolder>(res, mOurData) {


    override fun convert(helper: BaseViewHolder?, item: VoucherExplainBean?) {
        helper?.setText(R.id.tv_voucher_explain_item_title, item?.NAME ?: "暂无")
        val buffer = StringBuffer()
        val sizeContent = item?.LIST?.size ?: 0
        // Numbering is added only with two or more entries: contents A and B give 1、A and 2、B on
        // separate lines, while a single entry A stays plain A, and a null or empty list leaves
        // the content blank.
        var isSeveral = (sizeContent > 1)//是否不止一条说明
        val list = item?.LIST
        if (list != null) {
            for ((index, e) in list.withIndex()) {
                if (index != 0) {
                    buffer.append("\n")
                }
                if (isSeveral) {
                    buffer.append("${index + 1}、")
                }

                val content = e.CONTENT ?: "暂无"
                buffer.append(content)
            }
        }
        helper?.setText(R.id.tv_voucher_explain_item_content, buffer.toString())
    }


}
