/*
 * Shows a paged, pull-to-refresh list of shop order records for one message id, with an optional
 * month or day-range filter picked in DateChangeActviity. First visibility calls autoRefresh,
 * which runs onRefresh, then getData, then getOrder, which posts "goods/getshoporderList" with tag
 * 138; requestSuccess hands the JSON to getPageViewResult, which fills mData and sets the
 * load-more state. The paging fields, mIsRefreshing and the filter fields (mType, mStartDate,
 * mEndDate, mIsClearDate) are shared by request building, response handling and the sticky group
 * labels. The calendar icon opens the picker, and its result updates the filter and refreshes
 * again.
 */
package com.gz.goodneighbor.mvp_v.find.pageview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.volley.VolleyError
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.myStore.RvPurchaseRecordAdapter
import com.gz.goodneighbor.mvp_m.bean.store.PurchaseRecordBean
import com.gz.goodneighbor.mvp_v.find.DateChangeActviity
import com.gz.goodneighbor.mvp_v.mine.client.ClientDetailActivity
import com.gz.goodneighbor.mvp_v.mine.client.MyClientFragment
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.helper.RvDecorationWithRefreshHelper
import com.gz.goodneighbor.widget.decoration.PowerfulStickyDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

/**
 * 进货记录
 * */
class PurchaseRecordFragment : MyVpBaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * 必须
     * */
    override fun initResource(): Int {
        // The layout must hold rv_page_view, srl_page_view and iv_page_view_decoration_calendar,
        // because every other method looks them up by id.
        return R.layout.fragment_page_view
    }

    /**
     * Views are looked up through the fragment's own view rather than the parameter, so this must
     * run once the view exists; `!!` throws otherwise.
     */
    override fun initView(view: View?) {

        this.view!!.findViewById<RecyclerView>(R.id.rv_page_view).layoutManager =
                LinearLayoutManager(context)
        // The message id comes from the bundle built by newInstance; if it is absent, getOrder
        // sends an empty msgId.
        mMsgId = arguments?.getString("msg_id")

        mAdapter = RvPurchaseRecordAdapter(R.layout.item_purchase_record, mData)
        // A tap opens the client detail screen in shop mode for the tapped row, passing its OPENID
        // and RELATIONID.
        mAdapter?.setOnItemClickListener { _, _, position ->
            val bean = mData[position]
            val intent = Intent(context, ClientDetailActivity::class.java)
            intent.putExtra("type", MyClientFragment.TYPE_SHOP)
            intent.putExtra("open_id", bean.OPENID)
            intent.putExtra("id", bean.RELATIONID)
            startActivity(intent)
        }

        this.view!!.findViewById<RecyclerView>(R.id.rv_page_view).adapter = mAdapter

        // The helper builds the sticky decoration and a refresh listener, and both call back here
        // for the label and header view of an adapter position.
        val helper = RvDecorationWithRefreshHelper
                .Build(rootView, this.view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view))
                .setListener(object : RvDecorationWithRefreshHelper.OnDecorationWithRefreshHelperCallback {
                    override fun getGroupName(position: Int): String? {
                        return this@PurchaseRecordFragment.getGroupName(position)
                    }

                    override fun getGroupView(position: Int, isFirstInChild: Boolean): View? {
                        return this@PurchaseRecordFragment.getGroupView(position, isFirstInChild)

                    }

                }).build()

        // The decoration is kept so a refresh can clear its cached headers before the list is
        // replaced.
        mPowerfulStickyDecoration = helper.decoartion
        this.view!!.findViewById<RecyclerView>(R.id.rv_page_view)
                .addItemDecoration(mPowerfulStickyDecoration!!)
        // This listener is cleared again in onDestroyView.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view)
                .setOnMultiPurposeListener(helper.srlListener)
    }

    override fun registerListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).setOnRefreshListener(this)

        view!!.findViewById<ImageView>(R.id.iv_page_view_decoration_calendar).setOnClickListener {
            toDateChangeActivity()
        }
    }

    private fun toDateChangeActivity() {

        val intent = Intent(context, DateChangeActviity::class.java)
        // The current filter is passed so the picker opens with the existing selection; the result
        // arrives in onActivityResult.
        intent.putExtra("type", mType)
        intent.putExtra("start_date", mStartDate)
        intent.putExtra("end_date", mEndDate)
        intent.putExtra("is_clear_date", mIsClearDate)
        startActivityForResult(intent, REQUEST_CODE_TO_DATE_CHANGE)
    }

    /**
     * 可见时请求数据
     * */
    override fun onFirstVisible() {
        super.onFirstVisible()

        // autoRefresh fires onRefresh, so the first load takes the same page-reset path as a
        // manual pull.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).autoRefresh()
    }

    private var mAdapter: RvPurchaseRecordAdapter? = null
    private var mData: MutableList<PurchaseRecordBean> = ArrayList()
    /**
     * Pages start at 1, and mPageSize also decides when loading more stops.
     */
    private var mPageNumber: Int = 1
    private var mPageSize: Int = 12
    private var mMsgId: String? = null
    /**
     * Set from onRefresh until the response or the failure; while true, the next parsed page
     * replaces mData instead of being appended to it.
     */
    private var mIsRefreshing: Boolean = false
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The page number rises before the request is sent; onFailure takes it back.
        mPageNumber++

        getData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Old rows stay visible until the response arrives, because clearing happens in
        // getPageViewResult.
        mIsRefreshing = true
        mPageNumber = 1

        getData()
    }

    fun getData() {
        getOrder()
    }


    fun getOrder() {
        val map = HashMap<String, String>()
        // `!!` throws if no user info is loaded.
        map["groupId"] = MyApplication.getApp().userInfo!!.grpupId
        map["userId"] = MyApplication.getApp().userInfo!!.userId

        map["msgId"] = mMsgId ?: ""
        // With the filter cleared, no date is sent. Month mode sends monthTime as yyyy-MM from
        // mStartDate. Day mode sends startTime and endTime as yyyy-MM-dd.
        if (!mIsClearDate) {
            if (mType == DateChangeActviity.TYPE_MONTH) {
                map["monthTime"] = SDF_NET_MONTH.format(Date(mStartDate))
            } else if (mType == DateChangeActviity.TYPE_DAY) {

                map["startTime"] = SDF_DAY.format(Date(mStartDate))
                map["endTime"] = SDF_DAY.format(Date(mEndDate))
            }
        }
        map["pageSize"] = mPageSize.toString()
        map["pageNumber"] = mPageNumber.toString()

        // Tag 138 is the value requestSuccess matches, and this fragment receives the callbacks.
        VolleyManager.sendPostNoDialog(
                TAG,
                context,
                this,
                138,
                "goods/getshoporderList",
                map
        )
    }

    private var mPowerfulStickyDecoration: PowerfulStickyDecoration? = null
    /**
     * Each call inflates a new header view whose text comes from getGroupName.
     */
    private fun getGroupView(position: Int, isFirstInChild: Boolean): View? {
        LogUtils.d("$position $isFirstInChild")

        val view = layoutInflater.inflate(R.layout.layout_page_view_decoration, null, false)
        val tv: TextView = view.findViewById(R.id.tv_page_view_decoration)
        tv.text = getGroupName(position)
        return view
    }

    /**
     * For a loaded row, a null CREATE_DATE gives no label. A cleared filter or month mode turns
     * CREATE_DATE (yyyy-MM-dd HH:mm:ss) into a yyyy年MM月 label. Day mode ignores the row and shows
     * the chosen range. Past the loaded rows, the label comes from the filter alone.
     */
    private fun getGroupName(position: Int): String? {
        return if (mData.size > position) {
            if (mData[position].CREATE_DATE == null) {
                null
            } else if (mIsClearDate) {
                // SimpleDateFormat.parse throws ParseException when CREATE_DATE does not match the
                // full date-time pattern.
                SDF_NATIVE.parse(mData[position].CREATE_DATE).run {
                    SDF_MONTH.format(this)
                }
            } else if (mType == TYPE_MONTH) {
                SDF_NATIVE.parse(mData[position].CREATE_DATE).run {
                    SDF_MONTH.format(this)
                }
            } else if (mType == TYPE_DAY) {
                // A zero millisecond value counts as unset. Both set gives "start 至 end", only one
                // set gives that date, and neither gives an empty string.
                val startDateStr = if (mStartDate != 0L) SDF_DAY.format(mStartDate) else ""
                val endDateStr = if (mEndDate != 0L) SDF_DAY.format(mEndDate) else ""
                if (startDateStr.isNotEmpty() && endDateStr.isNotEmpty()) {
                    "$startDateStr 至 $endDateStr"

                } else if (startDateStr.isEmpty()) endDateStr
                else startDateStr
            } else {
                null
            }
        } else {
            // Positions past the data, such as with an empty list, get no label when the filter is
            // cleared.
            if (mIsClearDate) {
                null
            } else if (mType == DateChangeActviity.TYPE_MONTH) {
                SDF_MONTH.format(mStartDate)
            } else if (mType == DateChangeActviity.TYPE_DAY) {
                val startDateStr = if (mStartDate != 0L) SDF_DAY.format(mStartDate) else ""
                val endDateStr = if (mEndDate != 0L) SDF_DAY.format(mEndDate) else ""
                if (startDateStr.isNotEmpty() && endDateStr.isNotEmpty()) {
                    "$startDateStr 至 $endDateStr"

                } else if (startDateStr.isEmpty()) endDateStr
                else startDateStr

            } else {
                null

            }
        }
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)

        // Tags 138 and 142 share one parser, although getOrder only ever sends 138.
        when (requestTag) {
            138 -> {
                getPageViewResult(jsonObject)

            }
            142 -> {
                getPageViewResult(jsonObject)

            }

        }
    }

    private fun getPageViewResult(jsonObject: JSONObject?) {
        // A refresh replaces the rows only when a success arrives, and the decoration cache is
        // cleared with them so no header from the old rows remains.
        if (mIsRefreshing) {
            mPowerfulStickyDecoration?.clearCache()
            mData.clear()

            mIsRefreshing = false
        }
        if (jsonObject != null) {
            // A missing page or list leaves mData, the load-more state and the adapter unchanged.
            if (!jsonObject.isNull("page")) {
                val pageObj = jsonObject.getJSONObject("page")
                if (!pageObj.isNull("list")) {
                    val listArray = pageObj.getJSONArray("list")
                    val list = Gson().fromJson<MutableList<PurchaseRecordBean>>(
                            listArray.toString(),
                            object : TypeToken<List<PurchaseRecordBean>>() {}.type
                    )

                    // With page size 12, a page of 5 marks the end of the data, while a full page
                    // of 12 turns load-more back on.
                    loadMoreEndOrComplete(list)

                    mData.addAll(list)

                    showEmptyViewForEmptyData()

                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }


    private var mIsEmpty: Boolean = true
    private fun showEmptyViewForEmptyData() {
        // The empty view is set only once, when there are no rows and none is set yet; mIsEmpty
        // records whether the last check found no rows.
        if (mData.size == 0 && mAdapter?.emptyView == null) {
            mIsEmpty = true
            //没有数据就添加一个空的提示
            val typeTip = "浏览"
            val str = StringBuilder()
                    .append("暂无")
                    .append(typeTip)
                    .append("记录")
                    .toString()
            mAdapter?.setEmptyView(getEmptyListView(str))
        } else {
            mIsEmpty = false
        }
    }

    private fun loadMoreEndOrComplete(list: List<PurchaseRecordBean>) {
        if (list.size < mPageSize) {
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).finishLoadMoreWithNoMoreData()
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).resetNoMoreData()
        }
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        // Both indicators are stopped, whichever one was running.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).finishLoadMore()

        super.onSuccess(requestTag, jsonObject)

    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).finishLoadMore()

        // After a failed refresh, the page number becomes the number of pages already held,
        // rounded up. For example, 25 rows at size 12 gives (25+11)/12 = 3, so the next load-more
        // asks for page 4; 0 rows gives 0, so the next load-more asks for page 1. After a failed
        // load-more, the page steps back so a retry asks for the same page.
        if (mIsRefreshing) {
            mIsRefreshing = false
            mPageNumber = (mData.size + mPageSize - 1) / mPageSize
        } else if (mPageNumber > 1) {
            mPageNumber--
        }

        super.onFailure(requestTag, volleyError)
    }

    companion object {
        /**
         * Stores msgId under "msg_id", the key initView reads.
         */
        fun newInstance(msgId: String): PurchaseRecordFragment {
            val f = PurchaseRecordFragment()
            val bundle = Bundle()
            bundle.putString("msg_id", msgId)
            f.arguments = bundle
            return f
        }

        val TYPE_MONTH = 1
        val TYPE_DAY = 2

    }

    /**
     * Each instance has its own formatters in the default locale; SDF_NATIVE is the pattern
     * expected for CREATE_DATE.
     */
    var SDF_MONTH = SimpleDateFormat("yyyy年MM月")
    var SDF_DAY = SimpleDateFormat("yyyy-MM-dd")
    var SDF_NATIVE = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var SDF_NET_MONTH = SimpleDateFormat("yyyy-MM")

    /**
     * It starts in month mode at the current time, but because mIsClearDate starts true, no date
     * filter is sent until the picker returns.
     */
    var mType: Int = DateChangeActviity.TYPE_MONTH
    var mStartDate = TimeUtils.getNowMills()
    var mEndDate = mStartDate

    var mIsClearDate = true
    val REQUEST_CODE_TO_DATE_CHANGE = 1
    /**
     * Only results from the date picker are handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_TO_DATE_CHANGE -> {
                toDateChangeResult(resultCode, data)

            }
        }
    }

    private fun toDateChangeResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Missing extras fall back to month mode, zero dates (shown as unset in day labels)
            // and a cleared filter; after that, autoRefresh reloads from page 1.
            mType = data?.getIntExtra("type", DateChangeActviity.TYPE_MONTH)
                    ?: DateChangeActviity.TYPE_MONTH
            mStartDate = data?.getLongExtra("start_date", 0) ?: 0
            mEndDate = data?.getLongExtra("end_date", 0) ?: 0
            mIsClearDate = data?.getBooleanExtra("is_clear_date", true) ?: true
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).autoRefresh()
        }
    }

    override fun onDestroyView() {
        // The helper's refresh listener is removed before the view is destroyed.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_page_view).setOnMultiPurposeListener(null)

        super.onDestroyView()
    }


}
