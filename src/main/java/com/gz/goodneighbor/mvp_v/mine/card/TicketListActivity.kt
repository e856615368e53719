/*
 * Shows a paged list of tickets, either usable or expired, chosen by the "status" extra that
 * initVariables reads into mStatus. initWidget sets the title and empty message for that status.
 * In normal mode it also adds a right menu that opens this same activity in TYPE_LOSE mode. Each
 * page request passes mPageNumber and mStatus to the presenter, which returns rows through
 * showTickets. Child clicks on a row either send the user to shop for the ticket or open its rule
 * page.
 */
package com.gz.goodneighbor.mvp_v.mine.card

import android.content.Intent
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.my.card.RvTicketAdapter
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_p.contract.mine.card.TicketListContract
import com.gz.goodneighbor.mvp_p.presenter.mine.card.TicketListPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodsListActivity

class TicketListActivity : BaseRecyclerActivity<TicketListPresenter, TicketBean>(), TicketListContract.View {

    override var mEmptyImgRes: Int = R.drawable.mine_zanwuquan
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    /**
     * Defaults to TYPE_NORMAL when the "status" extra is absent. The value is also sent to the
     * presenter as the query status.
     */
    var mStatus: Int = TYPE_NORMAL

    override fun initVariables() {
        super.initVariables()
        mStatus = intent.getIntExtra("status", TYPE_NORMAL)
    }

    override fun initWidget() {
        super.initWidget()
        when (mStatus) {
            TYPE_NORMAL -> {
                setPageTitle("券")
                showRightMenu("失效券", null, View.OnClickListener {
                    var intent = Intent(mContext, TicketListActivity::class.java)
                    intent.putExtra("status", TYPE_LOSE)
                    openActivity(intent)
                })
                (mTitleBarManager?.getRightMenu() as TextView).setTextColor(mContext.resources.getColor(R.color.colorBlueIntegralConversion))
                mEmptyMsg = "暂时没有可用的券"
            }
            TYPE_LOSE -> {
                setPageTitle("失效券")
                mEmptyMsg = "暂时没有失效的券"
            }
        }
        mTitlebar?.setLineVisible(true)
    }

    override fun showTickets(list: List<TicketBean>) {
        showDataList(list)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvTicketAdapter(R.layout.item_ticket_list, mData)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)

        (mAdapter as RvTicketAdapter)?.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.rtv_ticket_list_item_use -> {
                    val ticketBean = mData.get(position)
                    // SCOPETYPE 0 opens the single goods detail page, using GOODSID or an empty id
                    // when it is null. 1 opens the full goods list. Any other value does nothing.
                    when (ticketBean.SCOPETYPE) {
                        0 -> {
                            val intent = Intent(mContext, GoodDetailsActivity::class.java)
                            intent.putExtra("good_id", ticketBean.GOODSID ?: "")
                            openActivity(intent)
                        }
                        1 -> {
                            toMallListActivity()

                        }
                    }
                }
                R.id.view_ticket_list_item_to_rule -> {
                    var intent = Intent(mContext, CardRuleActivity::class.java)
                    // Needs TicketBean to be Parcelable; otherwise this cast throws
                    // ClassCastException.
                    intent.putExtra("ticket_bean", mData.get(position) as Parcelable)
                    openActivity(intent)
                }
            }

        }
    }

    private fun toMallListActivity() {
        // Opens the goods list in TYPE_BIG_MENU mode with fixed extras that describe the "全部"
        // top-level menu.
        var intent = Intent(mContext, GoodsListActivity::class.java)
        intent.putExtra("title", "全部")
        intent.putExtra("leave", "1")
        intent.putExtra("menu_id", "1")
        intent.putExtra("type_title", "全部")
        intent.putExtra("type", GoodsListActivity.TYPE_BIG_MENU)
        startActivity(intent)
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        mPresenter.getTickets(mPageNumber, mStatus)
    }

    override fun getMLayoutId(): Int = R.layout.activity_ticket_list

    companion object {
        /**
         * Negative constants used both as intent status values and as the presenter's status
         * argument.
         */
        val TYPE_NORMAL = -2
        val TYPE_LOSE = -1
    }
}
