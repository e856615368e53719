/*
 * Shows the user's card wallet, with at most two cards and two coupons and a link from each to its
 * full list. loadData and errorClick both make two presenter requests, one for cards and one for
 * coupons. showCards and showTickets each fill their list, refresh its adapter, and switch the
 * empty layout and the title-bar "去领券" menu. Item taps open the rule page, the usage record list,
 * a single good's page or the whole goods list, chosen by the view tapped and the coupon's
 * SCOPETYPE.
 */
package com.gz.goodneighbor.mvp_v.mine.card

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.card.RvCardAdapter
import com.gz.goodneighbor.mvp_m.adapter.my.card.RvTicketAdapter
import com.gz.goodneighbor.mvp_m.bean.my.card.CardBean
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_p.contract.mine.card.CardHomeContract
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardHomePresenter
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodsListActivity
import com.gz.goodneighbor.mvp_v.mall.ticketget.TicketGetActivity
import com.gz.goodneighbor.widget.radius.RadiusTextView

class CardHomeActivity : BaseInjectActivity<CardHomePresenter>(), CardHomeContract.View {

    /**
     * Each adapter is built on its list, and both lists are cleared and refilled in place rather
     * than reassigned, with notifyDataSetChanged after each refill.
     */
    var mCardAdapter: RvCardAdapter? = null
    var mTicketAdapter: RvTicketAdapter? = null
    var mCardDatas = mutableListOf<CardBean>()
    var mTicketDatas = mutableListOf<TicketBean>()

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("卡包")
        mCardAdapter = RvCardAdapter(R.layout.item_card_list, mCardDatas)
        mTicketAdapter = RvTicketAdapter(R.layout.item_ticket_list, mTicketDatas)
        findViewById<RecyclerView>(R.id.rv_card_home_card_list).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_card_home_ticket_list).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_card_home_card_list).adapter = mCardAdapter
        findViewById<RecyclerView>(R.id.rv_card_home_ticket_list).adapter = mTicketAdapter
        // Both "view all" links are handled in onClick below.
        clickViewListener(findViewById<TextView>(R.id.tv_card_home_card_to_all), this)
        clickViewListener(findViewById<TextView>(R.id.tv_card_home_ticket_to_all), this)
        //解决嵌套recyclerView滑动不流畅的问题
        findViewById<RecyclerView>(R.id.rv_card_home_card_list).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_card_home_ticket_list).isNestedScrollingEnabled = false
        //卡券列表点击项
        mCardAdapter?.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.tv_card_list_item_to_rule) {
                val intent = Intent(mContext, CardRuleActivity::class.java)
                intent.putExtra("card_bean", mCardDatas[i])
                openActivity(intent)
            }
        }
        //跳转到卡券使用记录
        mCardAdapter?.setOnItemClickListener { _, _, _ ->
            val intent = Intent(mContext, CardUseRecordListActivity::class.java)
            openActivity(intent)
        }
        //优惠券列表点击项
        mTicketAdapter?.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.rtv_ticket_list_item_use -> {
                    val bean = mTicketDatas[i]
                    // A SCOPETYPE other than 0 or 1 makes the use button do nothing.
                    when (bean.SCOPETYPE) {
                    //单个商品
                        0 -> {
                            val intent = Intent(mContext, GoodDetailsActivity::class.java)
                            // A null GOODSID is sent as an empty string.
                            intent.putExtra("good_id", bean.GOODSID ?: "")
                            openActivity(intent)
                        }
                    //全部商品
                        1 -> {
                            toMallListActivity()
                        }
                    }
                }
                R.id.view_ticket_list_item_to_rule -> {
                    val intent = Intent(mContext, CardRuleActivity::class.java)
                    // Opens the same rule page as a card row, but under the key "ticket_bean"
                    // instead of "card_bean".
                    intent.putExtra("ticket_bean", mTicketDatas[i])
                    openActivity(intent)
                }
            }
        }

        // The button inside the empty layout leads to coupon collection, the same target as the
        // title-bar menu.
        clickViewListener(findViewById<RadiusTextView>(R.id.tv_empty_tip), View.OnClickListener {
            openActivity(TicketGetActivity::class.java)//点击去领券提示
        })
    }


    private fun toMallListActivity() {
        // The goods list opens on its top-level menu with fixed extras, so the title and menu do
        // not depend on any coupon.
        val intent = Intent(mContext, GoodsListActivity::class.java)
        intent.putExtra("title", "全部")
        intent.putExtra("leave", "1")
        intent.putExtra("menu_id", "1")
        intent.putExtra("type_title", "全部")
        intent.putExtra("type", GoodsListActivity.TYPE_BIG_MENU)
        startActivity(intent)
    }

    override fun loadData() {
        super.loadData()
        // Cards are requested before coupons, but only showTickets can make the empty layout
        // visible.
        mPresenter.getCards()
        mPresenter.getTickets()
    }

    override fun errorClick() {
        // A retry always repeats both requests.
        mPresenter.getCards()
        mPresenter.getTickets()
    }


    override fun showCards(list: List<CardBean>) {//只显示俩个
        // With 5 cards, subList(0, 2) keeps the first two, and addAll copies them into mCardDatas;
        // with 0, 1 or 2 cards the list is used as it is.
        val list = if (list.size > 2) list.subList(0, 2) else list
        mCardDatas.clear()
        mCardDatas.addAll(list)
        mCardAdapter?.notifyDataSetChanged()
        // showCards can only hide the empty layout and show the menu; an empty card list leaves
        // both as they were.
        if (mCardDatas.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.GONE
            mTitleBarManager?.showRightMenu("去领券", null, View.OnClickListener {
                openActivity(TicketGetActivity::class.java)
            })
        }
    }

    override fun showTickets(list: List<TicketBean>) {//只显示俩个
        // The same cap of two applies to coupons.
        val list = if (list.size > 2) list.subList(0, 2) else list
        mTicketDatas.clear()
        mTicketDatas.addAll(list)
        mTicketAdapter?.notifyDataSetChanged()
        // The full empty check runs when tickets arrive. It sees whatever cards have been loaded
        // by that moment; showCards hides the empty layout once cards are listed.
        if (mTicketDatas.isEmpty() && mCardDatas.isEmpty()) {//俩种都为空
            mTitleBarManager?.hideRightMenu()
            findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.VISIBLE
        } else {
            // Reached when either list has items, so the empty layout can be hidden here even when
            // no coupons arrived.
            findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.GONE
            mTitleBarManager?.showRightMenu("去领券", null, View.OnClickListener {
                openActivity(TicketGetActivity::class.java)
            })
        }
    }

    override fun showTicketsSum(count: String) {
        // The count string is shown as given, so "5" shows as "查看全部(5)".
        findViewById<TextView>(R.id.tv_card_home_ticket_to_all).text = "查看全部($count)"
    }

    override fun onClick(v: View?) {
        // The base handler runs before the ids are checked.
        super.onClick(v)
        when (v?.id) {
            R.id.tv_card_home_card_to_all -> {//查看全部卡券列表
                val intent = Intent(mContext, CardListActivity::class.java)
                // Both lists open in their TYPE_NORMAL mode.
                intent.putExtra("type", CardListActivity.TYPE_NORMAL)
                openActivity(intent)
            }
            R.id.tv_card_home_ticket_to_all -> {//查看全部优惠券列表
                val intent = Intent(mContext, TicketListActivity::class.java)
                intent.putExtra("type", TicketListActivity.TYPE_NORMAL)
                openActivity(intent)
            }
        }
    }

    override fun getMLayoutId() = R.layout.activity_card_home
}
