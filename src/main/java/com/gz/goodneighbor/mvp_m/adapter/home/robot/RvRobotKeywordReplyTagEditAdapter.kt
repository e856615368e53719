/*
 * Binds keyword tags in two modes. TYPE_NORMAL items show a delete control, and the TYPE_ADD item
 * works as an add button. Taps go to adapterListener, not to the adapter's child-click mechanism.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordBean

class RvRobotKeywordReplyTagEditAdapter(res: Int, mOurData: MutableList<RobotKeywordBean>) : BaseQuickAdapter<RobotKeywordBean, BaseViewHolder>(res, mOurData) {

    /**
     * This is null until the host assigns it, and taps made before that do nothing.
     */
    var adapterListener: RvRobotKeywordReplyTagEditAdapter.OnAdapterListener? = null

    override fun convert(helper: BaseViewHolder?, item: RobotKeywordBean?) {
        helper?.setText(R.id.rtv_rkrt_text, item?.str ?: "")
        val deleteView = helper?.getView<View>(R.id.view_rkrt_delete)
        val text = helper?.getView<View>(R.id.rtv_rkrt_text)
        // Any other type, including null, sets no visibility or listeners, so the row keeps
        // whatever its recycled view had.
        when (item?.type) {
            RobotKeywordBean.TYPE_NORMAL -> {
                helper?.setVisible(R.id.iv_rkrt_delete, true)
                helper?.setVisible(R.id.view_rkrt_delete, true)
                // layoutPosition is read when the tap happens, not at bind time, so it stays
                // correct after items above are removed.
                deleteView?.setOnClickListener { adapterListener?.onDelete(helper?.layoutPosition ?: 0) }
                // This empty listener replaces the add listener left from earlier use of a
                // recycled view, so a normal tag can't trigger onAdd.
                text?.setOnClickListener { }
            }
            RobotKeywordBean.TYPE_ADD -> {
                helper?.setVisible(R.id.iv_rkrt_delete, false)
                helper?.setVisible(R.id.view_rkrt_delete, false)
                // This clears the delete listener left from a recycled view, so hidden delete
                // controls can't call onDelete.
                deleteView?.setOnClickListener { }
                text?.setOnClickListener { adapterListener?.onAdd() }
            }
        }
    }

    interface OnAdapterListener {
        fun onDelete(position: Int)
        fun onAdd()
    }
}
