/*
 * Shows a paged list of card use records grouped under sticky headers that read as a month or a
 * date range, and lets the user change that range from the header. The base class drives loading
 * through loadRefreshAndLoadmoreData, which asks the presenter for page mPageNumber, and the
 * presenter hands rows back through showRecord. Tapping a header's image or text opens
 * DateChangeActviity with the current filter state (mType, mStartDate, mEndDate, mIsClearDate). A
 * successful result overwrites that state, drops the cached header views and refreshes.
 * getGroupName reads the same state to build every header title.
 */
package com.gz.goodneighbor.mvp_v.mine.card

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.my.card.RvCardUseRecordAdapter
import com.gz.goodneighbor.mvp_m.bean.my.card.CardUseRecordBean
import com.gz.goodneighbor.mvp_p.contract.mine.card.CardUseRecordListContract
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardUseRecordListPresenter
import com.gz.goodneighbor.mvp_v.find.DateChangeActviity
import com.gz.goodneighbor.mvp_v.find.DateChangeActviity.Companion.TYPE_DAY
import com.gz.goodneighbor.mvp_v.find.DateChangeActviity.Companion.TYPE_MONTH
import com.gz.goodneighbor.widget.decoration.PowerfulStickyDecoration
import com.gz.goodneighbor.widget.decoration.listener.OnGroupClickListener
import com.gz.goodneighbor.widget.decoration.listener.PowerGroupListener
import java.text.SimpleDateFormat

class CardUseRecordListActivity : BaseRecyclerActivity<CardUseRecordListPresenter, CardUseRecordBean>(),
    CardUseRecordListContract.View {

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mAdapter = RvCardUseRecordAdapter(R.layout.item_card_use_record, mData)
        mRecyclerView?.adapter = mAdapter
        // Kept in a field, not just added to the list, so toDateChangeActivity can call clearCache
        // on it after the dates change.
        mPowerfulStickyDecoration = getDecoartion()
        mRecyclerView?.addItemDecoration(mPowerfulStickyDecoration!!)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("使用记录")
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        mPresenter.getRecord("", mPageNumber)
    }

    override fun showRecord(list: List<CardUseRecordBean>) {
        showDataList(list)
    }

    private var mPowerfulStickyDecoration: PowerfulStickyDecoration? = null
    /**
     * SDF_NATIVE parses a record's "yyyy-MM-dd HH:mm:ss" date string, and SDF_MONTH turns the
     * result into the "yyyy年MM月" header text; SDF_DAY formats the filter dates in day mode.
     */
    var SDF_MONTH = SimpleDateFormat("yyyy年MM月")
    var SDF_DAY = SimpleDateFormat("yyyy-MM-dd")
    var SDF_NATIVE = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var SDF_NET_MONTH = SimpleDateFormat("yyyy-MM")

    var mType: Int = TYPE_MONTH//时间切换类型
    /**
     * Starts at the current time with the end equal to the start, and the clear flag true, so
     * headers first come from each record's own date.
     */
    var mStartDate: Long = TimeUtils.getNowMills()//查询开始日期
    var mEndDate: Long = mStartDate//查询结束日期
    var mIsClearDate: Boolean = true//时间是否被清空
    private fun getDecoartion(): PowerfulStickyDecoration {
        return PowerfulStickyDecoration.Builder
            .init(object : PowerGroupListener {
                override fun getGroupName(position: Int): String? {
                    return this@CardUseRecordListActivity.getGroupName(position)
                }

                override fun getGroupView(position: Int, isFirstInChild: Boolean): View {
                    return this@CardUseRecordListActivity.getGroupView(position, isFirstInChild)
                }

                override fun setPageFirstPosition(position: Int) {
                }
            })
            .setGroupHeight(SizeUtils.dp2px(60f))
            .setCacheEnable(true)
            .setGroupBackground(resources.getColor(R.color.colorDefaultBg))
            .setOnClickListener(object : OnGroupClickListener {
                override fun onClick(position: Int, viewId: Int) {
                    // Only clicks on the header image or header text open the picker; clicks
                    // elsewhere on the header are ignored.
                    if (viewId == R.id.iv_decoration_img || viewId == R.id.rtv_decoration_text) toDateChangeActivity()
                }
            })
            .build()
    }

    private fun toDateChangeActivity() {
        var intent = Intent(mContext,DateChangeActviity::class.java)
        intent.putExtra("type",mType)
        intent.putExtra("start_date",mStartDate)
        intent.putExtra("end_date",mEndDate)
        intent.putExtra("is_clear_date",mIsClearDate)
        // Missing extras fall back to month mode, 0 dates and the cleared state; getGroupName
        // treats a 0 date as "not set".
        openActivity(intent, null) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK){
                mType = data?.getIntExtra("type", TYPE_MONTH) ?: TYPE_MONTH
                mStartDate = data?.getLongExtra("start_date", 0) ?: 0
                mEndDate = data?.getLongExtra("end_date", 0) ?: 0
                mIsClearDate = data?.getBooleanExtra("is_clear_date", true) ?: true
                // Drops the cached header views so they are drawn again with the new dates.
                mPowerfulStickyDecoration?.clearCache()
                autoRefresh()
            }
        }
    }

    private fun getGroupView(position: Int, isFirstInChild: Boolean): View {
        LogUtils.d("${position} $isFirstInChild")
        // A new view is inflated on every call, so the decoration's cache (enabled in
        // getDecoartion) is what stops headers being rebuilt each frame.
        val headView = layoutInflater.inflate(R.layout.layout_card_use_record_decoration, null, false)
        val textViewtext = headView.findViewById<TextView>(R.id.rtv_decoration_text)
        textViewtext.text = getGroupName(position)
        return headView
    }

    val REQUEST_CODE_TO_DATE_CHANGE = 1

    /**
     * Rows inside mData use their own date unless day mode is set and not cleared. Positions past
     * the end fall back to the query dates, or to null when cleared. Example in day mode: start
     * set and end 0 gives only the start as "yyyy-MM-dd". With both set it gives "start 至 end".
     */
    private fun getGroupName(position: Int): String? {//header title
        if (mData.size > position) {//有数据
            // A row with no date gets a null title, and nothing is parsed.
            if (mData.get(position).date == null) return null
            if (mIsClearDate) {//如果清空
                return SDF_MONTH.format(SDF_NATIVE.parse(mData.get(position).date))
            }
            if (mType == TYPE_MONTH) {//月模式，用自己的数据
                return SDF_MONTH.format(SDF_NATIVE.parse(mData.get(position).date))
            } else if (mType == TYPE_DAY) {
                // Day mode shows the chosen range for every row, whatever the row's own date is.
                val startDate = if (mStartDate != 0L) SDF_DAY.format(mStartDate) else ""
                val endDate = if (mEndDate != 0L) SDF_DAY.format(mEndDate) else ""
                if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) {
                    return if (startDate.isNullOrEmpty()) endDate else startDate
                }
                return "$startDate 至 $endDate"
            }
        } else {//没有数据，用查询日期
            if (mIsClearDate) {//如果清空
                return null
            }
            if (mType == TYPE_MONTH) {
                // With no rows in month mode, the header shows the month of the query start date.
                return SDF_MONTH.format(mStartDate)
            } else if (mType == TYPE_DAY) {
                val startDate = if (mStartDate != 0L) SDF_DAY.format(mStartDate) else ""
                val endDate = if (mEndDate != 0L) SDF_DAY.format(mEndDate) else ""
                if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) {
                    return if (startDate.isNullOrEmpty()) endDate else startDate
                }
                return "$startDate 至 $endDate"

            }
        }

        // Reached when mType is neither TYPE_MONTH nor TYPE_DAY.
        return null
    }

    override fun getMLayoutId(): Int = R.layout.activity_card_use_record


}
