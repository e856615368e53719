/*
 * Lets the user pick an appointment date on a calendar and hands it back to the calling screen.
 * Start, end and preselected dates arrive as "yyyy-MM-dd" intent extras. Start and end are also
 * kept as yyyyMMdd integers so that days can be compared as plain numbers. An intercept listener
 * disables days outside that range or of the wrong weekday kind. A month listener keeps the header
 * in step with scrolling, and tapping an allowed day returns RESULT_OK with that date and closes
 * the page.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.haibin.calendarview.CalendarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class OrderAppointmentActivity : BaseActivity() {
    /**
     * Decides which weekdays are allowed: "1" allows Monday to Friday, "2" allows Saturday and
     * Sunday, and any other value, null included, allows every day.
     */
    private var mDateType:String? = "0"
    private var mStartDate:Long = 0
    /**
     * yyyyMMdd form of the start day, so that numeric order matches date order; for example, year
     * Y, month M and day D become the integer YYYYMMDD.
     */
    private var mStartDateInt:Int = 0
    /**
     * Stays 0 when no end date is passed, and then the intercept blocks every day, since any
     * yyyyMMdd value is greater than 0.
     */
    private var mEndDateInt:Int = 0
    /**
     * 0 means no preselected date, so the calendar opens at the start day instead.
     */
    private var mSelectDate:Long = 0


    override fun initWidget() {
        super.initWidget()
        setPageTitle("选择预约日期")

        val startDate = intent.getStringExtra("start_date")
        val endDate = intent.getStringExtra("end_date")
        val selectDate = intent.getStringExtra("select_date")
        mDateType = intent.getStringExtra("date_type")

        if(startDate != null){
            mStartDate = TimeUtils.string2Millis(startDate,SimpleDateFormat("yyyy-MM-dd"))
            mStartDateInt = TimeUtils.millis2String(mStartDate, SimpleDateFormat("yyyyMMdd")).toInt()
        }
        if(selectDate != null) {
            mSelectDate = TimeUtils.string2Millis(selectDate, SimpleDateFormat("yyyy-MM-dd"))
        }
        if(endDate != null) {
            val endDateLong = TimeUtils.string2Millis(endDate, SimpleDateFormat("yyyy-MM-dd"))
            mEndDateInt = TimeUtils.millis2String(endDateLong, SimpleDateFormat("yyyyMMdd")).toInt()
        }

        // Moves the start to today so that past days are blocked. With no start extra, mStartDate
        // is 0 and also becomes now.
        if (mStartDate < TimeUtils.getNowMills()){//预约时间是过去的时间
            mStartDate = TimeUtils.getNowMills()
            mStartDateInt = TimeUtils.millis2String(mStartDate, SimpleDateFormat("yyyyMMdd")).toInt()
        }

        val calendar = Calendar.getInstance()
        // This runs after the clamp above, so an open-at-start calendar never opens on a past
        // month.
        if(mSelectDate == 0.toLong()) {
            calendar.timeInMillis = mStartDate
        }else{
            calendar.timeInMillis = mSelectDate
        }

        val view = findViewById<TextView>(R.id.tv_order_appointment_month)
        // Calendar.MONTH is zero-based, so 1 is added here and again for scrollToCalendar, which
        // takes a 1-based month.
        view.text = "${calendar.get(Calendar.YEAR)}年${calendar.get(Calendar.MONTH) +1}月"

        findViewById<CalendarView>(R.id.cv_order_appointment).scrollToCalendar(
            calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) +1,calendar.get(Calendar.DAY_OF_MONTH)
        )

        findViewById<CalendarView>(R.id.cv_order_appointment).setOnCalendarSelectListener(object :CalendarView.OnCalendarSelectListener{
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

            }

            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                // Only a user tap returns a result; selections made by code, such as the initial
                // scroll, must not close the page.
                if (!isClick) return
                val intent = Intent()
                intent.putExtra("select_date",
                    SimpleDateFormat("yyyy-MM-dd").format(Date(calendar?.timeInMillis ?: 0L)))

                // The caller reads "select_date" back in the same "yyyy-MM-dd" format that it
                // sends in.
                setResult(RESULT_OK,intent)
                finish()
            }

        })

        val lastView = findViewById<ImageView>(R.id.iv_order_appointment_last)
        clickViewListener(lastView, object :View.OnClickListener{
            override fun onClick(v: View) {
                findViewById<CalendarView>(R.id.cv_order_appointment).scrollToPre(true)
            }
        })

        val nextView = findViewById<ImageView>(R.id.iv_order_appointment_next)
        clickViewListener(nextView, object :View.OnClickListener{
            override fun onClick(v: View) {
                findViewById<CalendarView>(R.id.cv_order_appointment).scrollToNext(true)
            }
        })

        findViewById<CalendarView>(R.id.cv_order_appointment).setOnMonthChangeListener(object :
            CalendarView.OnMonthChangeListener{
            override fun onMonthChange(year: Int, month: Int) {
                val view = findViewById<TextView>(R.id.tv_order_appointment_month)
                view.text = "$year" + "年" + "$month" + "月"
            }

        })

        findViewById<CalendarView>(R.id.cv_order_appointment).setOnCalendarInterceptListener(object :
            CalendarView.OnCalendarInterceptListener{
            override fun onCalendarIntercept(calendar: com.haibin.calendarview.Calendar?): Boolean {
                if(calendar == null){
                    return false
                }

                val dateStr = TimeUtils.millis2String(calendar.timeInMillis,SimpleDateFormat("yyyyMMdd"))

                val calendarDateInt = dateStr.toInt()
                // Compared against java.util.Calendar's SATURDAY and SUNDAY constants, so the week
                // index is assumed to use that numbering.
                val weekIndex = TimeUtils.getWeekIndex(calendar.timeInMillis)
                var isMatchWeek = false
                when(mDateType){
                    "2" -> {//周末
                        if(weekIndex  == Calendar.SATURDAY || weekIndex == Calendar.SUNDAY){
                            isMatchWeek = true
                        }
                    }
                    "1" -> {
                        if(weekIndex  != Calendar.SATURDAY && weekIndex != Calendar.SUNDAY){
                            isMatchWeek = true
                        }
                    }
                    else ->{
                        isMatchWeek = true
                    }
                }

                // Returning true disables the day: it lies before the start, after the end, or on
                // the wrong kind of weekday.
                return mStartDateInt > calendarDateInt || mEndDateInt < calendarDateInt || !isMatchWeek
            }

            override fun onCalendarInterceptClick(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {

            }

        })

    }
    override fun getMLayoutId(): Int {
        return R.layout.activity_order_appointment
    }
}
