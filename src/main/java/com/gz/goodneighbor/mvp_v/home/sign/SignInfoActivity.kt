/*
 * Shows a daily sign-in screen with the user's sign count, a calendar that switches between this
 * month and last month, two server tip texts, and a bottom button that either closes the screen or
 * offers a paid make-up sign-in for an unsigned day. loadData shows the count passed in the intent
 * and asks the presenter for sign records and tips. showSignDatas splits the records at last
 * month's day count and has the presenter fill mData1 and mData2. Once the current month is
 * parsed, parseCalendayDataResult displays it, and the arrow buttons swap between the two lists.
 * Any change in the sign count is handed back to the caller through setResult.
 */
package com.gz.goodneighbor.mvp_v.home.sign

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.widget.NestedScrollView
import android.view.View

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.home.sign.CalendarBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.Sign
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignData
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignSysTipBean
import com.gz.goodneighbor.mvp_p.contract.home.sign.SignInfoContract
import com.gz.goodneighbor.mvp_p.presenter.home.sign.SignInfoPresenter
import com.gz.goodneighbor.widget.calendar.CalendarView
import com.gz.goodneighbor.widget.dialog.MyDialog
import kotlinx.android.synthetic.main.activity_sign_info.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * @class 每日签到界面
 */
class SignInfoActivity : BaseInjectActivity<SignInfoPresenter>(), SignInfoContract.View {

    /**
     * Set only in showSignDatas; showCurrentMonth and showLastMonth dereference both calendars
     * with !!, so they must run after it.
     */
    var mCurrentCalendar: Calendar? = null// 当前日历
    var mLastCalendar: Calendar? = null// 当前日历的上月日历
    var mSignInfo: SignInfoBean? = null// 签到信息
    /**
     * Filled by the presenter's parseCalendayData and handed straight to the calendar view, so
     * edits made by the view touch this list.
     */
    var mData1: MutableList<CalendarBean> = ArrayList()// 当前月的日历
    var mData2: MutableList<CalendarBean> = ArrayList()// 上月的日历

    /**
     * 类型，用于标识不同月份的日历数据
     */
    val TYPE_CURRENT_MONTH = 1// 当前月
    /**
     * Only TYPE_CURRENT_MONTH triggers a redraw in parseCalendayDataResult.
     */
    val TYPE_LAST_MONTH = 2// 前一月
    /**
     * Prints the year and the two-digit month separated by a slash, used for the month title.
     */
    val mFormat = SimpleDateFormat("yyyy/MM")// 用于日历显示当前月份的格式化工具
    val mFormatSubmit = SimpleDateFormat("yyyy-MM-dd")// 日期格式化工具（yyyy-MM-dd）

    /**
     * Replaced by the server list in showSignDatas.
     */
    var mSignDataList: MutableList<SignData> = ArrayList()// 签到列表

    override fun initPresenter() {
        super.initPresenter()

        // 绑定p层
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()

        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()

        // May stay null if the extra is absent; every later read goes through safe calls.
        mSignInfo = intent.getParcelableExtra("sign_info")
    }

    override fun initWidget() {
        super.initWidget()

        // 设置签到次数字体
        tv_sign_info_sign_count.typeface = Typeface.createFromAsset(mContext.assets, "fonts/dinma__.ttf")

        // 设置toolbar，状态栏
        setTitleBarDark()
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
        setLightFontStatusBar()

        // 初始化顶部渐变标题的滚动距离
        nsv_sign_info.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Maximum scroll distance is content height minus viewport height, e.g. 1800 -
                // 1500 = 300; if that lies between the start and end distances, the fade ends at
                // 300 so it can complete on short pages.
                var toolbarMaxDistance = cl_sign_info_root.height - nsv_sign_info.height
                if(toolbarMaxDistance >= mAlphaStartDistance && toolbarMaxDistance < mAlphaEndDistance){
                    // 标题渐高完成处设置为滚动的距离
                    mAlphaEndDistance = toolbarMaxDistance
                }

                monitorScrollToolbarAlpha(scrollY, "签到", "签到", null)
            }
        })

        // 分享海报
        btn_sign_info_submit.text = "分享海报"
        // By default the bottom button just closes the screen.
        clickViewListener(btn_sign_info_submit, object : View.OnClickListener{
            override fun onClick(v: View?) {
                toSignShareActivity()
            }
        })

        // 日历点击事件
        cv_sign_info_day.listener = (object : CalendarView.CalendarListener{
            override fun onItemClickListener(index: Int, bean: CalendarBean) {
                // Make-up sign-in is offered only for an unsigned day with a cost, e.g.
                // BSIGNINTEGRAL 5 gives "-5元宝补签"; any other tapped day restores the close action.
                if(bean.type == CalendarView.TYPE_UN_SIGNED && bean.signData?.BSIGNINTEGRAL != null){
                    btn_sign_info_submit.text = "-${bean.signData?.BSIGNINTEGRAL ?: 0}元宝补签"
                    clickViewListener(btn_sign_info_submit, object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // 弹出补签弹框
                            showRetroactiveDialog(index, bean)
                        }
                    })
                } else {
                    btn_sign_info_submit.text = "分享海报"
                    clickViewListener(btn_sign_info_submit, object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            toSignShareActivity()
                        }
                    })
                }
            }
        })

        // 日历上个月和下个月事件
        clickViewListener(iv_sign_info_month_last, this)
        // Both arrows are routed to this activity's onClick.
        clickViewListener(iv_sign_info_month_next, this)
    }

    // 关闭界面
    private fun toSignShareActivity() {
        // Despite its name, this only finishes the activity, which delivers any result set by
        // showSignInfo.
        finish()
    }

    override fun loadData() {
        super.loadData()


        // 显示签到次数
        showSignInfo(mSignInfo?.userSign?.userSign?.SIGN_COUNT ?: 0)

        // Results come back through showSignDatas, parseCalendayDataResult and showSysSign.
        mPresenter.getSignDatas()// 获取签到数据
        mPresenter.getSysSign()// 获取签到提示信息
    }

    /**
     * 显示签到日历数据
     */
    override fun showSignDatas(list: List<SignData>) {
        // Stored before the empty check, so the list is kept even when nothing is drawn.
        mSignDataList = list as MutableList<SignData>

        if(list.isNullOrEmpty()){
            return
        }

        // 用服务器返回的数据更新视图上的用户签到次数
        val maxSignCount = list[list.size - 1].SIGN_COUNT
        if(maxSignCount != mSignInfo?.userSign?.userSign?.SIGN_COUNT){
            showSignInfo(maxSignCount)
        }

        // 解析日历
        mCurrentCalendar = Calendar.getInstance()
        mLastCalendar = Calendar.getInstance()
        mLastCalendar!!.add(Calendar.MONTH, -1)
        // 获取上个月日历的当月的天数
        val size = mLastCalendar!!.getActualMaximum(Calendar.DATE)

        // 当前日历
        mPresenter?.parseCalendayData(mCurrentCalendar!!, mData1, list.subList(size, list.size), TYPE_CURRENT_MONTH)

        // 上个月日历
        mPresenter?.parseCalendayData(mLastCalendar!!, mData2, list.subList(0, size), TYPE_LAST_MONTH)

    }

    fun showRetroactiveDialog(index: Int, calendarBean: CalendarBean) {
        MyDialog(mContext)
                .setTitle("确定补签吗？")
                .setMessage("补签成功将扣除${calendarBean.signData?.BSIGNINTEGRAL ?: 0}元宝")
                .setPositiveButton("补签", object : MyDialog.OnDialogListener{
                    override fun onTrigger(myDialog: MyDialog) {
                        // 补签
                        retroactive(index, calendarBean)
                    }
                })
                .setNegativeButton("取消", null)
                .show()
    }

    fun retroactive(index: Int, calendarBean: CalendarBean) {
        // DAYS identifies the day to the server (empty when missing); index travels with the
        // request so the success callback can mark the same cell.
        mPresenter.retroactive(calendarBean.signData?.DAYS ?: "", index)
    }

    override fun retroactiveSuccess(bean: Sign, index: Int) {
        // 刷新界面，显示已签到状态
        cv_sign_info_day.mData[index].type = CalendarView.TYPE_SIGNED
        cv_sign_info_day.notifyDataSetChanged()
        // 显示返回的签到次数
        showSignInfo(bean.SIGN_COUNT ?: 0)

        // 底部按钮改为分享海报
        btn_sign_info_submit.text = "分享海报"
        clickViewListener(btn_sign_info_submit, object : View.OnClickListener{
            override fun onClick(v: View?) {
                toSignShareActivity()
            }
        })
    }

    /**
     * 显示本月的日历
     */
    fun showCurrentMonth(){
        // 没有数据，返回
        if(mSignDataList == null){
            return
        }

        // 显示当前月份
        tv_sign_info_month.text = mFormat.format(mCurrentCalendar!!.time)

        // Only two months are browsable: from this month only the back arrow works.
        iv_sign_info_month_last.isEnabled = true
        iv_sign_info_month_next.isEnabled = false
        iv_sign_info_month_last.setImageResource(R.drawable.btn_calendar_last_enable)
        iv_sign_info_month_next.setImageResource(R.drawable.btn_calendar_next_unenable)

        // 显示当前月份日历
        selectCurrentMonth()

        // 底部按钮改为分享海报
        btn_sign_info_submit.text = "分享海报"
        clickViewListener(btn_sign_info_submit, object : View.OnClickListener{
            override fun onClick(v: View?) {
                toSignShareActivity()
            }
        })
    }

    /**
     * 显示上个月日历
     */
    fun showLastMonth(){
        // 没有数据，返回
        if(mSignDataList == null){
            return
        }

        tv_sign_info_month.text = mFormat.format(mLastCalendar!!.time)

        // From last month only the forward arrow works.
        iv_sign_info_month_last.isEnabled = false
        iv_sign_info_month_next.isEnabled = true
        iv_sign_info_month_last.setImageResource(R.drawable.btn_calendar_last_unenable)
        iv_sign_info_month_next.setImageResource(R.drawable.btn_calendar_next_enable)

        // 显示上个月日历
        selectLastMonth()

        // 底部按钮改为分享海报
        btn_sign_info_submit.text = "分享海报"
        clickViewListener(btn_sign_info_submit, object : View.OnClickListener{
            override fun onClick(v: View?) {
                toSignShareActivity()
            }
        })
    }

    // 显示当前月份
    fun selectCurrentMonth() {
        // Shares the list instance, so parsed data must already be in mData1.
        cv_sign_info_day.setNewData(mData1)
    }

    // 显示上个月份
    fun selectLastMonth() {
        cv_sign_info_day.setNewData(mData2)
    }

    override fun parseCalendayDataResult(type: Int) {
        // Last month's parse result is ignored here; its list is only shown when the back arrow is
        // pressed.
        if(type == TYPE_CURRENT_MONTH){
            showCurrentMonth()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when(v?.id){
            R.id.iv_sign_info_month_last -> showLastMonth()
            R.id.iv_sign_info_month_next -> showCurrentMonth()
        }
    }

    /**
     * 显示签到次数
     */
    fun showSignInfo(signCount: Int) {
        // 刷新数据
        if(signCount !=  mSignInfo?.userSign?.userSign?.SIGN_COUNT){
            // Updating the local copy keeps later comparisons from reporting the same count again;
            // each new count overwrites the previous result.
            mSignInfo?.userSign?.userSign?.SIGN_COUNT = signCount// 刷新本地数据

            // 返回新数据给上一界面
            val intent = Intent()
            intent.putExtra("sign_count", signCount)
            setResult(Activity.RESULT_OK,  intent)
        }

        // 显示签到次数
        tv_sign_info_sign_count.text = "$signCount"
    }

    /**
     * 显示服务器返回的签到信息
     */
    override fun showSysSign(bean: SignSysTipBean) {
        // Falls back to "暂无" when the server gives no text.
        tv_sign_info_tip.text = bean.REMARK ?: "暂无"

        tv_sign_info_tip2_content.text = bean.REMARKS ?: "暂无"
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_sign_info
    }
}
