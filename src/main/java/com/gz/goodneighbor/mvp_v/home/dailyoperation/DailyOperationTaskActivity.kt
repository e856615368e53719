/*
 * Shows one day's share tasks in a list. It has two modes: a top-level list with a month header
 * and a horizontal strip of days, or, when opened with a parent task, that parent's child tasks.
 * On the top level, loadData calls showMonth, the presenter answers in showMonthTaskDayess, and
 * that calls selectDate and getListData, which ends in showInfo; child lists go straight from
 * selectDate to showChileList. A tap on a task runs doShare, which copies text, shows a hint
 * dialog and then shares, downloads or opens another screen, depending on the task type. Leaving
 * the app for the share sets mNeedSaveRecord, and onStop then saves a share record and calls
 * doTask, whose success shows a completion dialog and refreshes the list.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDOTProgressDayAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDailyOperationTaskAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOTProgressWeekBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationPosterShareBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskHomeBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.DailyOperationTaskContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.DailyOperationTaskPresenter
import com.gz.goodneighbor.mvp_v.home.column.ColumnUrlActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsPosterStyleActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Acts as the contract view for DailyOperationTaskPresenter and also implements DOTaskListener.
 * The list rows come from BaseRecyclerActivity's mData, and the header and the day strip are built
 * inside this class.
 */
class DailyOperationTaskActivity : BaseRecyclerActivity<DailyOperationTaskPresenter, DailyOperationTaskBean>(), DailyOperationTaskContract.View, DOTaskListener {
    /**
     * Does nothing here; the day strip is filled through showMonthTaskDayess instead.
     */
    override fun showMonthTaskProgress(list: List<DOTProgressWeekBean>, todayPosition: Int, todayIndex: Int, todayStr: String?) {

    }

    /**
     * Values for mTarget, read from the "target" extra. doShare maps them to the Wechat or
     * WechatMoments platform name, and saveOldShareRecord maps them to the share type it records.
     */
    companion object {
        val TYPE_WECHAT: Int = 1
        val TYPE_MOMENT: Int = 2
    }

    override fun getMLayoutId(): Int = R.layout.activity_daily_operation_task

    /**
     * The task whose share is in progress. doShare sets it, the showTipDialog callbacks read it,
     * and onStop, doTask and doTaskSuccess later use it to report and record that same share.
     */
    var mCurrentDailyOperationTaskBean: DailyOperationTaskBean? = null

    override fun initInject() {
        super.initInject()
        // Injection fills mPresenter; initPresenter then attaches this activity to it as the view.
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    /**
     * Message the base list shows when a day has no tasks.
     */
    override var mEmptyMsg: String = "暂无任务"

    /**
     * The day keys use the eight-digit mForamt pattern. With no "date" extra the list opens on
     * today. mTarget and mParentIndex keep their field defaults (moment, -1) when their extras are
     * absent, and mParentTaskBean stays null for the top-level list.
     */
    override fun initVariables() {
        super.initVariables()
        mTodayDate = mForamt.format(Date())
        mDate = intent.getStringExtra("date") ?: mTodayDate
        mParentTaskBean = intent.getParcelableExtra("parent_bean")
        mTarget = intent.getIntExtra("target", mTarget)
        mParentIndex = intent.getIntExtra("parent_index", mParentIndex)
    }

    /**
     * The page title depends on whether a parent task was passed in. The RxBusManager subscription
     * made here is released in onDestroy.
     */
    override fun initWidget() {
        super.initWidget()
        if (mParentTaskBean == null) {
            setPageTitle("朋友圈IP打造")
        } else {
            setPageTitle("可选任务")
        }
        RxBusManager.subscribeDOTTaskComple(this)
    }

    /**
     * Load-more is off because each request returns the whole day's list; only pull-to-refresh
     * stays active.
     */
    override fun initRefresh() {
        super.initRefresh()
        mRefreshLayout?.setEnableLoadMore(false)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // The adapter holds the same mData list the base class fills, so showDataList updates what
        // this adapter shows.
        mAdapter = RvDailyOperationTaskAdapter(mData)
        // Only the top-level list gets the header (month label and day strip). It is set to show
        // together with the empty view, so the user can still change day when a day has no tasks.
        if (mParentTaskBean == null) {
            (mAdapter as RvDailyOperationTaskAdapter).mIsChildList = false
            (mAdapter as RvDailyOperationTaskAdapter).addHeaderView(headView)
            (mAdapter as RvDailyOperationTaskAdapter).setHeaderAndEmpty(true)
        } else {
            (mAdapter as RvDailyOperationTaskAdapter).mIsChildList = true
        }
        (mAdapter as RvDailyOperationTaskAdapter).mCurrentDateStr = mDate ?: ""
        (mAdapter as RvDailyOperationTaskAdapter).mToadayDaeStr = mTodayDate ?: ""
        (mAdapter as RvDailyOperationTaskAdapter).mOnListener =
                object : RvDailyOperationTaskAdapter.OnDailyOperationTaskListListener {
                    override fun onTodo(position: Int) {
                        // Adapter positions count header rows, so headerLayoutCount is subtracted
                        // to get the mData index. For example, on the top level with one header,
                        // position 3 maps to mData[2]; child lists have no header, so the position
                        // is used as is.
                        val bean = mData[position - (mAdapter as RvDailyOperationTaskAdapter).headerLayoutCount]
                        doShare(bean)
                    }

                    override fun onOpenImg(position: Int, view: View, url: String, urls: List<String>, index: Int) {
                        // Shows the tapped image set in ScaleImageFragment, starting at index.
                        ScaleImageFragment.newIntance(urls, index).show(supportFragmentManager, "1")
                    }

                    override fun toMore(position: Int) {
                        // The mData index, not the adapter position, is what gets passed on as the
                        // child screen's parent_index.
                        val index = position - (mAdapter as RvDailyOperationTaskAdapter).headerLayoutCount
                        val bean = mData[index]
                        toChildTask(bean, index)
                    }

                    override fun onCopy(position: Int) {
                        val bean = mData[position - (mAdapter as RvDailyOperationTaskAdapter).headerLayoutCount]
                        // Copying is offered only for question tasks, and it copies CONTENT_TITLE,
                        // not CONTENT_TXT.
                        if (bean.type == DailyOperationTaskBean.TYPE_QUESTION) {
                            copyText(mContext, bean.CONTENT_TITLE.orEmpty())
                            showToast("已复制")
                        }
                    }

                    override fun toNews(position: Int) {
                        val bean = mData[position - (mAdapter as RvDailyOperationTaskAdapter).headerLayoutCount]
                        toNewsDetail(bean)
                    }

                    override fun toPlay(position: Int, view: View, url: String) {
                        val bean = mData[position - (mAdapter as RvDailyOperationTaskAdapter).headerLayoutCount]
                        var intent = Intent(mContext, WechatVideoActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("img_url", bean.VIDEO_PIC)
                        // On API 21 and above the tapped view is shared with the video screen
                        // under the transition name "anim"; older versions just start the screen.
                        if (Build.VERSION.SDK_INT >= 21) {
                            var option = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    this@DailyOperationTaskActivity, view, "anim")
                            startActivity(intent, option.toBundle())
                        } else {
                            startActivity(intent)
                        }
                    }
                }
        mRecyclerView?.adapter = mAdapter
    }

    /**
     * Opens this same activity in child mode, passing the date, the parent task, its index and the
     * share target. A child's doShare sets RESULT_OK as soon as any share starts, so coming back
     * from a child where a share began refreshes this list.
     */
    private fun toChildTask(bean: DailyOperationTaskBean, position: Int) {
        var intent = Intent(mContext, DailyOperationTaskActivity::class.java)
        intent.putExtra("date", mDate)
        intent.putExtra("parent_bean", bean)
        intent.putExtra("parent_index", position)
        intent.putExtra("target", mTarget)
        openActivity(intent) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                // Reloads the current day so parent task statuses reflect what was done in the
                // child list.
                onRefresh(mRefreshLayout!!)
            }
        }
    }

    private var mHeadView: ViewGroup? = null
    private var mTvDate: TextView? = null
    private var mRvDays: RecyclerView? = null
    private var mTvMonth: TextView? = null

    /**
     * Backs the day adapter directly. showMonthTaskDayess clears and refills this same instance,
     * so the adapter only needs notifying, not replacing.
     */
    private var mDayDatas = mutableListOf<DOTProgressBean>()

    /**
     * Built once, on first access from initRecyclerView, and reused after that. The text views and
     * the day strip are kept in fields so selectDate and showMonth can update them later.
     */
    val headView: View
        get() {
            if (mHeadView == null) {
                mHeadView = layoutInflater.inflate(R.layout.layout_daily_operation_task_head, null, false) as ViewGroup
                mTvDate = mHeadView!!.findViewById(R.id.rv_daily_operation_task_head_title)
                mRvDays = mHeadView!!.findViewById(R.id.rv_daily_operation_task_head_days)
                mTvMonth = mHeadView!!.findViewById(R.id.tv_daily_operation_task_head_month)
                // Stops the nested horizontal list from taking focus inside the outer list.
                mRvDays?.isFocusable = false
                mRvDays?.isFocusableInTouchMode = false
                mDayAdapter = RvDOTProgressDayAdapter(R.layout.item_dauky_operation_task_day_date, mDayDatas)
                // The day adapter gets today's key in the same yyyyMMdd format as mDate, so the
                // two can be compared as strings.
                mDayAdapter?.todayStr = mForamt.format(Date())
                mDayAdapter?.onAdapterListemer = (object : RvDOTProgressDayAdapter.OnAdapterListener {
                    // A day tap marks the item selected, moves mDate to that day's DAYS key and
                    // reloads the list for it; the month shown does not change.
                    override fun onDayClick(position: Int) {
                        mDayAdapter?.selectItem(position)
                        val mDOTProgressBean = mDayDatas[position]
                        mDate = mDOTProgressBean?.DAYS.orEmpty()
                        selectDate()
                    }
                })
                mRvDays?.adapter = mDayAdapter
                mRvDays?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                // A tap on the month label goes through onClick to showDataChangeDialog.
                clickViewListener(mTvMonth!!, this)
            }
            return mHeadView!!
        }

    /**
     * Switches the list to mDate. The adapter needs the new date before the data arrives. The load
     * shows a loading indicator, unlike a pull-to-refresh. The header title shows the fixed today
     * text when mDate equals today; otherwise it shows the month and day without leading zeros,
     * via mForamt3, followed by the task suffix.
     */
    private fun selectDate() {
        (mAdapter as RvDailyOperationTaskAdapter).mCurrentDateStr = mDate ?: ""
        mIsRefreshing = true
        getListData(true)
        mTvDate?.text = if (mDate == mTodayDate) "今日任务" else "${mForamt3.format(mForamt.parse(mDate))}任务"
    }

    /**
     * Pull-to-refresh reloads the current day without the loading indicator.
     */
    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        getListData(false)
    }

    private fun getListData(showLoading: Boolean) {
        // Top-level lists load the day's task summary; child lists load the parent's children for
        // the same date, and those need the parent bean as well as its ID.
        if (mParentTaskBean == null) {
            mPresenter.getInfo(mDate ?: "", showLoading)
        } else {
            mPresenter.getChildTask(mDate ?: "", mParentTaskBean?.ID ?: "", mParentTaskBean!!)
        }
    }

    override fun loadData() {
        super.loadData()
        // Users below the required VIP level are sent away with finish() before anything loads.
        // The month strip exists only on the top-level list; there the day loads once the strip
        // has arrived (showMonthTaskDayess), so the day's percentage lands on a selected day.
        if (VipLevelHelper("朋友圈IP打造", "使用", VipLevelHelper.MODULE_LEVEL_DOMT, VipLevelHelper.CODE_DOMT).isAccordLevel(true, this@DailyOperationTaskActivity)) {
            if (mParentTaskBean == null) {
                showMonth()
            } else {
                selectDate()
            }
        } else {
            finish()
        }
    }

    /**
     * Null for the top-level list and non-null for a child list; this decides header, title, data
     * source and the flow in loadData.
     */
    private var mParentTaskBean: DailyOperationTaskBean? = null

    private lateinit var mDailyOperationTaskHomeBean: DailyOperationTaskHomeBean
    private var mDate: String? = null
    private var mTodayDate: String? = null
    private var mDayAdapter: RvDOTProgressDayAdapter? = null
    override var mTitleBarLineVisible: Boolean = true

    /**
     * Makes sure doTask reports a share at most once; doShare clears it and doTask sets it after
     * its request.
     */
    var mCurrentShared = false

    /**
     * Set when a share hands off to another app, through shareListener.onBefore or a finished
     * download, and consumed by the next onStop.
     */
    var mNeedSaveRecord = false

    /**
     * The same listener is passed to every WechatShare call, so any text or web-page share marks
     * the record for saving.
     */
    var shareListener = object : SharePlatformActionListener() {
        override fun onBefore() {
            super.onBefore()
            mNeedSaveRecord = true
        }
    }

    /**
     * Opening the other app stops this activity, which is why saving happens here. The flag is
     * cleared first, so a later onStop does not save twice. After the 300 ms delay it saves the
     * share record and then reports the task for the current child.
     */
    override fun onStop() {
        super.onStop()
        if (mNeedSaveRecord) {
            mNeedSaveRecord = false
            Handler().postDelayed({
                saveOldShareRecord()
                doTask(mCurrentDailyOperationTaskBean?.CHILDRENID.orEmpty())
            }, 300)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.tv_daily_operation_task_head_month) {
            showDataChangeDialog()
        }
    }

    private var mSelectMonthDate = Date()

    /**
     * The picker offers only year and month (the first two type flags), from the fixed start month
     * parsed with the yyyy-MM pattern up to the current month. It starts on the last chosen month.
     * A pick stores the month and reloads the day strip; mDate is left unchanged.
     */
    fun showDataChangeDialog() {
        var selectedDate = Calendar.getInstance()
        selectedDate.time = mSelectMonthDate
        var startDate = Calendar.getInstance()
        startDate.time = SimpleDateFormat("yyyy-MM").parse("2019-07")
        var endDate = Calendar.getInstance()
        TimePickerBuilder(this@DailyOperationTaskActivity, OnTimeSelectListener { date, v ->
            mSelectMonthDate = date
            showMonth()
        }).setOutSideCancelable(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.main))
                .build()
                .show()
    }


    /**
     * The yyyyMMdd key used for mDate, mTodayDate and the day adapter's todayStr; the other
     * formats are the month key sent to the presenter, the header month label and the day title.
     */
    private val mForamt = SimpleDateFormat("yyyyMMdd")
    private val mForamt1 = SimpleDateFormat("yyyyMM")
    private val mForamt2 = SimpleDateFormat("yyyy.MM")
    private val mForamt3 = SimpleDateFormat("M月d日")
    /**
     * Shows the chosen month on the label and asks for that month's day progress along with the
     * current mDate. The answer arrives in showMonthTaskDayess.
     */
    fun showMonth() {
        mTvMonth?.text = mForamt2.format(mSelectMonthDate)
        var month = mForamt1.format(mSelectMonthDate)
        mPresenter.getMonthTaskProgress(month, mDate.orEmpty())
    }

    /**
     * Progress is OK_COUNT divided by COUNTS as a float, times 100, truncated. For example, 3 done
     * of 8 gives 37.5, stored as 37. Without the toFloat, integer division would give 0 until
     * every task is done. The value is written to the day item that matches mDate.
     */
    override fun showInfo(bean: DailyOperationTaskHomeBean) {
        mDailyOperationTaskHomeBean = bean
        var i = (bean.OK_COUNT.toFloat() / bean.COUNTS * 100).toInt()
        mDayAdapter?.reProgressSelectBean(i, mDate ?: "")
        showDataList(bean.list ?: ArrayList())
    }

    /**
     * Replaces the strip's days in place. When the presenter supplies a position (not -1), that
     * day is marked selected with mDate and the strip scrolls so the day sits near the left edge.
     * In every case selectDate then loads the task list for mDate.
     */
    override fun showMonthTaskDayess(list: List<DOTProgressBean>, todayPosition: Int) {
        mDayDatas.clear()
        mDayDatas.addAll(list)
        if (todayPosition != -1) {
            mDayAdapter?.selectPosition = todayPosition
            mDayAdapter?.selectDateStr = mDate ?: ""
            mRvDays?.scrollToPosition(getDefaultCenterPosition(todayPosition))
            mDayAdapter?.notifyDataSetChanged()
        } else {
            mDayAdapter?.notifyDataSetChanged()
        }
        selectDate()
    }

    override fun showChileList(list: List<DailyOperationTaskBean>) {
        showDataList(list)
    }

    /**
     * The share target used when no "target" extra is given; it also passes unchanged to child
     * screens.
     */
    private var mTarget = TYPE_MOMENT

    /**
     * Starts a share for one task. RESULT_OK is set before anything else, so a parent list
     * refreshes on return even if the user cancels. The clicked bean is stored for the dialog
     * callbacks and the later record. mCurrentShared is reset so this share can be reported. Task
     * types not listed below do nothing.
     */
    fun doShare(bean: DailyOperationTaskBean) {
        setResult(Activity.RESULT_OK)
        mCurrentDailyOperationTaskBean = bean
        mCurrentShared = false
        // Any target value other than the two constants falls back to plain Wechat.
        var target = when (mTarget) {
            TYPE_WECHAT -> Wechat.NAME
            TYPE_MOMENT -> WechatMoments.NAME
            else -> Wechat.NAME
        }
        when (bean.type) {
            DailyOperationTaskBean.TYPE_TEXT -> {
                // Text and question tasks share straight away unless a template message must be
                // shown first.
                if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                    shareText(bean, target)
                } else {
                    showTipDialog("温馨提示", bean.TEMPLATE_MESSAGE.orEmpty(), "打开微信", target) { bean, shareName ->
                        shareText(bean, shareName)
                    }
                }

            }
            DailyOperationTaskBean.TYPE_TEXT_IMG -> {
                // A dialog appears if there is text to copy or a template to show. The dialog
                // title is empty when there is no template, becomes the copied-text title when
                // content is copied, and otherwise stays the hint title. The message joins the
                // paste instruction (only if content exists) and the template with a newline. For
                // example, content without template gives the copied title with only the
                // instruction.
                if (bean.CONTENT_TXT.isNullOrEmpty() && bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                    shareImg(bean, target)
                } else {
                    var title = "打开微信朋友圈，直接粘贴文字即可。"
                    var buttonTitle = "温馨提示"
                    if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        buttonTitle = ""
                    }
                    if (bean.CONTENT_TXT.isNullOrEmpty()) {
                        title = ""
                    } else {
                        copyText(mContext, bean.CONTENT_TXT.orEmpty())
                        buttonTitle = "文字复制成功"
                    }
                    if (!bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        if (title.isNotEmpty()) {
                            title = title + "\n"
                        }
                        title = title + bean.TEMPLATE_MESSAGE
                    }
                    showTipDialog(buttonTitle, title, "打开微信", target) { bean, shareName ->
                        shareImg(bean, shareName)
                    }
                }
            }
            // Multi-image tasks always show the step list before downloading. The paste step and
            // the copied-text title appear only when CONTENT_TXT is present, and the template is
            // appended on a new line when present.
            DailyOperationTaskBean.TYPE_MORE_IMG -> {
                var title: String
                var buttonTitle: String
                if (bean.CONTENT_TXT.isNullOrEmpty()) {
                    if (!bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        title = "1、保存图片至本地；\n2、打开微信朋友圈，上传多张图片。\n${bean.TEMPLATE_MESSAGE}"
                    } else {
                        title = "1、保存图片至本地；\n2、打开微信朋友圈，上传多张图片。"
                    }
                    buttonTitle = "温馨提示"
                } else {
                    copyText(mContext, bean.CONTENT_TXT.orEmpty())
                    if (!bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        title = "1、保存图片至本地；\n2、打开微信朋友圈，粘贴文字；\n3、上传多张图片。\n${bean.TEMPLATE_MESSAGE}"
                        buttonTitle = "文字复制成功"
                    } else {
                        title = "1、保存图片至本地；\n2、打开微信朋友圈，粘贴文字；\n3、上传多张图片。"
                        buttonTitle = "文字复制成功"
                    }
                }
                showTipDialog(buttonTitle, title, "保存图片", target) { bean, shareName ->
                    downImg(bean, shareName)
                }
            }
            DailyOperationTaskBean.TYPE_QUESTION -> {
                if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                    shareText(bean, target)
                } else {
                    showTipDialog("温馨提示", bean.TEMPLATE_MESSAGE.orEmpty(), "打开微信", target) { bean, shareName ->
                        shareText(bean, shareName)
                    }
                }
            }
            // Same title and message rules as image tasks, but the positive button opens the
            // column screen instead of sharing directly.
            DailyOperationTaskBean.TYPE_WEATHER -> {
                if (bean.CONTENT_TXT.isNullOrEmpty() && bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                    toWeatcherActivity(bean, target)
                } else {
                    var title: String
                    var buttonTitle = "温馨提示"
                    if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        buttonTitle = ""
                    }
                    if (!bean.CONTENT_TXT.isNullOrEmpty()) {
                        copyText(mContext, bean.CONTENT_TXT.orEmpty())
                        buttonTitle = "文字复制成功"
                        title = "分享内容，直接粘贴文字即可。"
                    } else {
                        title = ""
                    }
                    if (!bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        if (title.isNotEmpty()) {
                            title = title + "\n"
                        }
                        title = title + bean.TEMPLATE_MESSAGE
                    }
                    showTipDialog(buttonTitle, title, "去分享", target) { bean, shareName ->
                        toWeatcherActivity(bean, shareName)
                    }
                }
            }
            // Same rules again, ending in the poster style screen; that screen receives the share
            // target and child id.
            DailyOperationTaskBean.TYPE_POSTER -> {
                if (bean.CONTENT_TXT.isNullOrEmpty() && bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                    toPostStyleActivity(bean, target)
                } else {
                    var title: String
                    var buttonTitle = "温馨提示"
                    if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        buttonTitle = ""
                    }
                    if (!bean.CONTENT_TXT.isNullOrEmpty()) {
                        copyText(mContext, bean.CONTENT_TXT.orEmpty())
                        buttonTitle = "文字复制成功"
                        title = "分享海报，直接粘贴文字即可。"
                    } else {
                        title = ""
                    }
                    if (!bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        if (title.isNotEmpty()) {
                            title = title + "\n"
                        }
                        title = title + bean.TEMPLATE_MESSAGE
                    }
                    showTipDialog(buttonTitle, title, "去分享", target) { bean, shareName ->
                        toPostStyleActivity(bean, shareName)
                    }
                }
            }
            // Same rules as image-and-text tasks, ending in a web-page share.
            DailyOperationTaskBean.TYPE_URL -> {
                if (bean.CONTENT_TXT.isNullOrEmpty() && bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                    shareUrl(bean, target)
                } else {
                    var title = "打开微信朋友圈，直接粘贴文字即可。"
                    var buttonTitle = "温馨提示"
                    if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        buttonTitle = ""
                    }
                    if (bean.CONTENT_TXT.isNullOrEmpty()) {
                        title = ""
                    } else {
                        copyText(mContext, bean.CONTENT_TXT.orEmpty())
                        buttonTitle = "文字复制成功"
                    }
                    if (!bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        if (title.isNotEmpty()) {
                            title = title + "\n"
                        }
                        title = title + bean.TEMPLATE_MESSAGE
                    }
                    showTipDialog(buttonTitle, title, "打开微信", target) { bean, shareName ->
                        shareUrl(bean, shareName)
                    }
                }
            }
            // Like multi-image tasks, but the steps describe saving and uploading a video, and the
            // positive button starts the video download.
            DailyOperationTaskBean.TYPE_VIDEO -> {
                var title: String
                var buttonTitle: String
                if (bean.CONTENT_TXT.isNullOrEmpty()) {
                    if (!bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        title = "1、保存视频至本地；\n2、打开微信朋友圈，上传视频。\n${bean.TEMPLATE_MESSAGE}"
                    } else {
                        title = "1、保存视频至本地；\n2、打开微信朋友圈，上传视频。"
                    }
                    buttonTitle = "温馨提示"
                } else {
                    copyText(mContext, bean.CONTENT_TXT.orEmpty())
                    if (!bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        title = "1、保存视频至本地；\n2、打开微信朋友圈，粘贴文字；\n3、上传视频。\n${bean.TEMPLATE_MESSAGE}"
                        buttonTitle = "文字复制成功"
                    } else {
                        title = "1、保存视频至本地；\n2、打开微信朋友圈，粘贴文字；\n3、上传视频。"
                        buttonTitle = "文字复制成功"
                    }
                }
                showTipDialog(buttonTitle, title, "保存视频", target) { bean, shareName ->
                    downVideo(bean, shareName)
                }
            }
            else -> {

            }
        }
    }

    /**
     * The positive button runs method with mCurrentDailyOperationTaskBean rather than a bean
     * captured here, so doShare must set that field before calling. The negative button only
     * dismisses.
     */
    fun showTipDialog(title: String, msg: String, postButton: String, shareName: String, method: (bean: DailyOperationTaskBean, shareName: String) -> Unit) {
        AlertDialog.Builder(mContext).setTitle(title).setMessage(msg)
                .setPositiveButton(postButton, { dialog, which ->
                    method.invoke(mCurrentDailyOperationTaskBean!!, shareName)
                })
                .setNegativeButton("取消", null)
                .show()
    }

    /**
     * CONTENT_TXT is used as both fields of the text bean, and is empty when null.
     */
    private fun shareText(bean: DailyOperationTaskBean, shareName: String) {
        var shareBean = ShareBean(
                textBean = ShareBean.ShareTextBean(bean.CONTENT_TXT ?: "", bean.CONTENT_TXT ?: "")
        )
        // 1: plain text share
        WechatShare(shareBean, shareName, shareListener).share(1)
    }

    /**
     * Copies the text first so it can be pasted after the images are saved. The pictures download
     * only once both storage permissions are granted, and success comes back in downLoadSuccess. A
     * denial shows the same toast in both callbacks.
     */
    private fun shareImg(bean: DailyOperationTaskBean, shareName: String) {
        copyText(mContext, bean.CONTENT_TXT.orEmpty())
        val listener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                mPresenter.downloadPic(bean.picList ?: arrayListOf())
            }

            override fun onReject() {
                showToast("您已拒绝存储读取权限")
            }

            override fun onDoutAsk() {
                showToast("您已拒绝存储读取权限")
            }
        }

        checkPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), listener)
    }

    /**
     * Same download path as shareImg without copying; doShare has already copied any text for
     * multi-image tasks.
     */
    private fun downImg(bean: DailyOperationTaskBean, shareName: String) {
        val listener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                mPresenter.downloadPic(bean.picList ?: arrayListOf())
            }

            override fun onReject() {
                showToast("您已拒绝存储读取权限")
            }

            override fun onDoutAsk() {
                showToast("您已拒绝存储读取权限")

            }

        }
        checkPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), listener)
    }

    /**
     * Downloads the task's VIDEO (empty when null) after the storage permissions; success returns
     * in downVideoSuccess.
     */
    private fun downVideo(bean: DailyOperationTaskBean, shareName: String) {
        val listener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                mPresenter.downVideo(bean.VIDEO ?: "")
            }

            override fun onReject() {
                showToast("您已拒绝存储读取权限")
            }

            override fun onDoutAsk() {
                showToast("您已拒绝存储读取权限")

            }

        }
        checkPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), listener)
    }

    /**
     * Copies the text, then shares a web page with IOC_TITLE as title, SHARE_DETAIL as
     * description, URL as link and IOC as image.
     */
    private fun shareUrl(bean: DailyOperationTaskBean, shareName: String) {
        copyText(mContext, bean.CONTENT_TXT.orEmpty())

        // 4: web page share
        WechatShare(
                ShareBean(shareWebPager = ShareBean.ShareWebPager(
                        bean.IOC_TITLE.orEmpty(),
                        bean.SHARE_DETAIL.orEmpty(),
                        bean.URL,
                        bean.IOC.orEmpty()))
                , shareName, shareListener).share(4)
    }

    /**
     * Opens the column screen with the column id and the id to replace, marks the source as this
     * task flow, and passes the share target and child id along.
     */
    private fun toWeatcherActivity(bean: DailyOperationTaskBean, shareName: String) {
        var intent = Intent(this@DailyOperationTaskActivity, ColumnUrlActivity::class.java)
        intent.putExtra("content_id", bean.CONTENT_COLUMN_ID.orEmpty())
        intent.putExtra("replace_id", bean.CONTENT_ID.orEmpty())
        intent.putExtra("source", ColumnUrlActivity.SOURCE_DO)
        intent.putExtra("task_share_bean",
                DailyOperationPosterShareBean(mTarget, bean.CHILDRENID.orEmpty()))
        openActivity(intent)
    }

    /**
     * A null type is sent as the string "null", because Int?.toString() is called;
     * saveOldShareRecord always passes a non-null type.
     */
    private fun sendSaveMessage(type: Int?, id: String?, shareType: String, msgType: String) {
        AppPresneter.saveShareRecord(id.orEmpty(), type.toString(), shareType, msgType)
    }

    private fun toNewsDetail(bean: DailyOperationTaskBean) {
        var intent = Intent(this@DailyOperationTaskActivity, NewsDetailsActivity::class.java)
        intent.putExtra("informationId", bean.CONTENT_ID.orEmpty())
        openActivity(intent)
    }

    /**
     * Builds a news poster from the task's first picture, with the user's name and mobile as title
     * and text. Poster tasks are expected to carry at least one picture, since picList!![0] is
     * read directly.
     */
    private fun toPostStyleActivity(bean: DailyOperationTaskBean, sharName: String) {
        var intent: Intent = Intent(MyApplication.context, NewsPosterStyleActivity::class.java)
        var postBean = PostBean()
        postBean.type = GoodPosterActivity.TYPE_NEWS
        postBean.msgId = bean.CONTENT_ID.orEmpty()
        postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        postBean.imageUrl = bean.picList!![0]
        postBean.title = MyApplication.getApp().userInfo?.CUNAME
        postBean.text = MyApplication.getApp().userInfo?.mobile

        // When WXURLCODE is null or empty, the poster uses WXURLCODEURL with the long QR type;
        // otherwise it uses WXURLCODE with the URL QR type.
        if (MyApplication.getApp().userInfo?.WXURLCODE == null || MyApplication.getApp().userInfo?.WXURLCODE == "") {
            postBean.qrType = GoodPosterActivity.QR_TYPE_LONG
            postBean.qrUrl = MyApplication.getApp().userInfo?.WXURLCODEURL
        } else {
            postBean.qrType = GoodPosterActivity.QR_TYPE_URL
            postBean.qrUrl = MyApplication.getApp().userInfo?.WXURLCODE
        }
        postBean.isShowCopyText = false
        postBean.copyText = null

        intent.putExtra("post_bean", postBean)
        intent.putExtra("task_share_bean", DailyOperationPosterShareBean(mTarget, bean.CHILDRENID.orEmpty()))
        startActivity(intent)
    }

    /**
     * Only the six listed types are recorded here; weather, poster and a missing bean return
     * early. Mapping: question gives the question type with text message, URL gives news with URL
     * message, and text, text-image, multi-image and video are recorded as moments with text,
     * poster, poster and video messages respectively.
     */
    private fun saveOldShareRecord() {
        if (mCurrentDailyOperationTaskBean?.type !in listOf(DailyOperationTaskBean.TYPE_TEXT, DailyOperationTaskBean.TYPE_TEXT_IMG, DailyOperationTaskBean.TYPE_MORE_IMG, DailyOperationTaskBean.TYPE_QUESTION, DailyOperationTaskBean.TYPE_URL, DailyOperationTaskBean.TYPE_VIDEO)) {
            return
        }
        val shareTytpe = if (mTarget == TYPE_WECHAT) Constants.SHARE_TYPE_WECHAT else Constants.SHARE_TYPE_MOMENTS
        val recordType = when (mCurrentDailyOperationTaskBean?.type) {
            DailyOperationTaskBean.TYPE_QUESTION -> GoodPosterActivity.TYPE_QUESTION
            DailyOperationTaskBean.TYPE_URL -> GoodPosterActivity.TYPE_NEWS
            else -> GoodPosterActivity.TYPE_MOMENT
        }
        val msgType = when (mCurrentDailyOperationTaskBean?.type) {
            DailyOperationTaskBean.TYPE_TEXT_IMG, DailyOperationTaskBean.TYPE_MORE_IMG -> {
                Constants.MSG_TYPE_POSTER
            }
            DailyOperationTaskBean.TYPE_QUESTION -> {
                Constants.MSG_TYPE_TEXT
            }
            DailyOperationTaskBean.TYPE_URL -> {
                Constants.MSG_TYPE_URL
            }
            DailyOperationTaskBean.TYPE_VIDEO -> {
                Constants.MSG_TYPE_VIDEO
            }
            else -> {
                Constants.MSG_TYPE_TEXT
            }
        }
        sendSaveMessage(recordType, mCurrentDailyOperationTaskBean?.CONTENT_ID.orEmpty(), shareTytpe, msgType)
    }

    /**
     * Sends the task only for the child that matches the current bean's CHILDRENID, and at most
     * once per doShare because of mCurrentShared. A missing TASK_STATUS is sent as 0, which
     * doTaskSuccess treats as not yet done.
     */
    override fun doTask(childId: String) {
        if (mCurrentShared) return
        if (childId == mCurrentDailyOperationTaskBean?.CHILDRENID) {
            mPresenter.doTask(mCurrentDailyOperationTaskBean?.ID.orEmpty(),
                    mCurrentDailyOperationTaskBean?.CHILDRENID.orEmpty(),
                    mCurrentDailyOperationTaskBean?.TASK_STATUS ?: 0)
            mCurrentShared = true
        }
    }

    /**
     * The completion dialog and the local status change happen only when the reported status was
     * 0. The integral dialog is chosen when GIVE_INTEGER is above 0, the plain one otherwise. The
     * list refreshes in every case.
     */
    override fun doTaskSuccess(id: String, childId: String, taskStatus: Int) {
        if (taskStatus == 0) {
            if (mCurrentDailyOperationTaskBean?.ID == id) {
                mCurrentDailyOperationTaskBean?.TASK_STATUS = 1
                mParentTaskBean?.TASK_STATUS = 1
            }
            LogUtils.d("分享成功")
            if ((mCurrentDailyOperationTaskBean?.GIVE_INTEGER ?: 0) > 0) {
                showSuccessDialogForIntegral(mCurrentDailyOperationTaskBean?.GIVE_INTEGER ?: 0)
            } else {
                showSuccessDialog()
            }
            LogUtils.e("renwu 弹框")
        }
        autoRefresh()
    }

    /**
     * Shows a full-screen dialog on a transparent background with the integral amount; a tap
     * anywhere on its view dismisses it.
     */
    fun showSuccessDialogForIntegral(integral: Int) {
        var v = layoutInflater.inflate(R.layout.dialog_domt_task_complete_integral, null, false)
        var dialog = AlertDialog.Builder(mContext).setView(v).create()
        v.findViewById<TextView>(R.id.tv_ddtc_integral_complete_integral).text = integral.toString()
        v?.setOnClickListener { dialog.dismiss() }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setDimAmount(0.8f)//设置透明度
        var layoutParams = dialog.window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = layoutParams
        dialog.show()
    }

    /**
     * Same full-screen layout as the integral dialog, without an amount.
     */
    fun showSuccessDialog() {
        var v = layoutInflater.inflate(R.layout.dialog_domt_task_complete_normal, null, false)
        var dialog = AlertDialog.Builder(mContext).setView(v).create()
        v?.setOnClickListener { dialog.dismiss() }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setDimAmount(0.8f)//设置透明度
        var layoutParams = dialog.window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = layoutParams
        dialog.show()
    }

    override fun refreshData() {
        autoRefresh()
    }

    /**
     * Setting the flag means the onStop caused by switching apps saves the record and reports the
     * task. getLaunchIntentForPackage returns null when WeChat has no launcher entry, and then the
     * method just returns after the toast.
     */
    override fun downLoadSuccess() {
        mNeedSaveRecord = true
        showToast("下载成功，正在前往微信...")
        val tuCao = packageManager.getLaunchIntentForPackage("com.tencent.mm") ?: return//从包管理者获取启动信息
        var intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.component = tuCao.component//设置组件信息
        startActivity(intent)
    }

    /**
     * Same as downLoadSuccess, reached after a video download.
     */
    override fun downVideoSuccess() {
        mNeedSaveRecord = true
        showToast("下载成功，正在前往微信...")
        val tuCao = packageManager.getLaunchIntentForPackage("com.tencent.mm") ?: return//从包管理者获取启动信息
        var intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.component = tuCao.component//设置组件信息
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the subscription made in initWidget; the adapter is then told to release its own
        // resources.
        RxBusManager.unSubscribeDOTTaskComple(this@DailyOperationTaskActivity)
        (mAdapter as? RvDailyOperationTaskAdapter)?.onDestory()
    }

    /**
     * Index of this list's row in the parent screen, -1 on the top level or when absent.
     */
    private var mParentIndex = -1

    // Scrolls so the selected day sits a few items in from the left edge
    fun getDefaultCenterPosition(position: Int): Int {
        // With position 5 the result is 2, leaving the day three items in; positions 0 to 3 all
        // give 0, so the strip never scrolls to a negative index.
        return if (position - 3 < 0) {
            0
        } else {
            (position - 3)
        }
    }
}
