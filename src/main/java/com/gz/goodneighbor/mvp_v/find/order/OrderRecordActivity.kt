/*
 * Shows a paged list of shop orders fetched by POST, grouped under sticky date headers.
 * Pull-to-refresh resets to page one and load-more moves to the next page; both call getOrder, and
 * the reply arrives through onSuccess and requestSuccess. That path clears the list only while a
 * refresh is pending, then appends the parsed page. The date filter (mType, mStartDate, mEndDate,
 * mIsClearDate) is shared state: it shapes both the request parameters and the header labels. A
 * picker activity replaces the filter and starts a new refresh, and onFailure rolls the page
 * number back so the same page is retried.
 */
package com.gz.goodneighbor.mvp_v.find.order

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.android.volley.VolleyError
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.myStore.RvOrderAdapter
import com.gz.goodneighbor.mvp_m.bean.store.OrderBean
import com.gz.goodneighbor.mvp_v.find.DateChangeActviity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.helper.RvDecorationWithRefreshHelper
import com.gz.goodneighbor.widget.decoration.PowerfulStickyDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_oreder_record.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import org.json.JSONObject

class OrderRecordActivity : MyBaseActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Backing list handed to the adapter; each page is appended, and the list is cleared only when
     * a refresh gets a successful reply.
     */
    private val mData = mutableListOf<OrderBean>()

    /**
     * One-based page index sent as pageNumber; raised before load-more and rolled back in
     * onFailure.
     */
    private var mPageNumber = 1

    /**
     * Also the end-of-data threshold, since a reply shorter than this marks the last page.
     */
    private var mPageSize = 12

    private var mPowerfulStickyDecoration: PowerfulStickyDecoration? = null

    /**
     * Set by onRefresh so the next successful reply replaces mData instead of appending to it.
     */
    private var mIsRefreshing = false

    private var mAdapter: RvOrderAdapter? = null

    var SDF_MONTH = SimpleDateFormat("yyyy年MM月")

    var SDF_DAY = SimpleDateFormat("yyyy-MM-dd")

    /**
     * PAYDATE strings are parsed with this pattern before being reformatted as a month for
     * headers.
     */
    var SDF_NATIVE = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    var SDF_NET_MONTH = SimpleDateFormat("yyyy-MM")

    var mType: Int = DateChangeActviity.TYPE_MONTH

    var mStartDate: Long = TimeUtils.getNowMills()

    /**
     * Start and end both default to the current time, so an unchanged day filter covers a single
     * day.
     */
    var mEndDate: Long = mStartDate

    /**
     * While true, no date filter is sent and headers show each order's own pay month.
     */
    var mIsClearDate: Boolean = true

    val REQUEST_CODE_TO_DATE_CHANGE = 1

    /**
     * Taken from the "good_id" extra and sent as shopId; a missing extra sends an empty string.
     */
    private var mGood_id: String? = null

    override fun initView() {
        mGood_id = intent.getStringExtra("good_id")

        initToolbar(TOOLBAR_TYPE_NATIVE, true, "订单记录")
        mAdapter = RvOrderAdapter(R.layout.item_order_record, mData)
        rv_order_record.layoutManager = LinearLayoutManager(context);
        rv_order_record.adapter = mAdapter

        val contentView = findViewById<View>(android.R.id.content)
        // The helper builds both the sticky decoration and the refresh-layout listener, and its
        // callbacks route back to getGroupView and getGroupName.
        val rvDecorationWithRefreshHelper = RvDecorationWithRefreshHelper.Build(contentView, srl_order_record)
                .setListener(object : RvDecorationWithRefreshHelper.OnDecorationWithRefreshHelperCallback {
                    override fun getGroupName(position: Int): String? {
                        return this@OrderRecordActivity.getGroupName(position)
                    }

                    override fun getGroupView(position: Int, isFirstInChild: Boolean): View? {
                        return this@OrderRecordActivity.getGroupView(position, isFirstInChild)
                    }
                })
                .build()
        mPowerfulStickyDecoration = rvDecorationWithRefreshHelper.decoartion
        // Kept so a successful refresh can clear the decoration's cached headers.
        rv_order_record.addItemDecoration(mPowerfulStickyDecoration!!)
        srl_order_record.setOnMultiPurposeListener(rvDecorationWithRefreshHelper.srlListener)
    }

    /**
     * Inflates a new header view on every call, labelled by getGroupName.
     */
    private fun getGroupView(position: Int, isFirstInChild: Boolean): View? {
        LogUtils.d("$position $isFirstInChild")
        val view = layoutInflater.inflate(R.layout.layout_page_view_decoration, null, false)
        val viewById = view.findViewById<TextView>(R.id.tv_page_view_descration_date)
        viewById.text = getGroupName(position)
        return view
    }

    /**
     * Header label for a position: an order with a null PAYDATE gets null, and cleared or month
     * mode gives the month of the pay date. Day mode gives the filter range, and positions past
     * the data, such as an empty list, fall back to the filter alone.
     */
    private fun getGroupName(position: Int): String? {
        if (mData.size > position) {
            if (mData[position].PAYDATE == null) {
                return null
            } else {
                if (mIsClearDate) {
                    val date = SDF_NATIVE!!.parse(mData[position].PAYDATE)
                    return SDF_MONTH!!.format(date)
                } else if (mType == DateChangeActviity.TYPE_MONTH) {
                    val date = SDF_NATIVE!!.parse(mData[position].PAYDATE)
                    return SDF_MONTH!!.format(date)
                } else if (mType == DateChangeActviity.TYPE_DAY) {
                    val starttime = if (mStartDate != 0L) {
                        SDF_DAY!!.format(mStartDate)
                    } else {
                        ""
                    }
                    val endTime = if (mEndDate != 0L) {
                        SDF_DAY!!.format(mEndDate)
                    } else {
                        ""
                    }
                    // If one end of the range is 0, only the other day is shown; if both are 0,
                    // the label is an empty string.
                    return if (starttime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
                        if (starttime.isNullOrEmpty() && !endTime.isNullOrEmpty()) {
                            endTime
                        } else {
                            starttime
                        }
                    } else {
                        "$starttime 至 $endTime"
                    }
                }
            }
        } else {
            // With no filter set there is no row to take a month from, so no header is shown.
            if (mIsClearDate) {
                return null
            } else if (mType == DateChangeActviity.TYPE_MONTH) {
                return SDF_MONTH!!.format(mStartDate)
            } else if (mType == DateChangeActviity.TYPE_DAY) {
                val starttime = if (mStartDate != 0L) {
                    SDF_DAY!!.format(mStartDate)
                } else {
                    ""
                }
                val endTime = if (mEndDate != 0L) {
                    SDF_DAY!!.format(mEndDate)
                } else {
                    ""
                }
                return if (starttime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
                    if (starttime.isNullOrEmpty() && !endTime.isNullOrEmpty()) {
                        endTime
                    } else {
                        starttime
                    }
                } else {
                    "$starttime 至 $endTime"
                }
            }
        }
        // Reached when mType matches neither known type.
        return null
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_oreder_record
    }

    override fun initData() {
        // autoRefresh fires onRefresh, which loads page one.
        srl_order_record.autoRefresh()
    }

    override fun registerListener() {
        srl_order_record.setOnRefreshListener(this)
        srl_order_record.setOnLoadMoreListener(this)
        iv_page_view_decoration_calendar.setOnClickListener { toDateChangeActivity() }
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        mPageNumber++
        getOrder()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mIsRefreshing = true
        // Page one is requested, but old rows stay until the reply succeeds.
        mPageNumber = 1
        getOrder()
    }

    /**
     * 获取订单记录
     */
    fun getOrder() {
        val mParams = HashMap<String, String>()
        // Assumes userInfo is already set; a null value throws here.
        mParams["groupId"] = MyApplication.getApp().userInfo!!.grpupId
        mParams["userId"] = MyApplication.getApp().userInfo!!.userId
        mParams["pageSize"] = mPageSize.toString()
        mParams["pageNumber"] = mPageNumber.toString()

        mParams["shopId"] = mGood_id ?: ""

        //只有不选择查询就不是清空属性
        if (!mIsClearDate) {
            // Month mode sends only the month of mStartDate; day mode sends both ends as days.
            if (mType == DateChangeActviity.TYPE_MONTH) {

                mParams["monthTime"] = SDF_NET_MONTH!!.format(Date(mStartDate))
            } else if (mType == DateChangeActviity.TYPE_DAY) {
                mParams["startTime"] = SDF_DAY!!.format(Date(mStartDate))
                mParams["endTime"] = SDF_DAY!!.format(Date(mEndDate))
            }
        }

        // Request tag 138 is the value that onFailure and requestSuccess check.
        VolleyManager.sendPostNoDialog(TAG, context, this, 138, "goods/getshoporderList", mParams)
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        // Both spinners are stopped whichever action started the request.
        srl_order_record.finishLoadMore()
        srl_order_record.finishRefresh()
        super.onSuccess(requestTag, jsonObject)
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        srl_order_record.finishLoadMore()
        srl_order_record.finishRefresh()
        if (requestTag == 138) {
            if (mIsRefreshing) {
                mIsRefreshing = false
                // A failed refresh sets the page to the number of pages already held, by ceiling
                // division: 25 rows with size 12 gives (25+11)/12 = 3. An empty list gives 0, so
                // the next load-more asks for page 1.
                mPageNumber = (mData.size + mPageSize - 1) / mPageSize
            } else if (mPageNumber > 1) {
                // Undoes the increment from onLoadMore, so a retry asks for the same page.
                mPageNumber--
            }
        }
        super.onFailure(requestTag, volleyError)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        // Clearing only on success keeps the old rows if a refresh fails; the header cache is
        // cleared so stale labels are not reused.
        if (mIsRefreshing) {
            mPowerfulStickyDecoration?.clearCache()
            mData!!.clear()
            mIsRefreshing = false
        }

        if (requestTag == 138) {
            getIntegralReult(jsonObject)
        }
    }

    private fun getIntegralReult(jsonObject: JSONObject) {
        // With no page or list the method returns early, and the adapter is not notified.
        if (jsonObject.isNull("page")) {
            return
        }
        val pageJsonObject = jsonObject.getJSONObject("page")
        if (pageJsonObject.isNull("list")) {
            return
        }

        val listJsonArray = pageJsonObject.getJSONArray("list")
        // Gson uses the token's generic type to build a list of OrderBean.
        val resultList = Gson().fromJson<MutableList<OrderBean>>(listJsonArray.toString()
                , OrderRecordListTypeToken().type)

        mData!!.addAll(resultList)
        // For example, 7 rows against a page size of 12 ends loading; a full page of 12 re-enables
        // load-more.
        if (resultList.size < mPageSize) {
            srl_order_record.finishLoadMoreWithNoMoreData()
        } else {
            srl_order_record.resetNoMoreData()
        }
        showEmptyViewForEmptyData()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 在数据为空时显示空视图
     */
    private fun showEmptyViewForEmptyData() {
        // The empty view is created only once; the adapter shows it whenever the list is empty.
        if (mData.size == 0 && mAdapter?.emptyView == null) {
            val msg = "暂无" + "订单" + "记录"
            mAdapter?.emptyView = getEmptyListView(msg)
        }
    }

    override fun onDestroy() {
        // Detaches the helper's listener before the activity is torn down.
        srl_order_record.setOnMultiPurposeListener(null)
        super.onDestroy()
    }

    private fun toDateChangeActivity() {
        val intent = Intent(context, DateChangeActviity::class.java)
        // Passes the current filter so the picker opens with it.
        intent.putExtra("type", mType)
        intent.putExtra("start_date", mStartDate)
        intent.putExtra("end_date", mEndDate)

        intent.putExtra("is_clear_date", mIsClearDate)
        startActivityForResult(intent, REQUEST_CODE_TO_DATE_CHANGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_TO_DATE_CHANGE -> toDateChangeResult(resultCode, data);
        }
    }

    private fun toDateChangeResult(resultCode: Int, data: Intent?) {
        // On cancel the filter is kept unchanged. Missing extras fall back to month type, zero
        // dates and a cleared filter.
        if (resultCode == Activity.RESULT_OK) {
            mType = data?.getIntExtra("type", DateChangeActviity.TYPE_MONTH)
                    ?: DateChangeActviity.TYPE_MONTH
            mStartDate = data?.getLongExtra("start_date", 0) ?: 0
            mEndDate = data?.getLongExtra("end_date", 0) ?: 0
            mIsClearDate = data?.getBooleanExtra("is_clear_date", true) ?: true
            srl_order_record.autoRefresh()
        }
    }
}
