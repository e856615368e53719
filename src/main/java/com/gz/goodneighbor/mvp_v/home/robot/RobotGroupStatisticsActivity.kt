/*
 * Shows one chat room group's statistics for a single day as a paged, refreshable list. The room
 * id comes from the "chatroomId" extra, and the date starts one day before now. Tapping the date
 * label opens a day picker limited to dates from 2019-08-01 up to now. The initial load and every
 * picked date both go through showInfoForCurrentDate, which pushes the date to the adapter and the
 * label and then triggers a refresh. Each refresh or load-more sends the page, the room id and the
 * "yyyy-MM-dd" date to the presenter, and the rows come back through showList.
 */
package com.gz.goodneighbor.mvp_v.home.robot

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotGroupStatisticsAdapter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotGroupStatisticsBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotGroupStatisticsContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotGroupStatisticsPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RobotGroupStatisticsActivity : BaseRecyclerActivity<RobotGroupStatisticsPresenter, RobotGroupStatisticsBean>(), RobotGroupStatisticsContract.View{

    /**
     * One pattern serves both the label and the request parameter, e.g. 2019-08-15.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Starts as the current moment. It is shifted back one day in initVariables and replaced by
     * each date picked in the dialog.
     */
    private var mCurrentDate = Date()
    private var mChatRoomId:String? = null

    override fun initPresenter() {
        super.initPresenter()

        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()

        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()

        // 默认显示昨日数据
        mCurrentDate.time = mCurrentDate.time - 24 * 60 * 60 * 1000

        // Stays null when the extra is missing. The request then sends "" instead.
        mChatRoomId = intent.getStringExtra("chatroomId")
    }

    override fun initWidget() {
        super.initWidget()

        setPageTitle("")

        val tv_robot_group_statistics_date = findViewById<TextView>(R.id.tv_robot_group_statistics_date)
        clickViewListener(tv_robot_group_statistics_date, this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        mAdapter = RvRobotGroupStatisticsAdapter(R.layout.item_robot_group_statistics,mData)

        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()

        // Example: page 1 of room "abc" for the 15th sends getList(1, size, "abc", "2019-08-15").
        mPresenter.getList(mPageNumber,mPageSize,mChatRoomId?:"",mFormat.format(mCurrentDate))
    }

    override fun loadData() {
        super.loadData()

        showInfoForCurrentDate()
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when(v?.id){
            // The date label is the only view routed here, so other clicks only reach the base
            // handler.
            R.id.tv_robot_group_statistics_date -> showDataChangeDialog()
        }
    }

    override fun getMLayoutId(): Int {

        return R.layout.activity_robot_group_statistics
    }

    override fun showList(list: List<RobotGroupStatisticsBean>) {
        showDataList(list)
    }

    fun  showDataChangeDialog() {

        var selectedDate = Calendar.getInstance();
        // The picker opens on the day currently shown, not on today.
        selectedDate.time = mCurrentDate

        // Using the current time as the upper bound keeps future days out of reach.
        var endCalendar = Calendar.getInstance()

        var startCalendar = Calendar.getInstance();
        var sd = SimpleDateFormat("yyyy-MM-dd");
        // This fixes the earliest selectable day.
        startCalendar.time = sd.parse("2019-08-01");

        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                mCurrentDate = date
                // Confirming a day replaces the shown date and reloads the list through the shared
                // path.
                showInfoForCurrentDate()
            })
            .setOutSideCancelable(true)
            .setDate(selectedDate)
            .setRangDate(startCalendar, endCalendar)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false)
            .setDividerColor(ContextCompat.getColor(this, R.color.main))
            .build();
        pvTime.show()
    }

    fun showInfoForCurrentDate(){

        // The cast relies on initRecyclerView having set this adapter type. This local copy
        // shadows the field.
        val mAdapter = mAdapter as RvRobotGroupStatisticsAdapter
        mAdapter.mSelectDate = mFormat.format(mCurrentDate)

        val dateInfo = mFormat.format(mCurrentDate)

        val tv_robot_group_statistics_date = findViewById<TextView>(R.id.tv_robot_group_statistics_date)
        tv_robot_group_statistics_date.text = dateInfo

        // Refreshing after the date is set ensures the next getList call uses the new date.
        autoRefresh()
    }
}
