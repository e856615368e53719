/*
 * Shows a paged list of 元宝 records for one tag ("0" unused or "1" used), fetched from
 * "user/integrals" with request tag 145 and grouped under sticky headers by month or by the chosen
 * date range. Refresh resets the page to 1 and sets mRefreshing, so requestSuccess clears mData
 * before getIntegralReult appends the new page, while load-more only advances the page. The date
 * choice returns from DateChangeActviity through onActivityResult, and the status choice comes
 * from a popup. Both update shared fields and then call autoRefresh, which runs onRefresh and
 * getIntegralRecord. A failed request moves the page number back to match the rows still shown.
 */
package com.gz.goodneighbor.mvp_v.find.integralRecord

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.android.volley.VolleyError
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.myStore.RvIntegralRecordAdapter
import com.gz.goodneighbor.mvp_m.bean.store.IntegralBean
import com.gz.goodneighbor.mvp_v.find.DateChangeActviity
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.helper.RvDecorationWithRefreshHelper
import com.gz.goodneighbor.widget.decoration.PowerfulStickyDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_integral_record.*

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

/**
 * 可使用或未使用的元宝流水
 * 包含元宝流水的列表查看,筛选和日期选择
 */
class IntegralRecordFragment : MyVpBaseFragment(), OnRefreshListener, OnLoadMoreListener {
    var mAdapter: RvIntegralRecordAdapter? = null
    /**
     * The adapter holds this same list, so it is only changed in place (clear, addAll) and then
     * notifyDataSetChanged is called; assigning a new list would leave the adapter showing the old
     * one.
     */
    var mData: MutableList<IntegralBean> = ArrayList()
    private var mPowerfulStickyDecoration: PowerfulStickyDecoration? = null
    /**
     * Set only in onRefresh; requestSuccess reads it to drop old rows just before the new page is
     * appended, and onFailure reads it to recompute the page.
     */
    var mRefreshing = false
    var mPageNumber = 1
    /**
     * Also serves as the end test: a response shorter than this ends load-more.
     */
    var mPageSize = 12
    var mTag = TAG_NOT_USE

    /**
     * SDF_NATIVE parses each CREATE_DATE, SDF_MONTH and SDF_DAY format header text, and
     * SDF_NET_MONTH and SDF_DAY format the request's date parameters.
     */
    var SDF_MONTH = SimpleDateFormat("yyyy年MM月")
    var SDF_DAY = SimpleDateFormat("yyyy-MM-dd")
    var SDF_NATIVE = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var SDF_NET_MONTH = SimpleDateFormat("yyyy-MM")

    /**
     * Date selection is passed to DateChangeActviity and read back from it using the extras
     * "type", "start_date", "end_date" and "is_clear_date".
     */
    var mType = DateChangeActviity.TYPE_MONTH
    var mStartDate = TimeUtils.getNowMills()
    var mEndDate = mStartDate
    /**
     * While true, no date parameters are sent and each row's header is the month of its own
     * CREATE_DATE.
     */
    var mIsClearDate = true//是否清除的日期选择状态

    val REQUEST_CODE_TO_DATE_CHANGE = 1
    var mFilterType = FILTER_TYPE_ALL
    var mPopupWindow: PopupWindow? = null
    var mCurrentPositon = RecyclerView.NO_POSITION
    /**
     * showPopup ignores taps within 300 ms of this time, so the outside touch that dismisses the
     * popup on the trigger view does not reopen it at once.
     */
    var mPopupDimissTime = TimeUtils.getNowMills()

    companion object {
        // The tag is kept in the arguments under "tag"; initView reads it back and falls back to
        // TAG_NOT_USE.
        fun newInstance(tag: String): IntegralRecordFragment {
            val args = Bundle()
            val fragment = IntegralRecordFragment()
            args.putString("tag", tag)
            fragment.arguments = args
            return fragment
        }

        // Sent as the "status" parameter ("0" or "10"); FILTER_TYPE_ALL is never sent, because
        // getIntegralRecord leaves "status" out for it.
        val FILTER_TYPE_USER = 0//自己的
        val FILTER_TYPE_TEAM = 10//下级的
        val FILTER_TYPE_ALL = -1//全部
        var TAG_NOT_USE = "0"//未使用
            private set
        var TAG_USED = "1"//已使用
            private set
    }

    override fun initResource(): Int {
        return R.layout.fragment_integral_record
    }

    override fun initView(view: View) {
        mTag = arguments?.getString("tag") ?: TAG_NOT_USE
        mAdapter = RvIntegralRecordAdapter(R.layout.item_integral_record, mData)
        mAdapter?.mTag = mTag

        rv_integral_record.layoutManager = LinearLayoutManager(context)
        rv_integral_record.adapter = mAdapter

        //已使用的元宝不显示类型筛选
        if (mTag == TAG_NOT_USE) {

        } else if (mTag == TAG_USED) {
            cl_integral_record_type.visibility = View.GONE
        }

        // The helper builds the sticky decoration and a refresh-layout listener; both ask this
        // fragment for a header's text and view by adapter position.
        val rvRefreshHelper = RvDecorationWithRefreshHelper.Build(rootView, srl_integral_record)
                .setListener(object : RvDecorationWithRefreshHelper.OnDecorationWithRefreshHelperCallback {
                    override fun getGroupName(position: Int): String? {
                        return this@IntegralRecordFragment.getGroupName(position)
                    }

                    override fun getGroupView(position: Int, isFirstInChild: Boolean): View? {
                        return this@IntegralRecordFragment.getGroupView(position, isFirstInChild)
                    }

                })
                .build()
        // Kept so requestSuccess can clear the decoration's cache before a refreshed list replaces
        // the old rows.
        mPowerfulStickyDecoration = rvRefreshHelper.decoartion

        rv_integral_record.addItemDecoration(mPowerfulStickyDecoration!!)
        srl_integral_record.setOnMultiPurposeListener(rvRefreshHelper.srlListener)
    }

    /**
     * In-range rows with no CREATE_DATE get no header. When the date is cleared or in month mode,
     * the header is the row's month. In day mode, every row shares the range "start 至 end"; if one
     * bound is 0 only the other is shown, and both 0 gives an empty string. Past the data (for
     * example an empty list), the header is null when cleared; otherwise it is the chosen month or
     * range, so the filter stays visible.
     */
    private fun getGroupName(position: Int): String? {
        if (mData.size > position) {
            if (mData[position].CREATE_DATE == null) {
                return null
            }
            if (mIsClearDate) {
                // CREATE_DATE must match SDF_NATIVE's pattern, since parse throws otherwise.
                val date = SDF_NATIVE.parse(mData[position].CREATE_DATE!!)
                return SDF_MONTH.format(date)
            }

            if (mType == DateChangeActviity.TYPE_MONTH) {
                val date = SDF_NATIVE.parse(mData[position].CREATE_DATE!!)
                return SDF_MONTH.format(date)
            } else if (mType == DateChangeActviity.TYPE_DAY) {
                val start = if (mStartDate != 0L) {
                    SDF_DAY.format(mStartDate)
                } else {
                    ""
                }
                val end = if (mEndDate != 0L) {
                    SDF_DAY.format(mEndDate)
                } else {
                    ""
                }
                return if (start.isEmpty() || end.isEmpty()) {
                    if (start.isEmpty()) end else start
                } else {
                    "$start 至 $end"
                }
            }
        } else {
            if (mIsClearDate) {
                return null
            }

            if (mType == DateChangeActviity.TYPE_MONTH) {
                return SDF_MONTH.format(mStartDate)
            } else if (mType == DateChangeActviity.TYPE_DAY) {
                val start = if (mStartDate != 0L) {
                    SDF_DAY.format(mStartDate)
                } else {
                    ""
                }
                val end = if (mEndDate != 0L) {
                    SDF_DAY.format(mEndDate)
                } else {
                    ""
                }
                return if (start.isEmpty() || end.isEmpty()) {
                    if (start.isEmpty()) end else start
                } else {
                    "$start 至 $end"
                }
            }
        }
        return null
    }

    /**
     * Inflates a new header view on every call, with its text from getGroupName for the same
     * position.
     */
    fun getGroupView(position: Int, isFirstInChild: Boolean): View {
        LogUtils.d("$position $isFirstInChild")
        val groupView = layoutInflater.inflate(R.layout.layout_page_view_decoration, null, false)//悬浮条
        groupView.findViewById<TextView>(R.id.tv).text = getGroupName(position)
        return groupView
    }

    override fun registerListener() {
        srl_integral_record.setOnRefreshListener(this)
        srl_integral_record.setOnLoadMoreListener(this)
        iv_page_view_decoration_calendar.setOnClickListener {
            toDateChangeActivity()
        }

        cl_integral_record_type.setOnClickListener {
            showPopup(cl_integral_record_type)
        }
    }

    /**
     * The current selection is passed along so the picker opens on it; the result returns through
     * onActivityResult with REQUEST_CODE_TO_DATE_CHANGE.
     */
    private fun toDateChangeActivity() {
        val intent = Intent(context, DateChangeActviity::class.java)
        intent.putExtra("type", mType)
        intent.putExtra("start_date", mStartDate)
        intent.putExtra("end_date", mEndDate)
        intent.putExtra("is_clear_date", mIsClearDate)
        startActivityForResult(intent, REQUEST_CODE_TO_DATE_CHANGE)
    }

    /**
     * The first load waits until the page is first visible, and autoRefresh then drives the usual
     * onRefresh path.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        srl_integral_record.autoRefresh()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The page is advanced before the request; onFailure steps it back if the request fails.
        mPageNumber++
        getIntegralRecord()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPageNumber = 1
        mRefreshing = true
        getIntegralRecord()
    }

    //加载数据
    fun getIntegralRecord() {
        val params = HashMap<String, String>()
        // The !! means a logged-in user is required here.
        params["userId"] = MyApplication.getApp().getUserInfo()!!.userId
        params["type"] = mTag//未使用:0 已使用:1
        if (mFilterType != FILTER_TYPE_ALL) {
            params["status"] = mFilterType.toString()
        }

        // Month mode sends monthTime as yyyy-MM from mStartDate, and day mode sends startTime and
        // endTime as yyyy-MM-dd.
        if (!mIsClearDate) {
            if (mType == DateChangeActviity.TYPE_MONTH) {
                params["monthTime"] = SDF_NET_MONTH.format(Date(mStartDate))
            } else if (mType == DateChangeActviity.TYPE_DAY) {
                params["startTime"] = SDF_DAY.format(Date(mStartDate))
                params["endTime"] = SDF_DAY.format(Date(mEndDate))
            }
        }

        params["pageSize"] = mPageSize.toString()
        // A missing user or role level is sent as "0".
        params["rolellevel"] = (MyApplication.getApp().getUserInfo()?.ROLELLEVEL
                ?: 0).toString()
        params["pageNumber"] = mPageNumber.toString()

        // Request tag 145 is what routes the response to getIntegralReult in requestSuccess.
        VolleyManager.sendPostNoDialog(TAG, context, this, 145, "user/integrals", params)
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.onSuccess(requestTag, jsonObject)
        // Both indicators are stopped on every success, because this handler does not know whether
        // a refresh or a load-more was running.
        srl_integral_record.finishLoadMore()
        srl_integral_record.finishRefresh()
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        super.onFailure(requestTag, volleyError)
        if (mRefreshing) {
            // The old rows stay, so the page number follows the pages still shown.
            mRefreshing = false
            // With 25 rows shown and a page size of 12, (25 + 11) / 12 = 3, so the next load-more
            // asks for page 4. With no rows this gives 0, so the next load-more asks for page 1.
            mPageNumber = (mData.size + mPageSize - 1) / mPageSize
        } else if (mPageNumber > 1) {
            // A failed load-more restores the earlier page, so a retry asks for the same page
            // again.
            mPageNumber--
        }
        // Passing false marks the finish as failed.
        srl_integral_record.finishLoadMore(false)
        srl_integral_record.finishRefresh(false)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        // Old rows are cleared only once a response arrives, so they stay visible while a refresh
        // is loading.
        if (mRefreshing) {
            mPowerfulStickyDecoration?.clearCache()
            mData.clear()
            mRefreshing = false
        }

        when (requestTag) {
            145 -> getIntegralReult(jsonObject)
            else -> {
            }
        }
    }

    private fun getIntegralReult(jsonObject: JSONObject) {
        // A response without "page" or "list" appends nothing and leaves the footer state
        // unchanged.
        if (!jsonObject.isNull("page")) {
            val page = jsonObject.getJSONObject("page")
            if (!page.isNull("list")) {
                val jsonArray = page.getJSONArray("list")
                val newData = Gson().fromJson<List<IntegralBean>>(jsonArray.toString(), object : TypeToken<List<IntegralBean>>() {

                }.type)
                mData.addAll(newData as MutableList<IntegralBean>)
                showEmptyViewForEmptyData()

                mAdapter?.notifyDataSetChanged()
                // For example, 7 rows against a page size of 12 marks the last page and stops
                // load-more. A full page turns it back on, which a refresh after an earlier last
                // page needs.
                if (newData.size < mPageSize) {
                    srl_integral_record.finishLoadMoreWithNoMoreData()
                } else {
                    srl_integral_record.resetNoMoreData()
                }
            }
        }
    }

    private fun showEmptyViewForEmptyData() {
        // The empty view is created once and then reused by the adapter.
        if (mData.size == 0 && mAdapter?.emptyView == null) {
            mAdapter?.emptyView = getEmptyListView("暂无" + "元宝" + "记录")
        }

        if (mData.size == 0) {
            //没有数据时清空悬浮条上的日期
            tv_page_view_decoration_item_date.text = ""
            tv_page_view_decoration_item_date1.text = ""
        }
    }

    private fun showPopup(view: View) {
        com.gz.goodneighbor.utils.LogUtils.d("showPopup")
        // Guards against the dismiss and reopen race described at mPopupDimissTime.
        if (TimeUtils.getNowMills() - mPopupDimissTime < 300) return
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow(context)
        }
        mPopupWindow?.apply {
            // The PopupWindow is reused, but its content is inflated again on every show.
            contentView = getTypePopupView()
            isTouchable = true
            // A background drawable lets outside touches dismiss the popup.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isFocusable = true
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            setOnDismissListener {
                mPopupDimissTime = TimeUtils.getNowMills()
            }
        }

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Tapping the trigger toggles the popup. It opens at the trigger's left screen edge and
        // just below it: its top y plus its height.
        if (mPopupWindow!!.isShowing) {
            mPopupWindow?.dismiss()
        } else {
            mPopupWindow?.showAtLocation(view, Gravity.TOP or Gravity.LEFT, location[0], location[1] + cl_integral_record_type.height)
        }
    }

    /**
     * Each option changes mFilterType and the label only when the choice differs, and only then
     * refreshes. Every option dismisses the popup. tv_not_use is bound to the "all" option and
     * sets FILTER_TYPE_ALL.
     */
    private fun getTypePopupView(): View {
        val popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_integral_record_type, null, false)
        val tv_not_use = popupView.findViewById<TextView>(R.id.tv_integral_record_type_all)
        val tv_used = popupView.findViewById<TextView>(R.id.tv_integral_record_type_user)
        val tv_used_all_other = popupView.findViewById<TextView>(R.id.tv_integral_record_type_team)

        tv_used.setOnClickListener {
            if (mFilterType != FILTER_TYPE_USER) {
                mFilterType = FILTER_TYPE_USER
                tv_integral_record_filter_type.text = "个人元宝"
                srl_integral_record.autoRefresh()
            }
            mPopupWindow?.dismiss()
        }
        tv_used_all_other.setOnClickListener {
            if (mFilterType != FILTER_TYPE_TEAM) {
                mFilterType = FILTER_TYPE_TEAM
                tv_integral_record_filter_type.text = "分销元宝"
                srl_integral_record.autoRefresh()
            }
            mPopupWindow?.dismiss()
        }
        tv_not_use.setOnClickListener {
            if (mFilterType != FILTER_TYPE_ALL) {
                mFilterType = FILTER_TYPE_ALL
                tv_integral_record_filter_type.text = "全部"
                srl_integral_record.autoRefresh()
            }
            mPopupWindow?.dismiss()
        }
        return popupView
    }

    override fun onDestroyView() {
        // Detaches the helper's listener from the refresh layout before the view is torn down.
        srl_integral_record.setOnMultiPurposeListener(null)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_TO_DATE_CHANGE) {
            toDateChangeResult(resultCode, data)
        }
    }

    /**
     * A cancelled picker leaves the selection as it was. On OK, missing extras fall back to month
     * mode, 0 dates and a cleared state; getGroupName treats 0 dates as absent. The following
     * refresh reloads from page 1 with the new dates.
     */
    private fun toDateChangeResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            mType = data?.getIntExtra("type", DateChangeActviity.TYPE_MONTH)
                    ?: DateChangeActviity.TYPE_MONTH
            mStartDate = data?.getLongExtra("start_date", 0) ?: 0
            mEndDate = data?.getLongExtra("end_date", 0) ?: 0
            mIsClearDate = data?.getBooleanExtra("is_clear_date", true) ?: true
            srl_integral_record.autoRefresh()
        }
    }
}
