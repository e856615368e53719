/*
 * Shows one shop's vouchers as swipeable tabs, under a header with the shop image, name and
 * address, plus buttons to call the shop, open a map or open the shop detail page. initVariables
 * reads the shop and voucher ids from the intent. loadData passes the shop id to the presenter.
 * showDetail then receives the shop bean, stores it, fills the header and calls showTabs, which
 * builds one VoucherDetailFragment per voucher. The click handlers read the stored bean, so before
 * showDetail runs the map screen gets null extras and the call button only shows a toast.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher

import android.content.Intent
import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopDetailBean
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.VoucherDetailShopContract
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherDetailShopPresenter
import com.gz.goodneighbor.mvp_v.mall.MapActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog
import kotlinx.android.synthetic.main.activity_voucher_detail.*

class VoucherDetailShopActivity : BaseInjectActivity<VoucherDetailShopPresenter>(), VoucherDetailShopContract.View {
    // Filled from the launching intent in initVariables; mVoucherId only decides which tab opens
    // first.
    private var mShopId: String? = null
    private var mVoucherId: String? = null
    private var mShopTitle: String? = null
    // 该商家所有代金券详情
    private var mVoucherShopDetailBean: VoucherShopDetailBean? = null
    // tablayout每一项标题
    private val mTitles = ArrayList<String>()
    // 对应每一项的fragment
    private val mFragments = ArrayList<VoucherDetailFragment>()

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
        // Each view passes this activity as listener, so its clicks arrive in onClick below.
        clickViewListener(view_voucher_detail_shop_to_address, this)
        clickViewListener(iv_shop_detail_img, this)
        clickViewListener(tv_voucher_detail_shop_title, this)
        clickViewListener(iv_shop_detail_call, this)
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.view_voucher_detail_shop_to_address -> toMapActivity()
            // The shop image and the shop title both open ShopDetailActivity with the same shop
            // id.
            R.id.iv_shop_detail_img -> {
                val intent = Intent(mContext, ShopDetailActivity::class.java)
                intent.putExtra("shop_id", mShopId)
                openActivity(intent)
            }
            R.id.tv_voucher_detail_shop_title -> {
                val intent = Intent(mContext, ShopDetailActivity::class.java)
                intent.putExtra("shop_id", mShopId)
                openActivity(intent)
            }
            //拨打电话   单独的展示方式
            R.id.iv_shop_detail_call -> {
                // The safe-call chain makes this true both when the bean has not arrived yet and
                // when MOBILE is empty, so the !! below only sees a non-empty number.
                if (mVoucherShopDetailBean?.MOBILE.isNullOrEmpty()) {
                    showToast("暂无商家电话")
                } else {
                    CallDialog(mVoucherShopDetailBean?.MOBILE!!, mContext).showDialog("商家电话")
                }
            }

        }
    }

    // Every extra is read from the stored bean, so each one is null until showDetail has run.
    private fun toMapActivity() {
        val intent = Intent(mContext, MapActivity::class.java)
        intent.putExtra("longitude", mVoucherShopDetailBean?.LONGITUDE)
        intent.putExtra("latitude", mVoucherShopDetailBean?.LATITUDE)
        intent.putExtra("shopPhone", mVoucherShopDetailBean?.MOBILE)
        intent.putExtra("shopName", mVoucherShopDetailBean?.CNAME)
        intent.putExtra("shopAddress", mVoucherShopDetailBean?.ADDRESS)
        intent.putExtra("shop_img", mVoucherShopDetailBean?.CLPIC)

        startActivity(intent)
    }

    override fun initVariables() {
        super.initVariables()
        mShopId = intent.getStringExtra("shop_id")
        mVoucherId = intent.getStringExtra("voucher_id")
        mShopTitle = intent.getStringExtra("shop_title")
    }

    override fun loadData() {
        super.loadData()
        // A missing shop id is sent as an empty string rather than null.
        mPresenter.getTabs(mShopId ?: "")
        tv_voucher_detail_shop_title.text = mShopTitle ?: "店铺标题"
    }

    fun showTabs(list: List<GoodInfo>) {
        // Stays 0, the first tab, when no voucher ID matches; if several match, the last one wins,
        // e.g. matches at positions 1 and 3 give 3.
        var index = 0
        if (list.isEmpty()) {
            showToast("代金券为空")
            return
        }
        // Titles and fragments are added in the same order, so the adapter pairs them by position.
        list.forEachIndexed { i, goodInfo ->
            if (mVoucherId == goodInfo.ID) {
                index = i
            }
            mTitles.add(goodInfo.GOODS_NAME ?: "暂无")
            mFragments.add(VoucherDetailFragment.newInstance(goodInfo.ID ?: ""))
        }
        val fragmentManager = supportFragmentManager
        val adapter = MyVpAdapter(fragmentManager, mFragments, mTitles)
        vp_voucher_detail_shop.adapter = adapter
        // Uses the voucher count as the limit, e.g. 4 vouchers gives 4, so all pages stay alive
        // and are not rebuilt on swipe.
        vp_voucher_detail_shop.offscreenPageLimit = list.size
        vp_voucher_detail_shop.currentItem = index

        // The tabs are built from the pager's adapter, so this call must come after the adapter is
        // set above.
        tl_voucher_detail_shop_tab.setupWithViewPager(vp_voucher_detail_shop)
    }


    override fun showDetail(bean: VoucherShopDetailBean) {
        // Stored first so that the click handlers can read the phone, address and coordinates.
        mVoucherShopDetailBean = bean
        val errorPlaceHolder = R.drawable.ic_default
        MyImageLoader.load(mContext, bean.CLPIC, iv_shop_detail_img, errorPlaceHolder, errorPlaceHolder)
        tv_shop_detail_address.text = bean.ADDRESS ?: "暂无门店地址"
        MyImageLoader.load(mContext, bean.CLPIC, iv_shop_detail_img, errorPlaceHolder, errorPlaceHolder)
        // Replaces the title that loadData took from the intent.
        tv_voucher_detail_shop_title.text = bean.CNAME ?: ""
        // A null voucher list becomes an empty one, so showTabs shows its toast and builds no
        // tabs.
        showTabs(bean.SHOPVOUCHERLIST ?: ArrayList())
    }

    override fun getMLayoutId(): Int = R.layout.activity_voucher_detail
}
