/*
 * Shows a paged list of members for one of three page types picked by the "type" intent extra,
 * with sticky group headers labelled by month or by the chosen date range. Pull-to-refresh and
 * load-more both go through getNetData to getListInfo, which posts to one of two endpoints under
 * request tag 197 or 198. Responses arrive in requestSuccess and then getPersonsResult, which
 * appends rows to mData. mIsRefreshing and mPageNumber are shared by the request, success and
 * failure paths. The date filter (mType, mStartDate, mEndDate, mIsClearDate) is edited in
 * DateChangeActviity, and its result starts a fresh refresh.
 */
package com.gz.goodneighbor.mvp_v.mine.partner

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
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
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.adapter.my.pertner.RvPersonAdapter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PertnerPersonBean
import com.gz.goodneighbor.mvp_v.find.DateChangeActviity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.helper.RvDecorationWithRefreshHelper
import com.gz.goodneighbor.widget.decoration.PowerfulStickyDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_pertner_person.*

import org.json.JSONObject

class PertnerPersonActivity : MyBaseActivity(), OnRefreshListener, OnLoadMoreListener {


    /**
     * Values of the "type" extra; they choose the title, the endpoint, and whether tapping an item
     * opens PerformanceActivity.
     */
    companion object {
        var TYPE_MY: Int = 1
        var TYPE_OUTHER: Int = 2
        var TYPE_TEAM: Int = 3
    }

    //Data
    var mPageType: Int = TYPE_MY
    /**
     * Rows of every page loaded so far. It is passed to the adapter once and then changed in
     * place, and each change is followed by notifyDataSetChanged.
     */
    var mData: MutableList<PertnerPersonBean> = mutableListOf()
    //Adapter
    var mAdapter: RvPersonAdapter? = null
    //Date
    var SDF_MONTH: SimpleDateFormat = SimpleDateFormat("yyyy年MM月")
    /**
     * SDF_DAY formats day-range header labels and the startTime/endTime request parameters.
     */
    var SDF_DAY: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Parses the REGTIME strings of the rows so they can be regrouped by month.
     */
    var SDF_NATIVE: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * Filter mode, read by both header labelling and request building.
     */
    var mType: Int = DateChangeActviity.TYPE_MONTH
    var mStartDate: Long = TimeUtils.getNowMills()
    var mEndDate: Long = mStartDate
    /**
     * True means no date filter: no date parameters are sent and rows are grouped by their own
     * registration month.
     */
    var mIsClearDate: Boolean = true
    //Decoration
    private var mPowerfulStickyDecoration: PowerfulStickyDecoration? = null
    //FLAG
    private var mIsRefreshing: Boolean = false
    /**
     * 1-based page index. onRefresh resets it to 1, onLoadMore advances it before requesting, and
     * onFailure rolls it back.
     */
    private var mPageNumber: Int = 1
    /**
     * A returned page shorter than this ends load-more.
     */
    private var mPageSize: Int = 12
    //REQUEST_CODE
    val REQUEST_CODE_TO_DATE_CHANGE: Int = 1

    override fun initView() {
        mPageType = intent.getIntExtra("type", TYPE_MY)
        val count: Int = intent.getIntExtra("count", 0)
        val title = when (mPageType) {
            // The count is appended in full-width parentheses only when nonzero, so count 5 gives
            // "我的合伙人（5）" and count 0 gives the bare title.
            TYPE_MY -> "我的合伙人" + if (count != 0) ("（" + count + "）") else ""
            TYPE_OUTHER -> "非合伙人成员" + if (count != 0) ("（" + count + "）") else ""
            TYPE_TEAM -> "团队合伙人" + if (count != 0) ("（" + count + "）") else ""
            else -> "成员列表"
        }
        initToolbar(TOOLBAR_TYPE_NATIVE, true, title)
        rv_pertner_person.layoutManager = LinearLayoutManager(context)
        mAdapter = RvPersonAdapter(R.layout.item_pertner_person, mData)
        mAdapter?.mType = mPageType
        rv_pertner_person.adapter = mAdapter

        // The helper builds both the sticky decoration and the refresh listener. Its callbacks
        // delegate here so headers follow the current rows and filter.
        val helper = RvDecorationWithRefreshHelper
                .Build(findViewById<View>(android.R.id.content), srl_pertner_person)
                .setListener(object : RvDecorationWithRefreshHelper.OnDecorationWithRefreshHelperCallback {
                    override fun getGroupName(position: Int): String? {
                        return this@PertnerPersonActivity.getGroupName(position)
                    }

                    override fun getGroupView(position: Int, isFirstInChild: Boolean): View? {
                        return this@PertnerPersonActivity.getGroupView(position, isFirstInChild)
                    }
                }).build()

        mPowerfulStickyDecoration = helper.decoartion
        rv_pertner_person.addItemDecoration(mPowerfulStickyDecoration!!)
        //设置加载更多的监听
        srl_pertner_person.setOnMultiPurposeListener(helper.srlListener)
    }

    /**
     * Inflates a new header view on every call and fills it with the label from getGroupName.
     */
    private fun getGroupView(position: Int, isFirstInChild: Boolean): View? {
        LogUtils.d(position.toString() + " " + isFirstInChild)
        val topView = layoutInflater.inflate(R.layout.layout_page_view_decoration, null, false)
        val stickyHeaderTv = topView!!.findViewById<TextView>(R.id.tv_page_view_decoration_date)
        stickyHeaderTv.text = getGroupName(position)
        return topView
    }

    /**
     * For a loaded row, a null REGTIME gives no header. With no filter or a month filter, the
     * label is the row's own month. With a day filter, every row shares one range label.
     */
    private fun getGroupName(position: Int): String? {
        if (mData.size > position) {
            if (mData[position].REGTIME == null) return null
            return if (mIsClearDate) {
                SDF_MONTH.format(SDF_NATIVE.parse(mData[position].REGTIME))
            } else {
                if (mType == DateChangeActviity.TYPE_MONTH) {
                    SDF_MONTH.format(SDF_NATIVE.parse(mData[position].REGTIME))
                } else if (mType == DateChangeActviity.TYPE_DAY) {
                    // Zero marks an unset bound, the default toDateChangeResult uses. If one side
                    // is unset, only the other side is shown; if both are set, the label is "start
                    // 至 end".
                    val start: String = if (mStartDate != 0L) SDF_DAY.format(mStartDate) else ""
                    val end: String = if (mEndDate != 0L) SDF_DAY.format(mEndDate) else ""
                    if (start.isNotEmpty() && end.isNotEmpty()) "$start 至 $end"
                    else if (start.isEmpty()) end else start
                } else null
            }
        } else {
            // The position is past the loaded rows, for example while the list is empty. The label
            // then comes from the filter alone, and there is none when the filter is cleared.
            return if (mIsClearDate) null
            else {
                if (mType == DateChangeActviity.TYPE_MONTH) {
                    SDF_MONTH.format(mStartDate)
                } else if (mType == DateChangeActviity.TYPE_DAY) {
                    val start: String = if (mStartDate != 0L) SDF_DAY.format(mStartDate) else ""
                    val end: String = if (mEndDate != 0L) SDF_DAY.format(mEndDate) else ""
                    if (start.isNotEmpty() && end.isNotEmpty()) "$start 至 $end"
                    else if (start.isEmpty()) end else start
                } else null
            }
        }
    }

    override fun initData() {
        // Goes through the refresh listener, so the first load follows the same onRefresh path as
        // a pull.
        srl_pertner_person.autoRefresh()
    }

    override fun registerListener() {
        srl_pertner_person.setOnRefreshListener(this)
        srl_pertner_person.setOnLoadMoreListener(this)
        // The calendar icon is found by id in the activity's view hierarchy and opens the date
        // picker.
        findViewById<ImageView>(R.id.iv_page_view_decoration_calendar).setOnClickListener {
            toDateChangeActivity()
        }
        // Only rows of TYPE_MY open the order screen; taps on the other page types do nothing.
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mPageType == TYPE_MY) {
                val item: PertnerPersonBean = mData[position]
                this@PertnerPersonActivity.toUserOrderActivity(item)
            }
        }
    }

    private fun toUserOrderActivity(item: PertnerPersonBean) {
        val intent = Intent(context, PerformanceActivity::class.java)
        intent.putExtra("page_type", PerformanceActivity.PAGE_TYPE_USER_ORDER)
        intent.putExtra("user_name", item.NAME ?: "")
        intent.putExtra("open_id", item.OPENID ?: "")
        intent.putExtra("user_order_count", item.ORDERCOUNT)
        // Sends "ke" only for TYPE_OUTHER and "he" otherwise. Because the click listener only
        // calls this for TYPE_MY, it sends "he" in practice.
        intent.putExtra("customer_type", if (mPageType == TYPE_MY) "he" else if (mPageType == TYPE_OUTHER) "ke" else "he")
        startActivity(intent)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The page is advanced before the request so that onFailure can step it back.
        mPageNumber++
        getNetData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // The old rows are dropped by getPersonsResult when the response arrives, not here, so the
        // list stays visible during the refresh.
        mIsRefreshing = true
        mPageNumber = 1
        getNetData()
    }

    fun getNetData() {
        getListInfo()
    }

    private fun toDateChangeActivity() {
        val intent = Intent(context, DateChangeActviity::class.java)
        intent.putExtra("type", mType)
        intent.putExtra("start_date", mStartDate)
        intent.putExtra("end_date", mEndDate)
        intent.putExtra("is_clear_date", mIsClearDate)
        // Passes the current filter so the picker opens with it.
        this@PertnerPersonActivity.startActivityForResult(intent, REQUEST_CODE_TO_DATE_CHANGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_TO_DATE_CHANGE) {
            //DateTime
            toDateChangeResult(resultCode, data)
        }
    }

    private fun toDateChangeResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // With no result data, this falls back to a month filter with zero bounds that is not
            // cleared.
            mType = data?.getIntExtra("type", DateChangeActviity.TYPE_MONTH) ?: DateChangeActviity.TYPE_MONTH
            mStartDate = data?.getLongExtra("start_date", 0) ?: 0
            mEndDate = data?.getLongExtra("end_date", 0) ?: 0
            mIsClearDate = data?.getBooleanExtra("is_clear_date", false) ?: false
            // Reloads from page 1 with the new filter.
            srl_pertner_person.autoRefresh()
        }
    }

    /**
     * TYPE_MY and TYPE_TEAM share one endpoint and differ only by recommended "m" or "t". Any
     * other page type sends no request.
     */
    fun getListInfo() {
        //type
        if (mPageType == TYPE_MY) {
            getMyPersonList("m")
        } else if (mPageType == TYPE_OUTHER) {
            getOtherPersonList()
        } else if (mPageType == TYPE_TEAM) {
            getMyPersonList("t")
        }
    }

    fun getMyPersonList(recommended: String) {
        val map: MutableMap<String, String> = HashMap()
        //id
        val userId: String
        // Without user info, an empty userId is sent.
        val userInfo: UserInfo? = MyApplication.getApp().userInfo
        userId = userInfo?.userId ?: ""
        map["userId"] = userId
        //page
        map["pageNumber"] = mPageNumber.toString()
        map["pageSize"] = mPageSize.toString()
        //date
        if (!mIsClearDate) {
            when (mType) {
                DateChangeActviity.TYPE_MONTH -> {
                    // A month filter uses only mStartDate.
                    map["monthTime"] = DateChangeActviity.SDF_NET_MONTH.format(Date(mStartDate))
                }
                DateChangeActviity.TYPE_DAY -> {
                    map["startTime"] = SDF_DAY.format(Date(mStartDate))
                    map["endTime"] = SDF_DAY.format(Date(mEndDate))
                }
            }
        }
        //type
        map["recommended"] = recommended
        // Tag 197 identifies this response in onSuccess, onFailure and requestSuccess.
        VolleyManager.sendPostNoDialog(TAG, context, this@PertnerPersonActivity, 197, "partner/getMyPersonalList", map)
    }

    fun getOtherPersonList() {
        val map: MutableMap<String, String> = HashMap()
        //id
        val userId: String
        val userInfo: UserInfo? = MyApplication.getApp().userInfo
        userId = userInfo?.userId ?: ""
        map["userId"] = userId
        //page
        map["pageNumber"] = mPageNumber.toString()
        map["pageSize"] = mPageSize.toString()
        //date
        if (!mIsClearDate) {
            when (mType) {
                DateChangeActviity.TYPE_MONTH -> {
                    map["monthTime"] = DateChangeActviity.SDF_NET_MONTH.format(Date(mStartDate))
                }
                DateChangeActviity.TYPE_DAY -> {
                    map["startTime"] = SDF_DAY.format(Date(mStartDate))
                    map["endTime"] = SDF_DAY.format(Date(mEndDate))
                }
            }
        }
        // Tag 198 marks the other-members request for the same handlers.
        VolleyManager.sendPostNoDialog(TAG, context, this@PertnerPersonActivity, 198, "partner/getMyOtherMembersList", map)
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        // Both spinners are stopped, whichever gesture started the request.
        if (requestTag == 197 || requestTag == 198) {
            srl_pertner_person.finishLoadMore()
            srl_pertner_person.finishRefresh()
        }
        super.onSuccess(requestTag, jsonObject)
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        if (requestTag == 197 || requestTag == 198) {
            srl_pertner_person.finishLoadMore()
            srl_pertner_person.finishRefresh()
            // A failed refresh keeps the old rows and rebuilds the page number from their count.
            // For example, 25 rows gives (25+11)/12 = 3, so the next load-more asks for page 4. An
            // empty list gives 0, so the next load-more asks for page 1.
            if (mIsRefreshing) {
                mIsRefreshing = false
                mPageNumber = (mData.size + mPageSize - 1) / mPageSize
            } else if (mPageNumber > 1) {
                // A failed load-more steps back so the next attempt asks for the same page again.
                mPageNumber--
            }
        }
        super.onFailure(requestTag, volleyError)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            197 -> {
                getPersonsResult(jsonObject)
            }
            198 -> {
                getPersonsResult(jsonObject)
            }
        }
    }

    private fun getPersonsResult(jsonObject: JSONObject?) {
        if (mIsRefreshing) {
            // Cached header labels are dropped so that headers are worked out again for the new
            // rows.
            mPowerfulStickyDecoration?.clearCache()
            mIsRefreshing = false
            mData.clear()
            mAdapter?.notifyDataSetChanged()
            // The empty view is attached before the new rows are added, so it is in place if the
            // response brings none.
            showEmptyViewForEmptyData()
        }
        // Only a body shaped like {"page":{"list":[...]}} adds rows. Anything else leaves mData
        // unchanged.
        if (jsonObject != null && !jsonObject.isNull("page")) {
            val pageJS: JSONObject? = jsonObject.getJSONObject("page")
            if (pageJS != null && !pageJS.isNull("list")) {
                //列表数据
                val listJS: Any? = pageJS.get("list")
                //Bean
                val list: List<PertnerPersonBean>? = Gson().fromJson(listJS.toString(), object : TypeToken<List<PertnerPersonBean>>() {}.type)
                //不管是刷新、还是加载更多,都要添加至这个列表,这是总数据
                mData.addAll(list!!)
                //判断数据量
                checkDataSize(list)
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun checkDataSize(list: List<PertnerPersonBean>?) {
        // A full page of 12 re-enables load-more; for example, 7 rows marks the end of the data.
        if (list!!.size < mPageSize) {
            srl_pertner_person.finishLoadMoreWithNoMoreData()
        } else {
            srl_pertner_person.resetNoMoreData()//恢复上拉状态
        }
        showEmptyViewForEmptyData()
    }

    private fun showEmptyViewForEmptyData() {
        if (mData.size == 0) {
            // The empty view is set once and then left on the adapter.
            if (mAdapter?.emptyView == null) mAdapter?.setEmptyView(getEmptyListView("暂无人员记录"))
        }
    }

    override fun onDestroy() {
        // The helper's listener is detached before the view is torn down.
        srl_pertner_person.setOnMultiPurposeListener(null)
        super.onDestroy()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_pertner_person
    }

}
