/*
 * Shows the usage rules of one ticket that the launching Intent passes in. The ticket arrives as a
 * Parcelable extra under "ticket_bean" in initVariables, and loadData passes it straight to
 * showTicketRule. showTicketRule fills the two rule text blocks and a ticket header, choosing the
 * type label, unit, date text, colors and state label from CARDTYPE and STATUS. The layout holds
 * both a ticket header and a card header, and showTicketRule and showCardRule each show one and
 * hide the other.
 */
package com.gz.goodneighbor.mvp_v.mine.card

import android.graphics.Color
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.my.card.CardRuleBean
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_p.contract.mine.card.CardRuleContract
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardRulePresenter

/**
 * Acts as the View side of CardRuleContract, with the injected CardRulePresenter attached to it in
 * initPresenter.
 */
class CardRuleActivity : BaseInjectActivity<CardRulePresenter>(), CardRuleContract.View {

    /**
     * Holds the ticket read from the Intent, and stays null when the extra is absent, which
     * loadData does not tolerate.
     */
    var mTicketBean: TicketBean? = null


    override fun getMLayoutId(): Int {
        return R.layout.activity_card_rule
    }

    override fun initInject() {
        super.initInject()

        // Fills mPresenter through the activity component, and initPresenter dereferences
        // mPresenter, so this injection has to happen before it.
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()

        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()

        // getParcelableExtra returns null when the launching Intent carries nothing under this
        // key.
        mTicketBean = intent.getParcelableExtra("ticket_bean")
    }

    override fun initWidget() {
        super.initWidget()

        setPageTitle("使用规则详情")
    }

    override fun loadData() {
        super.loadData()

        // The !! throws NullPointerException if no ticket was found, so this call must come after
        // initVariables and every caller must put the extra on the Intent.
        showTicketRule(mTicketBean!!)
    }

    override fun showTicketRule(bean: TicketBean) {
        // The rule texts are copied as they are; a null value leaves the TextView empty.
        findViewById<TextView>(R.id.tv_card_rule_item1_content).text = bean.INTRODUCE

        findViewById<TextView>(R.id.tv_card_rule_item2_content).text = bean.NEEDING_ATTENTION

        // Hides the card header and shows the ticket header, so only the ticket layout is visible
        // on this path.
        findViewById<CardView>(R.id.cv_card_rule_card_head).visibility = View.GONE
        findViewById<CardView>(R.id.cv_card_rule_ticket_head).visibility = View.VISIBLE

        // A missing name or subtitle falls back to the placeholder "暂无" instead of showing
        // nothing.
        findViewById<TextView>(R.id.tv_ticket_list_item_title).text = "${bean.NAME ?: "暂无"}"
        findViewById<TextView>(R.id.tv_ticket_list_item_rule).text = "${bean.SUBTITLE ?: "暂无"}"
        // A null VOUCHERVALUE shows 0, while a value of 20 shows "20".
        findViewById<AppCompatTextView>(R.id.tv_ticket_list_item_money).text = "${bean.VOUCHERVALUE ?: 0}"
        // Only CARDTYPE "1" gets the discount label; "0", null and any other value fall back to
        // the voucher label, so unknown types look like vouchers.
        findViewById<TextView>(R.id.tv_ticket_list_item_type).text = when (bean.CARDTYPE) {
            "0" -> {
                "抵用券"
            }
            "1" -> {
                "折扣券"
            }
            else -> {
                "抵用券"
            }
        }
        // The unit follows the same CARDTYPE split: a discount ticket with value 8 reads as 8
        // followed by 折, while every other type uses the yuan string resource.
        findViewById<TextView>(R.id.tv_ticket_list_item_unit).text = when (bean.CARDTYPE) {
            "0" -> {
                mContext.resources.getString(R.string.yuan)
            }
            "1" -> {
                "折"
            }
            else -> {
                mContext.resources.getString(R.string.yuan)
            }
        }

        // 卡券状态
        when (bean.STATUS) {
            // Status 0, status 2 and the else branch render the same way: a plain start-to-end
            // range with any null end shown as empty, hint grey text, and the state label hidden.
            0 -> {
                findViewById<TextView>(R.id.tv_ticket_list_item_date).text = "${bean.STARTTIME ?: ""}至${bean.ENDTIME ?: ""}"
                findViewById<TextView>(R.id.tv_ticket_list_item_date).setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))

                // 状态显示
                findViewById<TextView>(R.id.tv_ticket_list_item_state)?.visibility = View.GONE

                // 类型显示
                findViewById<TextView>(R.id.tv_ticket_list_item_type)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 金额显示
                findViewById<AppCompatTextView>(R.id.tv_ticket_list_item_money)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 单位显示
                findViewById<TextView>(R.id.tv_ticket_list_item_unit)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
            }

            1 -> {
                // Status 1 replaces the date range with a countdown: REMAINING_DAYS 3 gives
                // "还剩3天到期", and null gives 0 days.
                findViewById<TextView>(R.id.tv_ticket_list_item_date).text = "还剩${bean.REMAINING_DAYS ?: 0}天到期"
                // Statuses 1 and 4 are the only ones drawn in colorMainSecondary; every other
                // status uses colorBlackTextHint for the date, type, amount and unit.
                findViewById<TextView>(R.id.tv_ticket_list_item_date).setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))

                // 状态显示
                findViewById<TextView>(R.id.tv_ticket_list_item_state)?.visibility = View.GONE

                // 类型显示
                findViewById<TextView>(R.id.tv_ticket_list_item_type)?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                // 金额显示
                findViewById<AppCompatTextView>(R.id.tv_ticket_list_item_money)?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                // 单位显示
                findViewById<TextView>(R.id.tv_ticket_list_item_unit)?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
            }

            2 -> {
                findViewById<TextView>(R.id.tv_ticket_list_item_date).text = "${bean.STARTTIME ?: ""}至${bean.ENDTIME ?: ""}"
                findViewById<TextView>(R.id.tv_ticket_list_item_date).setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))

                // 状态显示
                findViewById<TextView>(R.id.tv_ticket_list_item_state)?.visibility = View.GONE

                // 类型显示
                findViewById<TextView>(R.id.tv_ticket_list_item_type)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 金额显示
                findViewById<AppCompatTextView>(R.id.tv_ticket_list_item_money)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 单位显示
                findViewById<TextView>(R.id.tv_ticket_list_item_unit)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
            }

            3 -> {
                // 已使用

                findViewById<TextView>(R.id.tv_ticket_list_item_date).text = "${bean.STARTTIME ?: ""}至${bean.ENDTIME ?: ""}"
                findViewById<TextView>(R.id.tv_ticket_list_item_date).setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))

                // 状态显示
                findViewById<TextView>(R.id.tv_ticket_list_item_state).text = "已使用"
                // Only statuses 3 and 5 show the state label, and each sets its text before making
                // it visible; every other branch hides it, so a later call with another status
                // clears it again.
                findViewById<TextView>(R.id.tv_ticket_list_item_state)?.visibility = View.VISIBLE

                // 类型显示
                findViewById<TextView>(R.id.tv_ticket_list_item_type)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 金额显示
                findViewById<AppCompatTextView>(R.id.tv_ticket_list_item_money)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 单位显示
                findViewById<TextView>(R.id.tv_ticket_list_item_unit)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))

            }

            4 -> {
                // Status 4 puts a "使用期：" prefix before the date range and uses the highlight
                // color, unlike the grey range statuses.
                findViewById<TextView>(R.id.tv_ticket_list_item_date).text = "使用期：${bean.STARTTIME ?: ""}至${bean.ENDTIME ?: ""}"
                findViewById<TextView>(R.id.tv_ticket_list_item_date).setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))

                // 状态显示
                findViewById<TextView>(R.id.tv_ticket_list_item_state)?.visibility = View.GONE

                // 类型显示
                findViewById<TextView>(R.id.tv_ticket_list_item_type)?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                // 金额显示
                findViewById<AppCompatTextView>(R.id.tv_ticket_list_item_money)?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                // 单位显示
                findViewById<TextView>(R.id.tv_ticket_list_item_unit)?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
            }

            5 -> {
                // 已过期
                findViewById<TextView>(R.id.tv_ticket_list_item_date).text = "${bean.STARTTIME ?: ""}至${bean.ENDTIME ?: ""}"
                findViewById<TextView>(R.id.tv_ticket_list_item_date).setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))

                // 状态显示
                findViewById<TextView>(R.id.tv_ticket_list_item_state).text = "已过期"
                // The expired label replaces any earlier text in the shared state view, since the
                // view is reused across statuses.
                findViewById<TextView>(R.id.tv_ticket_list_item_state)?.visibility = View.VISIBLE

                // 类型显示
                findViewById<TextView>(R.id.tv_ticket_list_item_type)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 金额显示
                findViewById<AppCompatTextView>(R.id.tv_ticket_list_item_money)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 单位显示
                findViewById<TextView>(R.id.tv_ticket_list_item_unit)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))

            }

            else -> {
                // Catches any status code outside 0 to 5, including negative values, and renders
                // it like an inactive grey ticket.
                findViewById<TextView>(R.id.tv_ticket_list_item_date).text = "${bean.STARTTIME ?: ""}至${bean.ENDTIME ?: ""}"
                findViewById<TextView>(R.id.tv_ticket_list_item_date).setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))

                // 状态显示
                findViewById<TextView>(R.id.tv_ticket_list_item_state)?.visibility = View.GONE

                // 类型显示
                findViewById<TextView>(R.id.tv_ticket_list_item_type)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 金额显示
                findViewById<AppCompatTextView>(R.id.tv_ticket_list_item_money)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
                // 单位显示
                findViewById<TextView>(R.id.tv_ticket_list_item_unit)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
            }
        }
    }


    override fun showCardRule(bean: CardRuleBean) {
        findViewById<TextView>(R.id.tv_card_rule_item1_content).text = "这是使用须知"
        findViewById<TextView>(R.id.tv_card_rule_item2_content).text = "这是注意事项"

        // Reverses the header toggle done in showTicketRule, so the card header shows and the
        // ticket header is hidden.
        findViewById<CardView>(R.id.cv_card_rule_card_head).visibility = View.VISIBLE
        findViewById<CardView>(R.id.cv_card_rule_ticket_head).visibility = View.GONE

        findViewById<TextView>(R.id.tv_card_list_item_title).text = "这是卡券标题"
        findViewById<TextView>(R.id.tv_card_list_item_date).text = "有效期至：2019-04-21"
        findViewById<ImageView>(R.id.iv_card_list_item_bg)?.setBackgroundColor(Color.BLUE)
    }

}
