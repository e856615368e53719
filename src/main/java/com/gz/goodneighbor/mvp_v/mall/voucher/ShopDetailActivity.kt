/*
 * Shows one shop's details, its vouchers and a list of nearby shops and goods, and routes taps to
 * voucher, good, map, call and order screens. The shop id is read from the "shop_id" extra in
 * initVariables, and loadData sends it to the presenter for two requests. The presenter answers
 * through the ShopDetailContract.View callbacks, which fill lists shared in place with their
 * adapters and then notify them. The loaded VoucherShopDetailBean is kept so the later call, map
 * and voucher clicks can read its fields. The voucher list starts collapsed to two entries and a
 * toggle button folds or unfolds it.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvTagAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher.RvVoucherListAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher.RvVoucherShopAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher.RvVoucherShopAndGoodAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucheShopAndGoodBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopDetailBean
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.ShopDetailContract
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.ShopDetailPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.MapActivity
import com.gz.goodneighbor.mvp_v.mall.ShopAddressDialog
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog
import java.io.Serializable

class ShopDetailActivity : BaseInjectActivity<ShopDetailPresenter>(), ShopDetailContract.View {


    /**
     * Shop id from the launching intent; a missing extra stays null and is sent to the presenter
     * as an empty string.
     */
    private var mId: String? = null

    /**
     * Backing list handed to RvTagAdapter, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private val mTags: MutableList<String> = mutableListOf()

    private var mTagAdapter: RvTagAdapter? = null
    /**
     * Visible vouchers, the list the adapter holds: either the first two of mAllVouchers or all of
     * them, depending on the fold state.
     */
    private val mVouchers: MutableList<GoodInfo> = mutableListOf()
    /**
     * Every voucher received so far; reShowVoucher copies from here into mVouchers.
     */
    private val mAllVouchers: MutableList<GoodInfo> = mutableListOf()
    private var mVocherAdapter: RvVoucherListAdapter? = null

    /**
     * Null until showDetail runs, so every click handler reads it with safe calls and falls back
     * to defaults.
     */
    private var mVoucherShopDetailBean: VoucherShopDetailBean? = null


    /**
     * Fold state, flipped only by the "more" button and passed to reShowVoucher.
     */
    private var mVouchersIsUnfold = false

    /**
     * Rows of the nearby list, each tagged by type as a good or a voucher shop;
     * showVoucherShopAndGoods appends to it and nothing clears it.
     */
    private val mVoucherShopANdGoods = mutableListOf<VoucheShopAndGoodBean>()
    private var mVoucherShopAndGoodAdapter: RvVoucherShopAndGoodAdapter? = null


    override fun getMLayoutId(): Int {
        return R.layout.activity_shop_detail
    }


    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<RecyclerView>(R.id.rv_shop_detail_tag).apply {
            isNestedScrollingEnabled = false
            layoutManager = FlexboxLayoutManager(mContext)
            mTagAdapter = RvTagAdapter(R.layout.layout_mall_item_tag, mTags)
            adapter = mTagAdapter
        }
        findViewById<RecyclerView>(R.id.rv_shop_detail_voucher).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(mContext)
            mVocherAdapter = RvVoucherListAdapter(R.layout.item_voucher_list, mVouchers)
                    .apply { mIsShowBackIntentral = true }
            adapter = mVocherAdapter

            // Row tap opens the voucher detail; if the shop detail has not arrived yet the title
            // falls back to "暂无" and the shop id to an empty string.
            mVocherAdapter?.setOnItemClickListener { adapter, view, position ->
                //详情
                val voucherInfo = mVouchers[position]
                val intent = Intent(mContext, VoucherDetailShopActivity::class.java)
                intent.putExtra("shop_title", mVoucherShopDetailBean?.CNAME ?: "暂无")
                intent.putExtra("shop_id", mVoucherShopDetailBean?.CID ?: "")
                intent.putExtra("voucher_id", voucherInfo?.ID ?: "")
                openActivity(intent)
            }
            // Child tap asks the presenter for the good's detail; the answer arrives in
            // showGoodDetail, which opens order confirmation.
            mVocherAdapter?.setOnItemChildClickListener { adapter, view, position ->
                mPresenter?.getGoodDetail(mVouchers[position].ID ?: "")
            }
        }
        findViewById<RecyclerView>(R.id.rv_shop_detail_nearby).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(mContext)
            mVoucherShopAndGoodAdapter = RvVoucherShopAndGoodAdapter(mVoucherShopANdGoods)
            adapter = mVoucherShopAndGoodAdapter
            mVoucherShopAndGoodAdapter?.apply {
                // The adapter is bound to its RecyclerView so the empty view set later by layout
                // id in showVoucherShopAndGoods can be shown in it.
                bindToRecyclerView(findViewById(R.id.rv_shop_detail_nearby))
                setHeaderAndEmpty(true)
            }
        }
        (mVoucherShopAndGoodAdapter as RvVoucherShopAndGoodAdapter).mOnItemChildListener = object : RvVoucherShopAdapter.OnItemChildListener {
            override fun onVoucherItemClick(position: Int, voucherPosition: Int) {
                //详情
                val voucherShop = mVoucherShopANdGoods[position]
                val intent = Intent(mContext, VoucherDetailShopActivity::class.java)
                intent.putExtra("shop_title", voucherShop.mVoucherShopBean?.CNAME
                        ?: "暂无")
                intent.putExtra("shop_id", voucherShop.mVoucherShopBean?.CID ?: "")
                intent.putExtra("voucher_id", voucherShop.mVoucherShopBean?.SHOPVOUCHERLIST?.get(voucherPosition)?.ID ?: "")
                openActivity(intent)
            }

            override fun onVoucherItemBuyClick(position: Int, voucherPosition: Int) {
                mPresenter?.getGoodDetail(mVoucherShopANdGoods[position].mVoucherShopBean?.SHOPVOUCHERLIST?.get(voucherPosition)?.ID ?: "")
            }
        }
        // Row tap dispatches on the row type; rows of any other type do nothing.
        mVoucherShopAndGoodAdapter?.setOnItemClickListener { adapter, view, position ->
            val voucheShopAndGoodBean = mVoucherShopANdGoods[position]
            when (voucheShopAndGoodBean.type) {
                VoucheShopAndGoodBean.TYPE_GOOD -> {
                    toGoodDetails(voucheShopAndGoodBean.mGoodBean?.ID ?: "")
                }
                VoucheShopAndGoodBean.TYPE_VOUCHER_SHOP -> {

                    // Opens another instance of this screen for the nearby shop; a null CID
                    // reaches the new screen as a null id and is then requested as "".
                    val intent = Intent(mContext, ShopDetailActivity::class.java)
                    intent.putExtra("shop_id", voucheShopAndGoodBean.mVoucherShopBean?.CID)
                    openActivity(intent)
                }
            }
        }
        // All four views route to onClick below.
        clickViewListener(findViewById(R.id.tv_shop_detail_voucher_more), this)
        clickViewListener(findViewById<View>(R.id.view_shop_detail_to_location), this)
        clickViewListener(findViewById<ImageView>(R.id.iv_shop_detail_call), this)
        clickViewListener(findViewById<TextView>(R.id.tv_shop_detail_shop_to_more_address), this)
    }

    override fun initVariables() {
        super.initVariables()
        mId = intent.getStringExtra("shop_id")
    }

    override fun loadData() {
        super.loadData()
        // Both requests use the same id, so a missing extra sends "" to each.
        mPresenter.getDetail(mId ?: "")
        mPresenter.getNearVoucher(mId ?: "")
    }

    override fun showDetail(bean: VoucherShopDetailBean) {
        mVoucherShopDetailBean = bean
        findViewById<TextView>(R.id.tv_shop_detail_title).text = bean.CNAME ?: "暂无"
        MyImageLoader.load(mContext, bean.CLPIC, findViewById(R.id.iv_shop_detail_img), R.drawable.ic_default, R.drawable.ic_default)
        findViewById<TextView>(R.id.tv_shop_detail_address).text = bean.ADDRESS ?: "暂无门店地址"
        if (bean.MOBILE.isNullOrEmpty()) {
            findViewById<View>(R.id.iv_shop_detail_call).visibility = View.GONE
        } else {
            findViewById<View>(R.id.iv_shop_detail_call).visibility = View.VISIBLE
        }
        // A null TAGS gives no tags, but split on an empty string yields one empty element, so ""
        // still shows the tag list with one blank tag, and "a,,b" gives three tags, one blank.
        val tags = bean.TAGS?.split(",") ?: mutableListOf<String>()
        mTags.clear()
        mTags.addAll(tags)
        if (mTags.isEmpty()) {
            findViewById<RecyclerView>(R.id.rv_shop_detail_tag).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_shop_detail_tag).visibility = View.VISIBLE
            mTagAdapter?.notifyDataSetChanged()
        }

        // A null voucher list is passed on as empty, which still refreshes the fold display.
        showVouchers(bean.SHOPVOUCHERLIST ?: mutableListOf())

        findViewById<TextView>(R.id.tv_shop_detail_shop_introduce).text = bean.CMEMO ?: "暂无门店介绍"
    }


    override fun showVouchers(list: List<GoodInfo>) {
        // Appends rather than replaces, so vouchers from each call accumulate before the current
        // fold state is redrawn.
        mAllVouchers.addAll(list)
        reShowVoucher(mVouchersIsUnfold)
    }

    override fun showVoucherShopAndGoods(list: List<VoucheShopAndGoodBean>) {
        mVoucherShopANdGoods.addAll(list)
        // The empty view is set only when the combined list is still empty after appending.
        if (mVoucherShopANdGoods.isEmpty()) {
            mVoucherShopAndGoodAdapter?.setEmptyView(R.layout.layout_list_empty)
        }
        mVoucherShopAndGoodAdapter?.notifyDataSetChanged()
    }


    /**
     * Rebuilds mVouchers from mAllVouchers and sets the toggle text. With 5 vouchers, collapsed
     * shows 2 and "更多3张代金券", unfolded shows 5 and "点击收起"; with 2 or fewer the toggle is hidden in
     * both states and all are shown.
     */
    fun reShowVoucher(isUnFold: Boolean) {
        if (isUnFold) {
            //全部展开
            mVouchers.clear()
            mVouchers.addAll(mAllVouchers)
            mVocherAdapter?.notifyDataSetChanged()
            if (mAllVouchers.size > 2) {
                findViewById<TextView>(R.id.tv_shop_detail_voucher_more).apply {
                    visibility = View.VISIBLE
                    text = "点击收起"
                }
            } else {
                findViewById<TextView>(R.id.tv_shop_detail_voucher_more).visibility = View.GONE
            }
        } else {
            //全部收起
            mVouchers.clear()
            if (mAllVouchers.size > 2) {
                // subList is a view into mAllVouchers; addAll copies its two elements, so later
                // changes to mAllVouchers do not reach mVouchers through it.
                mVouchers.addAll(mAllVouchers.subList(0, 2))
                findViewById<TextView>(R.id.tv_shop_detail_voucher_more).apply {
                    visibility = View.VISIBLE

                    text = "更多${mAllVouchers.size - 2}张代金券"
                }
            } else {
                findViewById<TextView>(R.id.tv_shop_detail_voucher_more).visibility = View.GONE
                mVouchers.addAll(mAllVouchers)
            }
        }
        mVocherAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_shop_detail_shop_to_more_address -> {
                // The more-addresses button only shows a toast here.
                showToast("门店地址")
            }
            R.id.iv_shop_detail_call -> {
                // Re-checks the phone at click time, since the button may be tapped before
                // showDetail has run.
                if (mVoucherShopDetailBean?.MOBILE.isNullOrEmpty()) {
                    showToast("暂无商家电话")
                } else {
                    CallDialog(mVoucherShopDetailBean?.MOBILE ?: "", mContext).showDialog("商家电话")
                }

            }
            R.id.view_shop_detail_to_location -> {
                // Both coordinates must be present before the map is opened; either one null gives
                // a toast instead.
                if (mVoucherShopDetailBean?.LONGITUDE == null || mVoucherShopDetailBean?.LATITUDE == null) {
                    showToast("暂无店铺位置信息")
                } else {
                    toMapActivity()
                }
            }
            R.id.tv_shop_detail_voucher_more -> {
                //全部展开or 收起代金券

                mVouchersIsUnfold = !mVouchersIsUnfold
                reShowVoucher(mVouchersIsUnfold)

            }
        }
    }

    private fun toMapActivity() {
        val intent = Intent(mContext, MapActivity::class.java)
        // The cast selects the Serializable overload of putExtra for the coordinate values, and a
        // null value is allowed.
        intent.putExtra("longitude", mVoucherShopDetailBean?.LONGITUDE as Serializable?)
        intent.putExtra("latitude", mVoucherShopDetailBean?.LATITUDE as Serializable?)
        intent.putExtra("shopPhone", mVoucherShopDetailBean?.MOBILE)
        intent.putExtra("shopName", mVoucherShopDetailBean?.CNAME)
        intent.putExtra("shopAddress", mVoucherShopDetailBean?.ADDRESS)
        intent.putExtra("shop_img", mVoucherShopDetailBean?.CLPIC)
        startActivity(intent)
    }

    private fun showAddressDialog(list: List<GoodDetailInfo.Address>?) {
        val shopAddressDialog = ShopAddressDialog()
        shopAddressDialog.mData = list as MutableList<GoodDetailInfo.Address>
        shopAddressDialog.show(supportFragmentManager, "")
    }

    private fun toGoodDetails(goodId: String) {
        val intent = Intent(mContext, GoodDetailsActivity::class.java)
        intent.putExtra("good_id", goodId)
        openActivity(intent)
    }

    private fun toShopDetails(shopId: String) {
        val intent = Intent(mContext, ShopDetailActivity::class.java)
        intent.putExtra("shop_id", shopId)
        openActivity(intent)
    }

    private fun toVoucherDetails(voucherId: String, shopId: String) {
        val intent = Intent(mContext, VoucherDetailShopActivity::class.java)
        intent.putExtra("voucher_id", voucherId)
        intent.putExtra("shop_id", shopId)
        openActivity(intent)
    }


    /**
     * Opens order confirmation with the whole detail plus its attr as a separate "spec" extra;
     * this is the end point of every buy tap on this screen.
     */
    override fun showGoodDetail(detail: GoodDetailInfo) {
        val intent = Intent(mContext, AffirmOrderActivity::class.java)
        intent.putExtra("good_detail", detail)
        intent.putExtra("spec", detail.attr)
        startActivity(intent)


    }

    private fun toAffirmActivity() {

    }

}
