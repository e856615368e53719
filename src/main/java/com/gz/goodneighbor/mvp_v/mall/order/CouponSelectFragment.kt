/*
 * Lists coupons of one kind, usable or unusable, in a paged recycler list, and passes a tapped
 * coupon to a listener. newIntance packs the query values into the arguments, and initVariables
 * reads them back into fields. initDatas starts an auto refresh. Each refresh or load-more asks
 * the presenter for the page at mPageNumber, and showCoupons hands the result to the list. The
 * adapter marks the current ticket and draws its items in the usable or disabled style, depending
 * on the tab type.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.my.card.RvTicketAdapter
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_p.contract.mall.order.CouponFragmentSelectContract
import com.gz.goodneighbor.mvp_p.presenter.mall.order.CouponFragmentSelectPresenter
import com.gz.goodneighbor.mvp_v.mine.card.CardRuleActivity

/**
 * A simple [Fragment] subclass.
 *
 */
class CouponSelectFragment : BaseRecyclerFragment<CouponFragmentSelectPresenter, TicketBean>(), CouponFragmentSelectContract.View {


    var mType: String = TYPE_USABLE
    var mGoodId: String? = null
    var mconvert: Int? = null
    var mCardType: String? = null
    var mCurrentTicketId: String? = null
    var mTotal: Double? = null
    /**
     * Set by newIntance, or on attach for a usable tab the system recreates. It stays null for the
     * unusable tab.
     */
    var mListener: CouponSelectActivity.OnCouponsListener? = null

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A usable tab the system recreates from its arguments takes its listener from the host.
        if (mListener == null && arguments?.getString("type") == TYPE_USABLE) mListener = (context as? CouponSelectActivity)?.mCouponsListener
    }

    override fun initVariables() {
        super.initVariables()
        // If the type key is absent, the default usable type is kept.
        mType = arguments?.getString("type", mType)?:mType
        mCurrentTicketId = arguments?.getString("current_ticket_id")
        mGoodId = arguments?.getString("good_id", "")?:""
        mconvert = arguments?.getInt("convert", -1)
        mTotal = arguments?.getDouble("total",0.00)
        // Maps the card type code from the arguments to the string the presenter gets. For
        // example, 2 gives "0", 1 gives "1", and -1 or any other value gives an empty string.
        mCardType = when (arguments?.getInt("card_type", -1)) {
            2 -> {
                "0"
            }
            1 -> {
                "1"
            }
            else -> {
                ""
            }
        }


    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvTicketAdapter(R.layout.item_ticket_list, mData)
            (mAdapter as RvTicketAdapter).mCurrentTicketId = mCurrentTicketId
        (mAdapter as? RvTicketAdapter)?.mType = when (mType) {
            TYPE_USABLE -> {
                RvTicketAdapter.TYPE_USABLE
            }
            TYPE_DISABLED -> {
                RvTicketAdapter.TYPE_DISABLE
            }
            else -> {
                RvTicketAdapter.TYPE_USABLE
            }
        }
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)

        // Item clicks are ignored; only the child views react
        (mAdapter as RvTicketAdapter).setOnItemClickListener { _, _, _ ->
        }
        (mAdapter as RvTicketAdapter).setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rtv_ticket_list_item_use -> {
                    // The position indexes mData, the list the adapter shows, so the tapped coupon
                    // itself goes to the listener. With a null listener, as on the unusable tab,
                    // the tap does nothing.
                    mListener?.onSelect(mData.get(position))
                }
                // Opens the rule screen for that coupon, passing it under the ticket_bean key.
                R.id.view_ticket_list_item_to_rule ->
                    openActivity(Intent(mContext, CardRuleActivity::class.java).apply {
                        this.putExtra("ticket_bean", mData.get(position))
                    })

            }
        }
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Null fields fall back to the same defaults that are used when the arguments lack a
        // value.
        mPresenter.getCoupons(mGoodId?:"", mType, mconvert?:-1,mCardType?:"",mTotal?:0.00, mPageNumber)
    }

    override fun initDatas() {
        super.initDatas()
        autoRefresh()
    }

    override fun showCoupons(list: List<TicketBean>) {
        showDataList(list)
    }


    override fun getMLayoutId(): Int {
        return R.layout.fragment_coupon_select
    }

    companion object {

        val TYPE_USABLE = "ok"
        val TYPE_DISABLED = "no"


        /**
         * Each value goes into the arguments bundle under the key initVariables reads, so a
         * recreated fragment gets the values back. The listener is not stored there.
         */
        fun newIntance(type: String, goodsId: String, convert: Int,cardType: Int, currentTicketId: String?,total:Double, listener: CouponSelectActivity.OnCouponsListener?): CouponSelectFragment {
            val fragment = CouponSelectFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("good_id", goodsId)
            bundle.putInt("convert", convert)
            bundle.putInt("card_type", cardType)
            bundle.putDouble("total",total)
            bundle.putString("current_ticket_id", currentTicketId)
            fragment.arguments = bundle
            // The listener is kept in a field, not the arguments bundle; a fragment the system
            // recreates from its arguments takes it from its host on attach.
            fragment.mListener = listener
            return fragment
        }
    }
}
