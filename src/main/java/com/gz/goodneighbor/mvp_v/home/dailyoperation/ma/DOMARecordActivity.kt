/*
 * Paged list of activity records filtered by month. The chosen month lives in mSelectMonthDate.
 * Tapping the month label opens a year-month picker, whose selection updates that date and calls
 * showMonth. showMonth relabels the header and triggers autoRefresh. The refresh and load-more
 * hook then sends the month, formatted as yyyy-MM, with the current page number and size to the
 * presenter. showList passes the results to the base class's showDataList.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.ma

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.ma.RvDomaRecordAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMARecordBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.ma.DOMARecordContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.ma.DOMARecordPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DOMARecordActivity : BaseRecyclerActivity<DOMARecordPresenter, DOMARecordBean>(), DOMARecordContract.View {
    /**
     * Starts at the current moment, so the first load asks for the current month.
     */
    private var mSelectMonthDate = Date()
    /**
     * Used both for the request parameter and for comparing months in showMonth, so a value such
     * as year plus two-digit month is all that matters.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM")
    override fun getMLayoutId() = R.layout.activity_doma_record
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun showList(list: List<DOMARecordBean>) {
        showDataList(list)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("")
        clickViewListener(findViewById<TextView>(R.id.tv_doma_record_month), this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mAdapter = RvDomaRecordAdapter(R.layout.item_doma_record, mData)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Only the year and month reach the presenter; the format drops the day and time in
        // mSelectMonthDate.
        mPresenter.getList(mFormat.format(mSelectMonthDate), mPageNumber, mPageSize)
    }

    override fun loadData() {
        super.loadData()

        showMonth()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_doma_record_month -> {
                showDataChangeDialog()
            }
        }
    }

    fun showDataChangeDialog() {
        val selectedDate = Calendar.getInstance()
        selectedDate.time = mSelectMonthDate

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The earliest selectable month comes from the parsed literal. endDate keeps the current
        // instant, so future months cannot be picked.
        startDate.time = SimpleDateFormat("yyyy-MM").parse("2019-07")

        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                mSelectMonthDate = date
                showMonth()

            }
        })
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.main))
                .build()
        pvTime.show()
    }

    fun showMonth() {

        val now = Date()
        val nowS = mFormat.format(now)
        val selectS = mFormat.format(mSelectMonthDate)

        // Comparing formatted strings treats any day of the same month as equal. For example,
        // picking any date in the current month shows the fixed current-month label instead of the
        // yyyy-MM text.
        if (nowS == selectS) {
            findViewById<TextView>(R.id.tv_doma_record_month).text = "本月"
        } else {
            findViewById<TextView>(R.id.tv_doma_record_month).text = selectS
        }

        // autoRefresh also starts the very first fetch, because loadData only calls showMonth;
        // every month change reloads the list for the new month.
        autoRefresh()

    }

}
