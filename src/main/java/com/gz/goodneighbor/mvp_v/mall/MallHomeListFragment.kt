/*
 * Shows a two-column grid of mall goods for one type id. Tapping an item opens a detail screen,
 * and the share icon opens a poster screen. newInstance stores the type id and an is-empty flag in
 * the arguments, and initVariables reads them back. On first load the fragment either calls
 * onRefresh, which leads to loadRefreshAndLoadmoreData and the presenter's getGoods, or, when
 * flagged empty, only runs the end and empty checks on mData. The presenter's results come back
 * through showGoods into showDataList.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvMallAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.PosterConstants
import com.gz.goodneighbor.mvp_p.contract.mall.MallHomeListContract
import com.gz.goodneighbor.mvp_p.presenter.mall.MallHomeListPresenter
import com.gz.goodneighbor.utils.AntiShakeUtils

/**
 * 商品列表
 */
class MallHomeListFragment : BaseRecyclerFragment<MallHomeListPresenter, GoodInfo>(), MallHomeListContract.View {
    /**
     * When true, lazyLoadData makes no request and only runs checkEnd and checkEmpty on the
     * current data.
     */
    private var mIsEmpty = false
    /**
     * Stays null if the argument is missing; it is then sent to getGoods as an empty string.
     */
    private var mTypeId: String? = null
    override var mEmptyMsg: String = "暂无商品"

    override fun getMLayoutId(): Int = R.layout.fragment_mall_home_list

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // The elvis covers a missing arguments bundle, so the flag defaults to false.
        mIsEmpty = arguments?.getBoolean("is_empty", false) ?: false
        mTypeId = arguments?.getString("type_id")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f),
                SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))
        // Two columns per row, inside the 10dp padding set on all four sides above.
        mRecyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        // The adapter is built on mData, the same list the base class fills from showDataList.
        mAdapter = RvMallAdapter(RvMallAdapter.TYPE_HOME, R.layout.item_mall_home_goods_list, mData)
        (mAdapter as RvMallAdapter).setOnItemClickListener { adapter, _, i ->
            val info = adapter.data[i] as GoodInfo
            toGoodDeatilActivity(info)
        }
        (mAdapter as RvMallAdapter)?.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.iv_mhgl_share) {
                val info = adapter.data[i] as GoodInfo
                // Sharing goes ahead only when FLAG is 1 and RESIDUE_COUNT is above zero;
                // otherwise the tap does nothing.
                if (info.FLAG == 1 && info.RESIDUE_COUNT > 0) {
                    // A second tap on the same view within 1000 ms is dropped, so only one poster
                    // screen opens.
                    if (AntiShakeUtils.isInvalidClick(view, 1000)) {
                        return@setOnItemChildClickListener
                    }
                    toGoodPostActivity(info)
                }
            }
        }
        mRecyclerView?.adapter = mAdapter
        // Turns off pull-to-refresh, so the only refresh is the one lazyLoadData starts.
        mRefreshLayout?.setEnableRefresh(false)
    }

    private fun toGoodDeatilActivity(goodDetail: GoodInfo) {
        val intent = Intent(context, GoodDetailsActivity::class.java)
        intent.putExtra("good_id", goodDetail.ID)
        intent.putExtra("good_pic", goodDetail.GOODS_PIC)
        // A null SHOPID is passed as an empty string.
        intent.putExtra("shop_id", goodDetail.SHOPID?:"")
        startActivity(intent)
    }

    /**
     * 跳转到商品分享页面
     */
    private fun toGoodPostActivity(goodInfo: GoodInfo) {
        val intent = Intent(context, GoodPosterActivity::class.java)
        val bean = PostBean()
        bean.type = GoodPosterActivity.TYPE_GOOD
        bean.msgId = goodInfo.ID
        bean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        bean.imageUrl = goodInfo.POSTERPIC
        val userInfo = MyApplication.getApp().userInfo
        bean.title = "${userInfo?.CUNAME}  提醒您"
        bean.text = PosterConstants.TIP_GOODS
        bean.qrType = GoodPosterActivity.QR_TYPE_LONG
        bean.qrCodeLong = goodInfo.SHAREURL
        bean.isShowCopyText = true
        bean.copyText = goodInfo.SHARE_TXT
        intent.putExtra("post_bean", bean)


        // The host activity is cast to AppCompatActivity to build the scene transition animation
        // options.
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((activity as AppCompatActivity)).toBundle())
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Page size, page number and the refreshing flag come from the base class's paging fields.
        mPresenter.getGoods(mPageSize, mPageNumber, mTypeId ?: "", mIsRefreshing)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        if (mIsEmpty) {
            checkEnd(mData)
            checkEmpty()
        } else {
            // The non-null assertion requires the refresh layout to exist by the time lazyLoadData
            // runs.
            onRefresh(mRefreshLayout!!)
        }
    }

    override fun showGoods(list: List<GoodInfo>) {
        showDataList(list)
    }

    companion object {
        /**
         * 获取实例
         */
        fun newInstance(typeId: String, isEmpty: Boolean = false): MallHomeListFragment {
            val fragment = MallHomeListFragment()
            val bundle = Bundle()
            bundle.putString("type_id", typeId)
            bundle.putBoolean("is_empty", isEmpty)
            fragment.arguments = bundle
            return fragment
        }
    }
}
