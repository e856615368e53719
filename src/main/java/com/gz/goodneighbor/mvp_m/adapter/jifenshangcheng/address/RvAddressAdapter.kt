/*
 * Binds each AddressBean into an address-list row: it shows or hides the edit and delete controls,
 * an optional section header, the joined address, the consignee and phone, and a default-status
 * label. The row's click state and selection depend on mType and mCurrentAddressId. Callers set
 * both on the adapter, and convert reads them on every bind, so a change only shows on rows bound
 * after it. Taps on the edit, delete and content areas are registered as child clicks, so the
 * hosting screen handles them through the base adapter's child-click callback.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.address

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.AddressBean
import com.gz.goodneighbor.mvp_v.mall.address.AddressManagerActivity

class RvAddressAdapter(res: Int, var mData: List<AddressBean>) : BaseQuickAdapter<AddressBean, BaseViewHolder>(res, mData) {

    /**
     * Picks which of the two row modes convert applies. For any other value, the content area's
     * clickable and selected state and the label's visibility are left as a recycled view last had
     * them.
     */
    var mType = AddressManagerActivity.TYPE_MANAGER
    /**
     * Read only in TYPE_SELECTED mode. The row whose ID equals this value is drawn selected.
     */
    var mCurrentAddressId: String? = null

    override fun convert(helper: BaseViewHolder, item: AddressBean) {

        val tvHead = helper.getView<TextView>(R.id.tv_address_item_head)
        val clContent = helper.getView<ConstraintLayout>(R.id.cl_address_item_content)

        // Both branches set visibility explicitly, so a recycled holder never keeps a previous
        // row's edit and delete state.
        if (item.ISSYS == 1) {
            helper.setVisible(R.id.tv_address_item_edit, false);
            helper.setVisible(R.id.tv_address_item_delete, false);
        } else {
            helper.setVisible(R.id.tv_address_item_edit, true);
            helper.setVisible(R.id.tv_address_item_delete, true);
        }

        if (item.needShowHead) {
            tvHead.visibility = View.VISIBLE
            tvHead.text = item.headTitle
        } else {
            tvHead.visibility = View.GONE
        }

        // Missing parts become empty strings and the parts are joined with no separator. For
        // example, PROVICE "A", CITY null, COUNTRY "C" and ADDNAME "D" give "ACD".
        val address = StringBuilder().apply {
            append(item.PROVICE ?: "")
            append(item.CITY ?: "")
            append(item.COUNTRY ?: "")
            append(item.ADDNAME ?: "")
        }.toString()

        helper.setText(R.id.tv_address_item_name, "收货人：" + (item.CONSIGNEE ?: "未知"))
                .setText(R.id.tv_address_item_phone, item.CONSIGNEEMOBILE ?: "未知")
                .setText(R.id.tv_address_item_address, "收货地址：" + address)
                .addOnClickListener(R.id.tv_address_item_edit)
                .addOnClickListener(R.id.tv_address_item_delete)
                .addOnClickListener(R.id.cl_address_item_content)

        // ISDEFAULT 1 wins over ISSYS, so a row with both flags at 1 shows the default label. The
        // label is unselected only for a plain row that is not the default.
        val tvDefault = helper.getView<TextView>(R.id.tv_address_item_default)
        if (item.ISDEFAULT != 1) {
            if (item.ISSYS == 1) {
                tvDefault.text = "系统收货地址"
                tvDefault.isSelected = true
            } else {
                tvDefault.text = "设为默认地址"
                tvDefault.isSelected = false
            }
        } else {
            tvDefault.text = "默认地址"
            tvDefault.isSelected = true
        }


        if (mType == AddressManagerActivity.TYPE_MANAGER) {
            // System rows (ISSYS 1) are made non-clickable. This runs after the click listener was
            // attached above, so this value is the one that holds.
            clContent.isClickable = item.ISSYS != 1
            clContent.isSelected = item.ISDEFAULT == 1
            tvDefault.visibility = View.VISIBLE
        } else if (mType == AddressManagerActivity.TYPE_SELECTED) {
            // In selection mode, the highlight follows the caller's current address rather than
            // the default flag.
            clContent.isSelected = item.ID == mCurrentAddressId
            if (item.ISSYS != 1 && item.ISDEFAULT != 1) {
                // INVISIBLE, unlike GONE, keeps the label's space in the layout.
                tvDefault.visibility = View.INVISIBLE
            } else {
                tvDefault.visibility = View.VISIBLE
            }
        }


    }
}
