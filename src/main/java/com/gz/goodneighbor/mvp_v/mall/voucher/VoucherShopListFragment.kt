/*
 * Shows a paged list of shops and their vouchers for the one voucher type given when the fragment
 * is created. newInstance stores that type in the arguments, and initVariables reads it back. Each
 * refresh or load-more then sends the current page number and the type to the presenter, whose
 * result returns through showVoucherShop into the base list. A shop tap opens the shop detail, a
 * voucher tap opens the voucher detail with shop and voucher ids, and a buy tap asks the presenter
 * for the good's detail, which showGoodDetail forwards to the order confirmation screen.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher.RvVoucherShopAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopBean
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.VoucherShopListContract
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherShopListPresenter
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity

/**
 * 代金券列表Fragment
 */

class VoucherShopListFragment : BaseRecyclerFragment<VoucherShopListPresenter, VoucherShopBean>(), VoucherShopListContract.View {

    /**
     * Null when the fragment was not built through newInstance; an empty string is then sent to
     * the presenter.
     */
    private var mType: String? = null

    /**
     * Empty-state text and icon that override the base class's values for this list.
     */
    override var mEmptyMsg = "暂时没有该类型的券"
    override var mEmptyIc = R.drawable.mine_zanwuquan

    override fun getMLayoutId(): Int {
        return R.layout.fragment_voucher_shop_list
    }

    override fun initPresenter() {
        super.initPresenter()
        // Attaching lets presenter callbacks such as showVoucherShop and showGoodDetail reach this
        // fragment.
        mPresenter?.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
        mType = arguments?.getString("type")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvVoucherShopAdapter(R.layout.item_voucher_shop_list, mData)
        (mAdapter as RvVoucherShopAdapter).mOnItemChildListener = object : RvVoucherShopAdapter.OnItemChildListener {
            override fun onVoucherItemClick(shopPosition: Int, voucherPosition: Int) {
                // shopPosition indexes mData and voucherPosition indexes that shop's
                // SHOPVOUCHERLIST; a missing name becomes "暂无" and a missing id becomes an empty
                // string.
                val bean = mData[shopPosition]
                val intent = Intent(mContext, VoucherDetailShopActivity::class.java)
                val title = bean?.CNAME ?: "暂无"
                intent.putExtra("shop_title", title)
                val shopId = bean?.CID ?: ""
                intent.putExtra("shop_id", shopId)
                // A null SHOPVOUCHERLIST or ID yields an empty voucher id.
                val voucherBean = mData.get(shopPosition)
                        .SHOPVOUCHERLIST?.get(voucherPosition)
                val voucherId = voucherBean?.ID ?: ""
                intent.putExtra("voucher_id", voucherId)
                openActivity(intent)
            }

            override fun onVoucherItemBuyClick(shopPosition: Int, voucherPosition: Int) {
                // Only the voucher ID is sent, as an empty string if the list or ID is null; the
                // reply arrives in showGoodDetail.
                mPresenter?.getGoodDetail(mData.get(shopPosition)
                        .SHOPVOUCHERLIST?.get(voucherPosition)?.ID ?: "")
            }
        }
        (mAdapter as RvVoucherShopAdapter).setOnItemClickListener { _, _, i ->
            toShopDetailActivity(mData[i].CID ?: "")
        }
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(15f), 0, 0)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
    }

    /**
     * 跳转店铺详情
     */
    private fun toShopDetailActivity(shopId: String) {
        val intent = Intent(mContext, ShopDetailActivity::class.java)
        intent.putExtra("shop_id", shopId)
        openActivity(intent)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // mPageNumber is the base class's page counter, shared by refresh and load-more.
        mPresenter?.getVoucherShops(mPageNumber, mType ?: "")
    }

    override fun showVoucherShop(list: List<VoucherShopBean>) {
        showDataList(list)
    }

    override fun showGoodDetail(detail: GoodDetailInfo) {
        val intent = Intent(mContext, AffirmOrderActivity::class.java)
        // Both the whole detail and its attr are passed, attr under the "spec" key.
        intent.putExtra("good_detail", detail)
        intent.putExtra("spec", detail.attr)
        startActivity(intent)
    }

    companion object {

        /**
         * Puts the type under "type", which initVariables reads back.
         */
        fun newInstance(type: String): VoucherShopListFragment {
            val fragment = VoucherShopListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
