/*
 * Shows a seller's products in a pull-to-refresh, load-more list, filtered by the status tag the
 * fragment was created with, and lets each row open its details or order records, or toggle its
 * status or recommend flag. Refresh and load-more both send the page request tagged 134. When it
 * succeeds, requestSuccess clears the old rows, but only after a successful refresh, and then
 * appends the parsed page. When it fails, the page counter is rolled back. Row buttons store the
 * position and the new values in fields before sending request 135, and onSuccess reads them back
 * to patch that row. The host activity must be ProductManagerActivity, because onSuccess casts to
 * it.
 */
package com.gz.goodneighbor.mvp_v.find.product

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.myStore.RvProductAdapter
import com.gz.goodneighbor.mvp_m.bean.store.ProductBean
import com.gz.goodneighbor.mvp_v.find.order.OrderRecordActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.LogUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_product_scan.*
import org.json.JSONObject
import java.util.HashMap

class ProductFragment : MyVpBaseFragment(), OnRefreshListener, OnLoadmoreListener {
    private var mData = mutableListOf<ProductBean>()
    private var mAdapter: RvProductAdapter? = null
    /**
     * Sent as the "status" filter of the list request, so each instance only lists products with
     * that status.
     */
    private var mTag = TAG_PUTAWAY
    private var mPageNumber = 1
    private var mPageSize = 12
    /**
     * Set by onRefresh so that the old rows stay on screen until the new first page arrives. It is
     * cleared in requestSuccess or onFailure.
     */
    private var mIsRefreshing = false
    /**
     * Set by ProductManagerActivity when the other tab changed a product's status, and consumed in
     * onVisible.
     */
    var mDataChanged = false
    /**
     * This field and mStatus, mState and mStatusIsChange hold the one pending update between the
     * button click and onSuccess. A second click before the response arrives overwrites them.
     */
    private var mCurrentPosition = -1
    private var mStatus = ""
    private var mState = ""
    /**
     * True for a status toggle, which moves the product to the other tab; false for a recommend
     * toggle.
     */
    private var mStatusIsChange = false
    companion object {
        val TAG_PUTAWAY = "1"
        val TAG_SOLD_OUT = "0"
        fun newInstance(tag: String): ProductFragment {
            val fragment = ProductFragment()
            val bundle = Bundle()
            bundle.putString("tag", tag)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View?) {
        mTag = arguments?.getString("tag")?: TAG_PUTAWAY
        rv_product_scan.layoutManager = LinearLayoutManager(context)
        mAdapter = RvProductAdapter(RvProductAdapter.TYPE_LIST, R.layout.item_product_scan, mData)
        mAdapter?.bindToRecyclerView(rv_product_scan)
        mAdapter?.isShowButton = true
        rv_product_scan.adapter = mAdapter
        srl_product_scan.setOnRefreshListener(this)
        srl_product_scan.setOnLoadmoreListener(this)

    }

    /**
     * The first load waits until the page is first shown, not until the view is created.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        loadData()
    }

    override fun onVisible() {
        super.onVisible()
        if (mDataChanged) {
            mDataChanged = false
            loadData()
        }
    }

    fun loadData() {
        // autoRefresh runs onRefresh through the listener set in initView, so every reload
        // restarts at page 1.
        srl_product_scan.autoRefresh()
    }

    override fun registerListener() {
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = mData[position]
            val intent = Intent(context, GoodDetailsActivity::class.java)
            intent.putExtra("good_id", bean.GOODS_ID)
            intent.putExtra("good_pic", bean.GOODS_PIC)
            startActivity(intent)
        }
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = mData[position]
            when (view.id) {
                R.id.btn_product_item_operation -> {
                    mCurrentPosition = position
                    mStatusIsChange = true
                    // Flips STATUS: 0 becomes "1", and any other value, null included, becomes
                    // "0". STATE is sent unchanged.
                    mStatus = if (bean.STATUS == 0) "1" else "0"
                    mState = bean.STATE?.toString()?: ""
                    updateProductState(bean.ID?: "", mStatus, mState)
                }
                R.id.btn_product_item_order -> {
                    val intent = Intent(context, OrderRecordActivity::class.java)
                    intent.putExtra("good_id", bean.ID)
                    startActivity(intent)
                }
                R.id.tv_product_item_recommend -> {
                    mCurrentPosition = position
                    mStatusIsChange = false
                    mStatus = bean.STATUS?.toString()?: ""
                    // Flips STATE the same way and keeps STATUS as it is.
                    mState = if (bean.STATE == 0) "1" else "0"
                    updateProductState(bean.ID?: "", mStatus, mState)
                }
            }
        }
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        // The page is incremented before the request; onFailure undoes it if the load fails.
        mPageNumber++
        getProductlRecord()
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        LogUtil.d(TAG, "onRefresh")
        mIsRefreshing = true
        mPageNumber = 1
        getProductlRecord()
    }

    fun getProductlRecord() {
        val map = HashMap<String,String>()
        // The !! throws if no user info is stored.
        map["groupId"] = MyApplication.getApp().getUserInfo()!!.getGrpupId()
        map["userId"] = MyApplication.getApp().getUserInfo()!!.getUserId()
        map["status"] = mTag
        map["pageSize"] = mPageSize.toString()
        map["pageNumber"] = mPageNumber.toString()
        VolleyManager.sendPostNoDialog(TAG, context, this, 134, "goods/getshopPage", map)
    }

    fun updateProductState(shopId: String, status: String, state: String) {
        val map = HashMap<String,String>()
        map["userId"] = MyApplication.getApp().getUserInfo()!!.getUserId()
        map["state"] = state
        map["status"] = status
        map["shopId"] = shopId
        VolleyManager.sendVolleyPost(TAG, context, this, 135, "goods/updateStatus",map)

    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        srl_product_scan.finishLoadmore()
        srl_product_scan.finishRefresh()
        // Request 135 changed a row. A status change means the product now belongs in the other
        // tab, so the activity flags that tab to reload.
        if (requestTag == 135) {
            if (mStatusIsChange)
                (activity as ProductManagerActivity).updateProductState(mTag)
            showToast("修改成功")
            // The row is patched in place from the stored fields instead of reloading the list.
            mAdapter?.updateState(mCurrentPosition, mStatus, mState)

        }
        super.onSuccess(requestTag, jsonObject)
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        srl_product_scan.finishLoadmore()
        srl_product_scan.finishRefresh()
        if (requestTag == 134) {
            if (mIsRefreshing) {
                mIsRefreshing = false
                // A failed refresh keeps the old rows, so the page number is recomputed from them.
                // For example, 30 rows with page size 12 gives (30+11)/12 = 3, so the next
                // load-more asks for page 4. Zero rows gives 0, so the next load-more asks for
                // page 1.
                mPageNumber = (mData.size + mPageSize - 1) / mPageSize
            } else {
                // Undoes the increment from onLoadmore.
                mPageNumber--
            }
        }
        super.onFailure(requestTag, volleyError)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        // Deferred clear of a pending refresh, done once the list response has succeeded.
        if (mIsRefreshing && requestTag == 134) {
            mData.clear()
            mIsRefreshing = false
        }
        if (requestTag == 134) {
            getShopPageReult(jsonObject)
        }
    }


    private fun getShopPageReult(jsonObject: JSONObject) {
        if (!jsonObject.isNull("page")) {
            val pageObj = jsonObject.getJSONObject("page")
            if (!pageObj.isNull("list")) {
                val jsonArray = pageObj.getJSONArray("list")
                val list = Gson().fromJson<List<ProductBean>>(jsonArray.toString(),
                    object : TypeToken<List<ProductBean>>() {
                    }.type)
                // A short page ends loading. For example, 5 rows out of 12 disables load-more,
                // while a full 12 re-enables it after an earlier end.
                if (list.size < mPageSize) {
                    srl_product_scan.finishLoadmoreWithNoMoreData()
                } else {
                    srl_product_scan.resetNoMoreData()
                }
                mData.addAll(list)
                // The empty view is attached once, the first time the list comes back empty.
                if (mData.size == 0 && mAdapter?.emptyView == null) {
                    mAdapter?.setEmptyView(getEmptyListView("暂无产品数据"))
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun initResource(): Int =R.layout.fragment_product_scan
}
