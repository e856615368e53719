/*
 * Shows a task screen with a month label, a horizontal strip of days, and two tab pages of tasks
 * for one day. Picking a month from the label's picker stores it in mSelectMonthDate. showMonth
 * then shows that month as yyyy.MM and asks the presenter for its data as yyyyMM. The day strip is
 * fed from mDayData, and the pages are created once in initVp for mSelectDayDate, which starts as
 * the current date.
 */
package com.gz.goodneighbor.mvp_v.home.hometask

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.hometask.RvHomeTaskDayAdapter
import com.gz.goodneighbor.mvp_m.bean.home.hometask.TaskDayBean
import com.gz.goodneighbor.mvp_p.contract.home.hometask.HomeTaskContract
import com.gz.goodneighbor.mvp_p.presenter.home.hometask.HomeTaskPresenter
import kotlinx.android.synthetic.main.activity_home_task.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HomeTaskActivity : BaseInjectActivity<HomeTaskPresenter>(), HomeTaskContract.View {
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
        setPageTitle("任务")

        // Taps on the month label are handled in onClick, which opens the month picker.
        clickViewListener(tv_home_task_head_month, this)

        mDayAdapter = RvHomeTaskDayAdapter(R.layout.item_home_task_day, mDayData)
        // The adapter gets today's date in the same yyyyMMdd pattern that the task pages receive.
        mDayAdapter?.todayStr = mForamt.format(Date())
        mDayAdapter?.onAdapterListemer = object : RvHomeTaskDayAdapter.OnAdapterListener {
            override fun onDayClick(position: Int) {

            }
        }
        rv_home_task_head_days.adapter = mDayAdapter
        rv_home_task_head_days.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        initVp()
    }

    private var mTodayDate: String? = null

    private var mDayAdapter: RvHomeTaskDayAdapter? = null

    /**
     * 日
     */
    private val mForamt = SimpleDateFormat("yyyyMMdd")

    /**
     * The header label shows the month with a dot between year and month.
     */
    private val mForamt2 = SimpleDateFormat("yyyy.MM")
    private val mForamt3 = SimpleDateFormat("M月d日")

    /**
     * 当月的天 的数据源
     */
    private val mDayData = mutableListOf<TaskDayBean>()

    /**
     * 选择天的
     */
    private var mSelectDayDate: Date = Date()


    private val mTitles = mutableListOf("必做任务", "元宝任务")
    private val mFragments = mutableListOf<HomeTaskFragment>()
    /**
     * Creates the must-do page and the ingot task page for the same day string, in the same order
     * as mTitles.
     */
    fun initVp() {
        mFragments.add(HomeTaskFragment.getInstance(HomeTaskFragment.TYPE_MUST, mForamt.format(mSelectDayDate)))
        mFragments.add(HomeTaskFragment.getInstance(HomeTaskFragment.TYPE_INTEGRAL, mForamt.format(mSelectDayDate)))
        var adapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter = adapter
        stl.setViewPager(vp)
    }

    /**
     * The month key in yyyyMM form is sent to the presenter. The header shows the same date
     * through mForamt2.
     */
    private val mForamt1 = SimpleDateFormat("yyyyMM")
    /**
     * Starts at the current month, and each picker selection replaces it. It is also the picker's
     * starting date.
     */
    private var mSelectMonthDate: Date = Date()

    override fun showMonthData(list: List<TaskDayBean>) {

    }

    override fun loadData() {
        super.loadData()

        // The first load shows and requests the current month.
        showMonth()
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_home_task_head_month -> {
                showDataChangeDialog()
            }

        }
    }

    /**
     * Opens a picker limited to year and month, since only the first two flags are true. It starts
     * on the selected month and allows months from the fixed lower bound parsed below up to the
     * current time. Choosing a month stores the date and reloads it through showMonth.
     */
    fun showDataChangeDialog() {
        val now = Calendar.getInstance()
        now.time = mSelectMonthDate

        val maxDate = Calendar.getInstance()

        val minDate = Calendar.getInstance()
        minDate.time = SimpleDateFormat("yyyy-MM").parse("2019-07")

        TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            mSelectMonthDate = date
            showMonth()
        })
                .setOutSideCancelable(true)
                .setDate(now)
                .setRangDate(minDate, maxDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.main))
                .build().show()
    }

    fun showMonth() {
        // The label is set before the request, independent of what the presenter later returns.
        tv_home_task_head_month?.text = mForamt2.format(mSelectMonthDate)

        var month = mForamt1.format(mSelectMonthDate)

        mPresenter.getMonthData(month)
    }

    override fun getMLayoutId(): Int = R.layout.activity_home_task


}
