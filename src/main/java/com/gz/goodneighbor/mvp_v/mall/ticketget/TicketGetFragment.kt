/*
 * A paged list of tickets of one type that the user can claim or use. The type id comes in through
 * the "type" argument set by newINstance. lazyLoadData starts an automatic refresh; each refresh
 * or load-more asks the presenter for that type and the current page, and the results come back
 * through showTicketGetList. Claiming a ticket sends its id and row position to the presenter,
 * which reports back through getTicketSuccess. Using a ticket opens a goods detail screen or the
 * full goods list, depending on SCOPETYPE.
 */
package com.gz.goodneighbor.mvp_v.mall.ticketget

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvGetTicketAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GetTicketBean
import com.gz.goodneighbor.mvp_p.contract.mall.ticketget.TicketGetListContract
import com.gz.goodneighbor.mvp_p.presenter.mall.ticketget.TicketGetListPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodsListActivity

class TicketGetFragment : BaseRecyclerFragment<TicketGetListPresenter, GetTicketBean>(), TicketGetListContract.View {
    override fun getMLayoutId(): Int {
        return R.layout.fragment_ticket_get
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }


    companion object {
        fun newINstance(type: String): TicketGetFragment {

            val fragment = TicketGetFragment()

            val bundle = Bundle()
            // The key "type" must match the one read in initVariables.
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment

        }
    }

    private var mType: String? = null

    override fun initVariables() {
        super.initVariables()
        mType = arguments?.getString("type")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvGetTicketAdapter(R.layout.item_get_ticket, mData)
        (mAdapter as RvGetTicketAdapter).setOnItemChildClickListener { _, view, position ->
            when (view?.id) {

                R.id.rtv_ticket_get_received -> {
                    val getTicketBean = mData[position]
                    // The position goes along with the id so that getTicketSuccess can update just
                    // that row.
                    mPresenter?.getTicket(getTicketBean.ID ?: "", position )
                }

                R.id.rtv_ticket_get_use -> {
                    val getTicketBean = mData[position]
                    // Only 0 (one product, opened by GOODSID) and 1 (the full goods list) are
                    // handled; any other value does nothing on tap.
                    when (getTicketBean.SCOPETYPE) {
                        0 -> {
                            Intent(mContext, GoodDetailsActivity::class.java).let {
                                it.putExtra("good_id", getTicketBean.GOODSID ?: "")
                                openActivity(it)
                            }
                        }
                        1 -> {
                            toMallListActivity()
                        }
                    }

                }
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // 8dp of top and bottom padding is converted to pixels for the current screen density.
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(8f))
        mRecyclerView?.adapter = mAdapter

    }

    /**
     * These override the base class's empty-state text and icon, shown when a load returns no
     * tickets.
     */
    override var mEmptyMsg = "暂时没有可领取的券"
    override var mEmptyIc = R.drawable.mine_zanwuquan

    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    override fun showTicketGetList(list: MutableList<GetTicketBean>) {
        showDataList(list)
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // A null type is sent as an empty string; mPageNumber is the paging state kept by the base
        // class.
        mPresenter.getTicketGetList(mType ?: "", mPageNumber)
    }

    override fun getTicketSuccess(id: String, position: Int) {
        var item = mData.getOrNull(position)
        // The row may have changed before the claim reply arrives. For example, if row 2 held id
        // "a" but a refresh put id "b" there, the flag is not set and the whole list is redrawn
        // instead of one row.
        if (item != null && item.ID == id) {
            item.mIsAlreadyReceived = true
            mAdapter?.notifyItemChanged(position)
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun toMallListActivity() {
        val intent = Intent(mContext, GoodsListActivity::class.java)
        intent.putExtra("title", "全部")
        // These extras set up GoodsListActivity as the top-level "全部" menu: level "1", menu id
        // "1", type TYPE_BIG_MENU.
        intent.putExtra("leave", "1")
        intent.putExtra("menu_id", "1")
        intent.putExtra("type_title", "全部")
        intent.putExtra("type",  GoodsListActivity.TYPE_BIG_MENU)
        startActivity(intent)
    }

}
