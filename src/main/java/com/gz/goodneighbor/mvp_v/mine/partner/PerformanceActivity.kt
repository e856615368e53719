/*
 * Shows a paged list of a partner's order records in one of four modes, chosen by the "page_type"
 * extra, with an optional month or day-range date filter. initView reads the intent extras, picks
 * which header is visible, sets the toolbar title, and attaches the adapter and a sticky
 * group-header decoration. The first window focus starts a refresh. Refresh and load-more both go
 * through getListInfo, which posts the request for the current page type with the current page
 * number and filter. Replies are dispatched by request tag to fill mData or the totals header, and
 * a result from DateChangeActviity restarts the list from page one.
 */
package com.gz.goodneighbor.mvp_v.mine.partner

import android.app.Activity
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.VolleyError
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.my.pertner.RvOrderAdapter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.MonthPerformanceBean
import com.gz.goodneighbor.mvp_m.bean.my.pertner.OrderBean
import com.gz.goodneighbor.mvp_v.find.DateChangeActviity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.helper.RvDecorationWithRefreshHelper
import com.gz.goodneighbor.widget.decoration.PowerfulStickyDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

class PerformanceActivity : MyBaseActivity() ,OnRefreshListener, OnLoadMoreListener{

    /**
     * SDF_MONTH formats group headings, SDF_DAY formats day-range labels and request parameters,
     * and SDF_NATIVE is the pattern each PAYDATE must follow to be parsed.
     */
    var SDF_MONTH = SimpleDateFormat("yyyy年MM月")
    var SDF_DAY = SimpleDateFormat("yyyy-MM-dd")
    var SDF_NATIVE = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * Filter state, sent to and read back from DateChangeActviity. mStartDate and mEndDate are
     * epoch milliseconds where 0 means not set. mIsClearDate starts true, so the first load sends
     * no date parameters.
     */
    var mType= DateChangeActviity.TYPE_MONTH
    var mStartDate=TimeUtils.getNowMills()
    var mEndDate=mStartDate
    var mIsClearDate=true
    val REQUEST_CODE_TO_DATE_CHANGE=1

    /**
     * mPageNumber is 1-based. mPageSize is also the threshold: a reply shorter than this marks the
     * end of the list.
     */
    private var mPageType = PAGE_TYPE_PERFORMANCE
    private var mPageNumber = 1
    private var mPageSize = 12

    private var mAdapter: RvOrderAdapter? = null
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private var mData: MutableList<OrderBean> = ArrayList()
    private var mPowerfulStickyDecoration: PowerfulStickyDecoration? = null
    private var mMonthPerformanceBean: MonthPerformanceBean? = null
    /**
     * Set by onRefresh and cleared by the next list reply or failure. It decides whether a reply
     * replaces mData or is appended to it.
     */
    private var mIsRefreshing=false



    override fun getLayoutRes(): Int {
        return R.layout.activity_partner_performance
    }

    /**
     * Makes onWindowFocusChanged trigger the automatic refresh only once, not on every later focus
     * change.
     */
    private var mFirst=true
    override fun initView() {
        mPageType = intent.getIntExtra("page_type", PAGE_TYPE_PERFORMANCE)
        mClientOpenId = intent.getStringExtra("open_id")
        mCustomerType = intent.getStringExtra("customer_type")
        mUserName = intent.getStringExtra("user_name")
        mUserOrderCount = intent.getIntExtra("user_order_count", 0)
        mOpenId = intent.getStringExtra("user_open_id")

        // Each page type shows at most one header: the totals header appears only in PERFORMANCE
        // mode, and the user header only in USER_ORDER mode.
        if (mPageType == PAGE_TYPE_PERFORMANCE) {
            findViewById<ConstraintLayout>(R.id.cl_pertner_performance_user_head).visibility =
                    View.GONE
            findViewById<ConstraintLayout>(R.id.cl_pertner_performance_head).visibility =
                    View.VISIBLE
            // Header totals (request tag 199) are fetched only here. The list itself waits for the
            // first refresh.
            getMonthPerformanceInfo()
        } else if (mPageType == PAGE_TYPE_ORDER) {
            findViewById<ConstraintLayout>(R.id.cl_pertner_performance_user_head).visibility =
                    View.GONE
            findViewById<ConstraintLayout>(R.id.cl_pertner_performance_head).visibility =
                    View.GONE
        } else if (mPageType == PAGE_TYPE_USER_ORDER) {
            findViewById<ConstraintLayout>(R.id.cl_pertner_performance_user_head).visibility =
                    View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_pertner_performance_head).visibility =
                    View.GONE
            findViewById<TextView>(R.id.tv_performance_user_name).text = mUserName ?: "未知"
            findViewById<TextView>(R.id.tv_performance_user_order_count).text =
                    "（${mUserOrderCount}单）"
            // USER_ORDER mode hides the calendar icon, so the date filter cannot be opened there.
            findViewById<ImageView>(R.id.iv_page_view_decoration_calendar).visibility = View.GONE
        } else if (mPageType == PAGE_TYPE_PARTNER_USER_ORDER) {
            findViewById<ConstraintLayout>(R.id.cl_pertner_performance_user_head).visibility =
                    View.GONE
            findViewById<ConstraintLayout>(R.id.cl_pertner_performance_head).visibility =
                    View.GONE
        }

        // In PARTNER_USER_ORDER mode the title is built from the user name and order count extras;
        // a missing name shows as "null".
        initToolbar(
            TOOLBAR_TYPE_NATIVE, true, when (mPageType) {
                PAGE_TYPE_PERFORMANCE -> "业绩"
                PAGE_TYPE_ORDER -> "订单"
                PAGE_TYPE_USER_ORDER -> "合伙人订单"
                PAGE_TYPE_PARTNER_USER_ORDER -> "${mUserName}(${mUserOrderCount})"
                else -> "业绩"
            }
        )

        mAdapter= RvOrderAdapter(R.layout.item_order_record, mData)

        findViewById<RecyclerView>(R.id.rv_performance).layoutManager=LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_performance).adapter=mAdapter
        val decorationLayout = findViewById<View>(android.R.id.content)
        val srl = findViewById<SmartRefreshLayout>(R.id.srl_performance)
        // The helper joins the content view and the refresh layout; its callbacks take group
        // labels and views from this activity, so headings always reflect the current mData and
        // filter.
        val helper= RvDecorationWithRefreshHelper.Build(decorationLayout, srl)
            .setListener(object : RvDecorationWithRefreshHelper.OnDecorationWithRefreshHelperCallback {
                override fun getGroupName(position: Int): String? {
                    return this@PerformanceActivity.getGroupName(position)
                }
                override fun getGroupView(position: Int, isFirstInChild: Boolean): View? {
                    return this@PerformanceActivity.getGroupView(position,isFirstInChild)
                }
            }).build()
        mPowerfulStickyDecoration = helper.decoartion
        // PARTNER_USER_ORDER mode gets neither the sticky headers nor the helper's multi-purpose
        // refresh listener.
        if (mPageType!= PAGE_TYPE_PARTNER_USER_ORDER) {
            findViewById<RecyclerView>(R.id.rv_performance).addItemDecoration(mPowerfulStickyDecoration!!)
            findViewById<SmartRefreshLayout>(R.id.srl_performance).setOnMultiPurposeListener(helper.srlListener)
        }

    }

    /**
     * A new header view is inflated on every call, labelled with the same text getGroupName
     * returns for that position.
     */
    private fun getGroupView(position:Int,isFirstInChild:Boolean):View?{
        LogUtils.d("$position $isFirstInChild")
        val view= layoutInflater.inflate(R.layout.layout_page_view_decoration,null,false)
        view.findViewById<TextView>(R.id.tv_page_view_decoration_time).text = getGroupName(position)
        return view
    }

    /**
     * For a row inside mData: a null PAYDATE gives no heading. With no filter or a month filter,
     * the heading is the PAYDATE's year and month. With a day filter, it is the chosen range, so
     * every row shares one heading. If only one day bound is non-zero, that bound is shown alone;
     * if both are set, they are joined as "start 至 end".
     */
    private fun getGroupName(position:Int):String? {

        return if (mData.size>position)when {
            mData[position].PAYDATE == null -> null
            mIsClearDate -> SDF_MONTH.format(SDF_NATIVE.parse(mData[position].PAYDATE))
            mType == DateChangeActviity.TYPE_MONTH -> SDF_MONTH.format(SDF_NATIVE.parse(mData[position].PAYDATE))
            mType == DateChangeActviity.TYPE_DAY -> {
                val startDate=if (mStartDate!=0L) SDF_DAY.format(mStartDate) else ""
                val endDate=if (mEndDate!=0L) SDF_DAY.format(mEndDate) else ""
                if (startDate.isNullOrEmpty()||endDate.isNullOrEmpty()){
                    if (startDate.isNullOrEmpty()) endDate else startDate
                }else {
                    "$startDate 至 $endDate"
                }
            }
            else ->null
        }else when {
            // Positions beyond mData, such as when the list is empty, are labelled from the filter
            // alone: no heading when the filter is cleared, and the month of mStartDate for a
            // month filter.
            mIsClearDate -> null
            mType == DateChangeActviity.TYPE_MONTH -> SDF_MONTH.format(mStartDate)
            mType == DateChangeActviity.TYPE_DAY -> {
                val startDate=if (mStartDate!=0L) SDF_DAY.format(mStartDate) else ""
                val endDate=if (mEndDate!=0L) SDF_DAY.format(mEndDate) else ""
                if (startDate.isNullOrEmpty()||endDate.isNullOrEmpty()){
                    when {
                        startDate.isNullOrEmpty() -> endDate
                        else -> startDate
                    }
                }else {
                    "$startDate 至 $endDate"
                }
            }
            else ->null
        }
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // autoRefresh here leads to onRefresh, which loads page one.
        if (mFirst) {
            mFirst=false
            findViewById<SmartRefreshLayout>(R.id.srl_performance).autoRefresh()
        }
    }
    override fun registerListener() {
        findViewById<SmartRefreshLayout>(R.id.srl_performance).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_performance).setOnLoadMoreListener(this)

        findViewById<ImageView>(R.id.iv_page_view_decoration_calendar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toDateChangeActivity()
            }

        })
        // Only PERFORMANCE and ORDER rows open the detail screen; taps in the two user-order modes
        // are ignored.
        mAdapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                if (mPageType!= PAGE_TYPE_USER_ORDER&&mPageType!= PAGE_TYPE_PARTNER_USER_ORDER)
                    toOrderDetail(position)
            }

        })

    }
    private fun toOrderDetail(position: Int){
        val intent=Intent(context,PartnerOrderDetailActivity::class.java)
        intent.putExtra("order_bean",mData[position])
        startActivity(intent)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The page is advanced before the request; onFailure steps it back if the request fails.
        mPageNumber += 1
        getListInfo()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Resetting to page 1 together with mIsRefreshing makes the next list reply replace mData
        // instead of appending to it.
        mIsRefreshing=true
        mPageNumber = 1
        getListInfo()
    }

    /**
     * PERFORMANCE and ORDER both use getOrder (tag 200), USER_ORDER uses tag 201, and
     * PARTNER_USER_ORDER uses tag 208. Any other value sends nothing.
     */
    fun getListInfo() {
        if (mPageType == PAGE_TYPE_PERFORMANCE){
            getOrder()
        } else if (mPageType == PAGE_TYPE_ORDER){
            getOrder()
        } else if (mPageType == PAGE_TYPE_USER_ORDER){
            getCustomShopOrderList()
        } else if (mPageType == PAGE_TYPE_PARTNER_USER_ORDER){
            getPartnerCustomShopOrderList()
        }
    }
    fun getOrder(){
        val map = HashMap<String, String?>()
        map["groupId"] = MyApplication.getApp().userInfo!!.grpupId
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        map["pageSize"] = mPageSize.toString()
        map["pageNumber"] = mPageNumber.toString()
        // A month filter sends monthTime from mStartDate only. A day filter sends both bounds as
        // yyyy-MM-dd strings.
        if (!mIsClearDate) {
            if (mType == DateChangeActviity.TYPE_MONTH) {
                map["monthTime"] = DateChangeActviity.SDF_NET_MONTH.format(Date(mStartDate))
            } else if (mType == DateChangeActviity.TYPE_DAY) {
                map["startTime"] = SDF_DAY.format(Date(mStartDate))
                map["endTime"] = SDF_DAY.format(Date(mEndDate))
            }
        }
        VolleyManager.sendPostNoDialog(TAG, context, this, 200, "partner/monthSalesShopOrderList", map)
    }
    fun getCustomShopOrderList(){
        val map = HashMap<String, String?>()
        map["groupId"] = MyApplication.getApp().userInfo!!.grpupId
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        // Missing extras are sent as empty strings rather than omitted.
        map["openId"] = mClientOpenId ?: ""
        map["customerType"] = mCustomerType ?: ""
        map["pageSize"] = mPageSize.toString()
        map["pageNumber"] = mPageNumber.toString()
        VolleyManager.sendPostNoDialog(TAG, context, this, 201, "partner/customerShopOrderList", map)
    }
    fun getPartnerCustomShopOrderList(){
        val map = HashMap<String, String?>()
        map["groupId"] = MyApplication.getApp().userInfo!!.grpupId
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        // This endpoint receives the customer_type extra as "status", the user_open_id extra as
        // "openid" and the open_id extra as "customerOpenId".
        map["openid"] = mOpenId ?: ""
        map["status"] = mCustomerType ?: ""
        map["customerOpenId"] = mClientOpenId ?: ""
        map["pageSize"] = mPageSize.toString()
        map["pageNumber"] = mPageNumber.toString()
        VolleyManager.sendPostNoDialog(TAG, context, this, 208, "partnerAppUser/getUserOrderlist", map)
    }

    fun getMonthPerformanceInfo(){
        val map=HashMap<String,String?>()
        map["userId"]= MyApplication.getApp().getUserInfo()?.userId?:""
        VolleyManager.sendPostNoDialog(TAG, context, this, 199, "partner/monthSales", map)
    }

    override fun initData() {
    }

    /**
     * Both the refresh and load-more indicators are stopped for every tag, including the header
     * request 199.
     */
    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        findViewById<SmartRefreshLayout>(R.id.srl_performance).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.srl_performance).finishRefresh()
        super.onSuccess(requestTag, jsonObject)
    }
    override fun onFailure(requestTag: Int, volleyError: VolleyError) {
        findViewById<SmartRefreshLayout>(R.id.srl_performance).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.srl_performance).finishRefresh()
        // The header request is not paged, so a failure on it leaves mPageNumber alone.
        if (requestTag != 199) {
            if (mIsRefreshing) {
                mIsRefreshing = false
                // A failed refresh keeps the old rows, so the page number is set to the number of
                // pages they fill, rounded up. For example, 25 rows with a page size of 12 give
                // (25 + 11) / 12 = 3, and an empty list gives 0, so the next load-more asks for
                // page 1.
                mPageNumber = (mData.size + mPageSize - 1) / mPageSize
            } else if (mPageNumber > 1) {
                // Undoes the increment made in onLoadMore, so a retry asks for the same page.
                mPageNumber--
            }
        }
        super.onFailure(requestTag, volleyError)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        // Tag 199 fills the totals header. Tags 200, 201 and 208 share one parser, because all
        // three replies carry page.list of OrderBean.
        when (requestTag) {
            // 合伙人业绩的头部显示
            199 -> getPartnerMonthSalesResult(jsonObject)
            // 客户订单列表
            208, 201 -> getIntegralReult(jsonObject)
            // 我的业绩列表
            200->getIntegralReult(jsonObject)
            else -> {
            }
        }
    }

    private fun getPartnerMonthSalesResult(jsonObject: JSONObject){
        // A reply without "map" leaves the header showing whatever it showed before.
        if (!jsonObject.isNull("map")) {
            val mapObject = jsonObject.getJSONObject("map")
            val gson = Gson()
            mMonthPerformanceBean = gson.fromJson(mapObject.toString(), MonthPerformanceBean::class.java)
            showHeadInfo()
        }
    }

    private fun showHeadInfo() {
        // Null totals are shown as "0", and a null money total is formatted as 0.0.
        findViewById<AppCompatTextView>(R.id.tv_performance_all).text=mMonthPerformanceBean?.SUMINTEGRAL?.toString()?:"0"
        findViewById<AppCompatTextView>(R.id.tv_performance_money_month).text=getPriceText(mMonthPerformanceBean?.SUMMONEY?:0.0,false)
        findViewById<AppCompatTextView>(R.id.tv_performance_month).text=mMonthPerformanceBean?.THISMONTHSUMINTEGRAL?.toString()?:"0"

    }

    private fun getIntegralReult(jsonObject: JSONObject) {
        // On a refresh, the decoration's cached headings and the old rows are dropped before the
        // new page is parsed, so headings are rebuilt from the new data.
        if (mIsRefreshing){
            mPowerfulStickyDecoration?.clearCache()
            mData.clear()
            mIsRefreshing=false
        }
        if (!jsonObject.isNull("page")) {
            val jsonObject1 = jsonObject.getJSONObject("page")
            if (!jsonObject1.isNull("list")) {
                val jsonArray = jsonObject1.getJSONArray("list")
                val gson = Gson()
                // Gson's list is cast to MutableList so that it can be passed to changeDataSize.
                val list = gson.fromJson<List<OrderBean>>(jsonArray.toString(), object : TypeToken<List<OrderBean>>() {}.type) as MutableList<OrderBean>
                    mData.addAll(list)
                    changeDataSize(list)
                    showEmptyViewForEmptyData()
                    mAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun changeDataSize(list: MutableList<OrderBean>) {
        // For example, with a page size of 12, a reply of 7 rows disables further load-more, while
        // a full 12 re-enables it after an earlier end.
        if (list.size < mPageSize) {
            findViewById<SmartRefreshLayout>(R.id.srl_performance).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.srl_performance).resetNoMoreData()
        }
        showEmptyViewForEmptyData()
    }

    private fun showEmptyViewForEmptyData(){
        // The empty view is created only once; after that the adapter decides when to show it.
        if (mData.size == 0 && mAdapter?.emptyView == null) {
            mAdapter?.emptyView=getEmptyListView("暂无订单记录")
        }

    }

    override fun onDestroy() {
        // Detaches the helper's listener that was attached in initView.
        findViewById<SmartRefreshLayout>(R.id.srl_performance).setOnMultiPurposeListener(null)

        super.onDestroy()
    }

    private fun toDateChangeActivity(){
        val intent=Intent(context, DateChangeActviity::class.java)
        intent.putExtra("type",mType)
        intent.putExtra("start_date",mStartDate)
        intent.putExtra("end_date",mEndDate)
        intent.putExtra("is_clear_date",mIsClearDate)
        // The current filter is passed along so the date screen opens with it already selected.
        startActivityForResult(intent,REQUEST_CODE_TO_DATE_CHANGE)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode==REQUEST_CODE_TO_DATE_CHANGE ){
            toDateChangeResult(resultCode,data)
        }
    }

    private fun toDateChangeResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Missing extras fall back to a month filter, unset (0) dates and an active filter.
            mType=data?.getIntExtra("type",DateChangeActviity.TYPE_MONTH)?:DateChangeActviity.TYPE_MONTH
            mStartDate=data?.getLongExtra("start_date",0L)?:0L
            mEndDate=data?.getLongExtra("end_date",0L)?:0L
            mIsClearDate=data?.getBooleanExtra("is_clear_date",false)?:false
            // Refreshing reloads from page one with the new filter, and the reply replaces the old
            // rows.
            findViewById<SmartRefreshLayout>(R.id.srl_performance)?.autoRefresh()
        }
    }

    /**
     * Set from intent extras in initView and sent as request parameters. In USER_ORDER mode,
     * mUserName and mUserOrderCount also fill the user header.
     */
    var mClientOpenId:String?=null
    var mCustomerType:String?=null
    var mUserName:String?=null
    var mUserOrderCount=0
    var mOpenId:String?=null
    companion object{
        /**
         * The page type selects the visible header, the toolbar title, the request and whether
         * rows can be tapped.
         */
        val PAGE_TYPE_PERFORMANCE=1//合伙人，我的业绩
        val PAGE_TYPE_ORDER=2
        val PAGE_TYPE_USER_ORDER=3
        val PAGE_TYPE_PARTNER_USER_ORDER=4
    }

}
