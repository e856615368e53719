/*
 * Renders points records in one of two modes chosen by mTag. In one mode, spent records are marked
 * 支; in the other, received records are marked 收 or, depending on STATUS, with a person or team
 * icon. Each row has a root plus two alternate layouts, clRoot1 and clRoot2, which repeat the
 * title, date and count; DETAIL decides whether tapping the root swaps between them. The open
 * state is kept on each bean's isOpen, so it survives view recycling, and a toggle re-binds the
 * row through notifyItemChanged. Tapping the phone number opens a call dialog for the record's
 * MOBILE.
 */
package com.gz.goodneighbor.mvp_m.adapter.myStore

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.store.IntegralBean
import com.gz.goodneighbor.mvp_v.find.integralRecord.IntegralRecordFragment
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.widget.dialog.CallDialog

class RvIntegralRecordAdapter(res: Int, mData: List<IntegralBean>) : BaseQuickAdapter<IntegralBean, BaseViewHolder>(res, mData) {

    /**
     * Read on every bind, so after changing it the whole list must be refreshed to switch the
     * markers.
     */
    var mTag = IntegralRecordFragment.TAG_USED

    companion object {
        val IMG_USER = R.drawable.ic_person_red

        val IMG_TEAM = R.drawable.ic_team_red
    }

    override fun convert(helper: BaseViewHolder, item: IntegralBean) {
        val tvType = helper.getView<TextView>(R.id.tv_integral_record_type)
        val tvType1 = helper.getView<TextView>(R.id.tv_integral_record_type1)
        val ivType = helper.getView<ImageView>(R.id.iv_integral_record_type)
        val ivType1 = helper.getView<ImageView>(R.id.iv_integral_record_type1)
        val clRoot = helper.getView<ConstraintLayout>(R.id.cl_integral_record_root)
        val clRoot1 = helper.getView<ConstraintLayout>(R.id.cl_integral_record_root1)
        val clRoot2 = helper.getView<ConstraintLayout>(R.id.cl_integral_record_root2)
        // Each branch sets the visibility of both text and icon markers explicitly, because a
        // recycled view may still hold the other state; an mTag outside the two tags changes
        // nothing here.
        when (mTag) {
            IntegralRecordFragment.TAG_USED -> {
                tvType.text = "支"
                tvType1.text = "支"
                tvType.visibility = View.VISIBLE
                tvType1.visibility = View.VISIBLE
                ivType.visibility = View.GONE
                ivType1.visibility = View.GONE
            }
            IntegralRecordFragment.TAG_NOT_USE -> {
                tvType.text = "收"
                tvType1.text = "收"
                // Status "0" keeps the 收 text, while "10" and "20" replace it with the user or
                // team icon; any other value sets only the text.
                when (item.STATUS) {
                    "0" -> {
                        tvType.visibility = View.VISIBLE
                        tvType1.visibility = View.VISIBLE
                        ivType.visibility = View.GONE
                        ivType1.visibility = View.GONE
                    }
                    "10" -> {
                        ivType.setImageResource(IMG_USER)
                        ivType1.setImageResource(IMG_USER)
                        tvType.visibility = View.GONE
                        tvType1.visibility = View.GONE
                        ivType.visibility = View.VISIBLE
                        ivType1.visibility = View.VISIBLE
                    }
                    "20" -> {
                        ivType.setImageResource(IMG_TEAM)
                        ivType1.setImageResource(IMG_TEAM)
                        tvType.visibility = View.GONE
                        tvType1.visibility = View.GONE
                        ivType.visibility = View.VISIBLE
                        ivType1.visibility = View.VISIBLE
                    }
                }
            }
        }
        // DETAIL "1" makes the row expandable and "0" keeps it collapsed; other values leave the
        // layouts and the listener as they were.
        when (item.DETAIL) {
            "1" -> {
                hasDetail(item,clRoot1,clRoot2,clRoot,helper)
            }
            "0" -> {
                noDetail(clRoot1,clRoot2,clRoot)
            }
        }
        helper.setText(R.id.tv_integral_record_title, item.TITLE ?: "").setText(R.id.tv_integral_record_title1, item.TITLE
                ?: "").setText(R.id.tv_integral_record_date, item.CREATE_DATE).setText(R.id.tv_integral_record_date1, item.CREATE_DATE)
                .setText(R.id.tv_integral_record_count, item.INTEGRAL ?: "")
                .setText(R.id.tv_integral_record_count1, item.INTEGRAL ?: "")
                .setText(R.id.tv_integral_record_name, item.NAME ?: "")
                .setText(R.id.tv_inegral_record_phone, item.MOBILE ?: "")
                .setText(R.id.tv_integral_record_price,getPriceText(item.TOTAL,true))

        // A new listener is set on every bind and captures this item's MOBILE; a null number opens
        // the dialog with an empty string.
        helper.getView<TextView>(R.id.tv_inegral_record_phone).setOnClickListener {
            CallDialog(item.MOBILE ?: "", mContext).showDialog("客户电话")
        }
    }

    private fun hasDetail(item: IntegralBean,clRoot1:ConstraintLayout,clRoot2:ConstraintLayout,clRoot:ConstraintLayout,helper: BaseViewHolder) {
        // When isOpen is true, clRoot2 is shown and clRoot1 hidden; when false, the reverse.
        if(item.isOpen){
            clRoot1.visibility = View.GONE
            clRoot2.visibility = View.VISIBLE
        }else{
            clRoot1.visibility = View.VISIBLE
            clRoot2.visibility = View.GONE
        }
        clRoot.setOnClickListener {
            item.isOpen = !item.isOpen
            // layoutPosition is read at click time, so it stays correct after the list shifts, and
            // the re-bind applies the flipped isOpen.
            notifyItemChanged(helper.layoutPosition)
        }
    }

    /**
     * Always shows clRoot1 and hides clRoot2, the same as a closed row in hasDetail.
     */
    private fun noDetail(clRoot1:ConstraintLayout,clRoot2:ConstraintLayout,clRoot:ConstraintLayout) {
        clRoot1.visibility = View.VISIBLE
        clRoot2.visibility = View.GONE
        // Replaces any expand listener left from a recycled view
        clRoot.setOnClickListener {
        }
    }
}
