/*
 * Binds one editable name and ID-number row per IdCardBean on the order confirmation form, and
 * writes each keystroke back into the adapter's data list so the beans always hold what was typed.
 * Each bind fills both fields from the bean and removes the watchers left on a recycled row. It
 * then attaches fresh watchers and stores them as view tags, so the next bind can find and remove
 * them.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.IdCardBean

/**
 * 填写确认订单-填写身份证
 */
class RvIdCardEditAdapter(
    res: Int,
    var mOurData:MutableList<IdCardBean>
) : BaseQuickAdapter<IdCardBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: IdCardBean?) {
        val tv_name: EditText? = helper?.getView(R.id.et_affirm_order_ic_card_item_name)
        val tv_idcard: EditText? = helper?.getView(R.id.et_affirm_order_ic_card_item_num)
        tv_name?.setText(item?.idName?:"")
        tv_idcard?.setText(item?.idNumber?:"")
        //自定义TextWatcher
        val nameWatcher:TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int,
                                           arg3: Int) {
            }

            override fun onTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int,
                                       arg3: Int) {
                // Writes the whole current text into idName of the bean at the row's layout
                // position at typing time, not the position at bind time. A null holder falls back
                // to row 0, and null text becomes an empty string.
                with(mData[helper?.layoutPosition?:0]){idName= arg0?.toString()?:""}
            }

            override fun afterTextChanged(arg0: Editable?) {
            }
        }
        val idCardWatcher:TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int,
                                           arg3: Int) {
            }

            override fun onTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int,
                                       arg3: Int) {
                // Same write-back as the name watcher, but into idNumber.
                with(mData[helper?.layoutPosition?:0]){idNumber= arg0?.toString()?:""}
            }

            override fun afterTextChanged(arg0: Editable?) {
            }
        }
        (tv_name?.getTag(R.id.et_affirm_order_ic_card_item_name) as? TextWatcher)?.let { tv_name.removeTextChangedListener(it) }
        (tv_idcard?.getTag(R.id.et_affirm_order_ic_card_item_num) as? TextWatcher)?.let { tv_idcard.removeTextChangedListener(it) }
        // The tags set below are keyed by each field's view id, so rebinding a recycled row
        // removes the previous watchers before these are added. Without that, one EditText would
        // collect watchers from several binds, all writing to the list.
        tv_name?.addTextChangedListener(nameWatcher)
        tv_idcard?.addTextChangedListener(idCardWatcher)
        tv_name?.setTag(R.id.et_affirm_order_ic_card_item_name, nameWatcher)
        tv_idcard?.setTag(R.id.et_affirm_order_ic_card_item_num, idCardWatcher)
    }

}
