/*
 * Binds each TicketBean into one row of a ticket list, filling its name, subtitle, value and a
 * CARDTYPE-based unit and sign, then styling the row by mType and, for usable lists, by the
 * ticket's STATUS. The caller sets mType before rows are bound. It chooses between the usable
 * layout, where STATUS decides the state label, the use button and the text colors, and the
 * disabled layout, where every row is greyed and shows its date range. mCurrentTicketId marks the
 * chosen ticket, and convert compares it with each row's ID to switch the use button's text and
 * selected state, so changing it only shows after the rows are rebound. Taps on the use button and
 * the rule view are registered as child clicks, so they reach the adapter's child-click listener.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.card

import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * Adapter for BaseQuickAdapter with a single item layout, passed in as res, that every row
 * inflates.
 */
class RvTicketAdapter : BaseQuickAdapter<TicketBean, BaseViewHolder> {


    /**
     * Read on every bind, so switching between TYPE_USABLE and TYPE_DISABLE needs a refresh to
     * restyle rows that are already on screen.
     */
    var mType = TYPE_USABLE

    //当前被点击选中紧挨着使用的票卷ID
    var mCurrentTicketId: String? = null

    /**
     * The list passed in becomes the adapter's data.
     */
    constructor(res: Int, mourData: MutableList<TicketBean>) : super(res, mourData)

    /**
     * Rows are recycled, so each branch below sets visibility and colors again rather than relying
     * on the defaults from the layout.
     */
    override fun convert(helper: BaseViewHolder?, item: TicketBean?) {
        // Null fields fall back: a missing NAME or SUBTITLE shows "暂无" and a missing VOUCHERVALUE
        // shows 0. A CARDTYPE of "1" gets the discount unit and "折". Any other value, including
        // null, gets the voucher unit and the yuan string, e.g. "0" and "7" both render as 抵用券
        // with the yuan sign.
        helper
                ?.setText(R.id.tv_ticket_item_func, item?.NAME ?: "暂无")
                ?.setText(R.id.tv_ticket_item_desc, item?.SUBTITLE ?: "暂无")
                ?.setText(R.id.tv_ticket_item_money, (item?.VOUCHERVALUE ?: 0).toString())
                ?.setText(R.id.tv_ticket_item_unit,
                        when (item?.CARDTYPE) {
                            "0" -> "抵用券"
                            "1" -> "折扣券"
                            else -> "抵用券"
                        })
                ?.setText(R.id.tv_ticket_item_sign,
                        when (item?.CARDTYPE) {
                            "0" -> mContext.resources.getString(R.string.yuan)
                            "1" -> "折"
                            else -> mContext.resources.getString(R.string.yuan)
                        })
                ?.addOnClickListener(R.id.rtv_ticket_list_item_use)
                ?.addOnClickListener(R.id.view_ticket_list_item_to_rule)
        // Looked up once so each status branch below can restyle the same views; the nullable
        // types let every later call stay null-safe.
        val tvState = helper?.getView<TextView?>(R.id.tv_ticket_item_state)
        val rtvUse = helper?.getView<RadiusTextView?>(R.id.rtv_ticket_list_item_use)
        val tvUnit = helper?.getView<TextView?>(R.id.tv_ticket_item_unit)
        val tvMoney = helper?.getView<AppCompatTextView?>(R.id.tv_ticket_item_money)
        val tvSign = helper?.getView<TextView?>(R.id.tv_ticket_item_sign)
        val tvTimeRange = helper?.getView<TextView?>(R.id.tv_ticket_item_time_range)

        if (mType == TYPE_USABLE) {
            // Plain equality, so when no ticket is chosen and this item or its ID is null, the row
            // still shows "取消使用" as selected.
            if (mCurrentTicketId == item?.ID) {
                rtvUse?.setText("取消使用")
                rtvUse?.isSelected = true
            } else {
                rtvUse?.setText("立即使用")
                rtvUse?.isSelected = false
            }
            // STATUS picks the row state: 0, 2, 3 and 5 show a grey state label and hide the use
            // button, 1 shows the button, and 4 hides both.
            when (item?.STATUS) {
                0 -> {
                    helper?.setText(R.id.tv_ticket_item_state, "未激活")
                    tvState?.visibility = View.VISIBLE
                    rtvUse?.visibility = View.GONE
                    tvUnit?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvSign?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvMoney?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvTimeRange?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvTimeRange?.setText("${item?.STARTTIME ?: ""}~${item?.ENDTIME ?: ""}")
                }
                // The only status that makes the use button visible and enabled, and it shows days
                // left instead of a date range; e.g. REMAINING_DAYS 3 gives "还剩3天到期".
                1 -> {
                    rtvUse?.visibility = View.VISIBLE
                    rtvUse?.isEnabled = true
                    // a missing day count is shown as "0 days left", not as "expires today"
                    val day = item?.REMAINING_DAYS
                    tvTimeRange?.text = if (day == 0) "今天到期" else "还剩${day ?: 0}天到期"

                    tvUnit?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    tvTimeRange?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    tvSign?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    tvMoney?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    tvState?.visibility = View.GONE
                }
                2 -> {
                    tvUnit?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvSign?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvMoney?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvTimeRange?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvTimeRange?.text = "${item?.STARTTIME ?: ""}~${item?.ENDTIME ?: ""}"
                    helper?.setText(R.id.tv_ticket_item_state, "已锁定")
                    tvState?.visibility = View.VISIBLE
                    rtvUse?.visibility = View.GONE
                }
                3 -> {
                    tvTimeRange?.text = "${item?.STARTTIME ?: ""}~${item?.ENDTIME ?: ""}"
                    helper?.setText(R.id.tv_ticket_item_state, "已使用")
                    tvUnit?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvSign?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvMoney?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvTimeRange?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvState?.visibility = View.VISIBLE
                    rtvUse?.visibility = View.GONE
                }
                // Keeps the main color like status 1 but shows neither the state label nor the
                // button, so the row has no action.
                4 -> {
                    tvTimeRange?.text = "${item?.STARTTIME ?: ""}~${item?.ENDTIME ?: ""}"

                    tvUnit?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    tvSign?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    tvMoney?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    tvTimeRange?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    tvState?.visibility = View.GONE
                    rtvUse?.visibility = View.GONE
                }
                5 -> {
                    tvTimeRange?.text = "${item?.STARTTIME ?: ""}~${item?.ENDTIME ?: ""}"
                    helper?.setText(R.id.tv_ticket_item_state, "已过期")
                    tvUnit?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvSign?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvMoney?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvTimeRange?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvState?.visibility = View.VISIBLE
                    rtvUse?.visibility = View.GONE
                }
                else -> {
                    // The unknown-status branch shows the date range, hides the label and button,
                    // and greys the unit, sign and money.
                    helper?.setText(R.id.tv_ticket_item_time_range, "${item?.STARTTIME ?: ""}~${item?.ENDTIME ?: ""}")
                    helper?.setText(R.id.tv_ticket_item_time_range, "${item?.STARTTIME ?: ""}~${item?.ENDTIME ?: ""}")
                    tvState?.visibility = View.GONE
                    rtvUse?.visibility = View.GONE
                    tvUnit?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvSign?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                    tvMoney?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                }
            }

        } else if (mType == TYPE_DISABLE) {
            // Disabled lists ignore STATUS and mCurrentTicketId: every row gets its date range in
            // grey, with no state label and no use button.
            tvTimeRange?.text = "${item?.STARTTIME ?: ""}~${item?.ENDTIME ?: ""}"
            tvTimeRange?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
            tvState?.visibility = View.GONE
            rtvUse?.visibility = View.GONE
            tvUnit?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
            tvSign?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
            tvMoney?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
        }

    }

    /**
     * mType values; any other value skips both styling branches, so only the fields set by the
     * first chain are updated.
     */
    companion object {
        val TYPE_USABLE = 1
        val TYPE_DISABLE = 2
    }

}
