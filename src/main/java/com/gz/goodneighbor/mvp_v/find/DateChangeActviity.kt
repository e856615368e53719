/*
 * Lets the user choose either a single month or a start–end day range, then returns the choice to
 * the caller as result extras. The range starts from the caller's extras and is shown in a wheel
 * time picker embedded in fl_date_change_picker. mType, mStartDate, mEndDate, mUnSelectDate and
 * the selected state of the start and end text views are shared state. The click handlers change
 * that state and then call initTimePicker, which rebuilds the picker from it. Wheel changes write
 * straight back into mStartDate or mEndDate. The menu's complete item packs the state into an
 * Intent and finishes.
 */
package com.gz.goodneighbor.mvp_v.find

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateChangeActviity : MyBaseActivity() {

    /**
     * Either TYPE_MONTH or TYPE_DAY; the other values fall through every branch and produce no
     * picker bounds.
     */
    var mType = TYPE_MONTH
    /**
     * Both dates are epoch milliseconds, and 0 when the caller sent no extra.
     */
    var mStartDate:Long = 0
    var mEndDate:Long = 0
    var mIsClearDate:Boolean = false

    var mUnSelectDate:Boolean = false //标记是否没选择日期 即重置的

    /**
     * In pickerview these flags enable the year, month, day, hour, minute and second wheels in
     * that order, so month mode shows year and month and day mode adds the day.
     */
    var PICKER_TYPE_MONTH = booleanArrayOf(true,true,false,false,false,false)
    var PICKER_TYPE_DAY = booleanArrayOf(true,true,true,false,false,false)
    var mPickerType = PICKER_TYPE_MONTH
    /**
     * Set to January 1, 2018 in initDate, keeping the current time of day; this is the earliest
     * selectable date.
     */
    var mBasePickerStartDate = Calendar.getInstance()
    /**
     * Captured once when the activity is created and used as the latest bound when picking an end
     * day.
     */
    var mBasePickerEndDate = Calendar.getInstance()
    var mBasePickerCurrentDate = Calendar.getInstance()
    var mPickerStartDate = Calendar.getInstance() //实际picker的开始日期
    var mPickerEndDate = Calendar.getInstance()  //实际picker的结束日期
    var mCurrentDate = Calendar.getInstance()



    override fun getLayoutRes(): Int {
        return R.layout.activity_date_check
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE,true,"日期选择")
        initDate()
        initDateShow()
    }

    private fun initDate() {
        // Calendar months are zero-based, so 0 is January.
        mBasePickerStartDate.set(2018,0,1)
        mPickerStartDate.time = mBasePickerStartDate.time
        mType = intent.getIntExtra("type", TYPE_MONTH)
        mStartDate = intent.getLongExtra("start_date",0)
        mEndDate = intent.getLongExtra("end_date",0)
        mIsClearDate = intent.getBooleanExtra("is_clear_date",false)
    }

    /**
     * Must run after initDate because the type helpers read mType and the dates to fill in the
     * labels.
     */
    private fun initDateShow() {
        if (mType == TYPE_MONTH) {
            setTypeForMonth()
        } else if (mType == TYPE_DAY){
            setTypeForDay()
        }

        initTimePicker()
    }

    var mTimePicker: TimePickerView? = null
    /**
     * Rebuilds the picker from scratch each time, so every state change has to call this again to
     * take effect.
     */
    fun initTimePicker(){
        // After a reset no wheel is shown until the user taps a date field again.
        if (mUnSelectDate) { //没选择日期时关闭picker直接返回等待
            if (mTimePicker != null){mTimePicker?.dismiss() }
            return
        }
        
        if (mType == TYPE_MONTH){ //按月
            showStartDataForMonth()
            mPickerType = PICKER_TYPE_MONTH
            mCurrentDate.time = Date(mStartDate)
            mPickerStartDate.time = mBasePickerStartDate.time
            // A fresh instance is used, so in month mode the upper bound is the moment of this
            // call.
            mPickerEndDate = Calendar.getInstance()
        } else if (mType == TYPE_DAY) { //日
            mPickerType = PICKER_TYPE_DAY
            // The selected text view decides which end of the range is being edited, and the
            // bounds stop the start from passing the end and the end from passing the start.
            if (findViewById<TextView>(R.id.tv_date_change_date_start).isSelected){ //选择开始日期
                showStartDataForDay()
                mCurrentDate.time = Date(mStartDate)
                //picker 上下限数据
                mPickerStartDate.time = mBasePickerStartDate.time
                mPickerEndDate.time = Date(mEndDate) //选择开始日期时 界限仅从最古老到结束 应当直接用到结束日期
            } else if (findViewById<TextView>(R.id.tv_date_change_date_end).isSelected) { //选择结束日期
                showEndDataForDay()
                mCurrentDate.time = Date(mEndDate)
                //picker 上下限数据
                mPickerStartDate.time = Date(mStartDate) //结束日期从开始日期开始 到今天就结束 并默认显示结束日期
                mPickerEndDate.time = mBasePickerEndDate.time

            }
        }

        mTimePicker = TimePickerBuilder(context, OnTimeSelectListener { date, v ->  })
                .setType(mPickerType)
                .setLabel("","","","","","")
                .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
                .setRangDate(mPickerStartDate,mPickerEndDate)
                .setDate(mCurrentDate)
                .setDecorView(findViewById<FrameLayout>(R.id.fl_date_change_picker))
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .setLayoutRes(R.layout.layout_date_change_head, CustomListener{v ->

                })
                .setTimeSelectChangeListener { date ->
                    if (mType == TYPE_MONTH){ //按月
                        mStartDate = date?.time ?:0
                        showStartDataForMonth()
                    } else if (mType == TYPE_DAY) { //日
                        if (findViewById<TextView>(R.id.tv_date_change_date_start).isSelected){ //选择开始日期
                            mStartDate = date?.time ?:0
                            showStartDataForDay()
                        } else if (findViewById<TextView>(R.id.tv_date_change_date_end).isSelected) { //选择结束日期
                            mEndDate = date?.time ?:0
                            showEndDataForDay()
                        }
                    }
                }
                .build()
        mTimePicker?.setKeyBackCancelable(false)
        // Clears the previously built picker's view so the rebuilt one does not stack over it.
        findViewById<FrameLayout>(R.id.fl_date_change_picker).removeAllViews()
        // The argument disables the show animation.
        mTimePicker?.show(false)
    }

    override fun registerListener() {

        //按日 - 开始日期
        findViewById<TextView>(R.id.tv_date_change_date_start).setOnClickListener {
            // Coming out of a reset, the end date is set to the creation-time now so the start
            // wheel has an upper bound.
            if (mUnSelectDate) {
                mEndDate = mBasePickerEndDate.timeInMillis
            }
            mUnSelectDate = false
            findViewById<TextView>(R.id.tv_date_change_date_start).isSelected = true
            findViewById<TextView>(R.id.tv_date_change_date_end).isSelected = false
            initTimePicker()
        }

        //按日 - 结束日期
        findViewById<TextView>(R.id.tv_date_change_date_end).setOnClickListener {
            // Likewise, a reset start becomes January 1, 2018 so the end wheel has a lower bound.
            if (mUnSelectDate) {
                mStartDate = mBasePickerStartDate.timeInMillis
            }
            mUnSelectDate = false
            findViewById<TextView>(R.id.tv_date_change_date_start).isSelected = false
            findViewById<TextView>(R.id.tv_date_change_date_end).isSelected = true
            initTimePicker()
        }

        // Toggles between month and day mode; the current dates are kept and reinterpreted in the
        // new mode.
        findViewById<LinearLayout>(R.id.ll_date_change_type).setOnClickListener {
            if (mType == TYPE_MONTH){ //按月
                setTypeForDay()
            } else if (mType == TYPE_DAY) { //日
                setTypeForMonth()
            }

            initTimePicker() //需要修改picker
        }
        // Clears both selections so neither branch in initTimePicker matches, and re-runs the
        // label setup, which shows placeholder texts and dismisses the picker.
        findViewById<ImageView>(R.id.iv_date_change_reset).setOnClickListener {
            mUnSelectDate = true
            findViewById<TextView>(R.id.tv_date_change_date_start).isSelected = false
            findViewById<TextView>(R.id.tv_date_change_date_end).isSelected = false


            initDateShow()
        }
    }

    private fun setTypeForDay() {
        mType = TYPE_DAY
        // Selecting the start field makes the next initTimePicker edit the start day, unless the
        // state is reset.
        findViewById<TextView>(R.id.tv_date_change_date_start).isSelected = !mUnSelectDate
        findViewById<TextView>(R.id.tv_date_change_date_end).isSelected = false
        findViewById<TextView>(R.id.tv_date_change_date_end).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_date_change_type).text = "按日选择"
        showStartDataForDay()
        showEndDataForDay()
    }

    private fun showStartDataForDay() {
        // Shows a placeholder text while reset, otherwise the date as yyyy-MM-dd.
        findViewById<TextView>(R.id.tv_date_change_date_start).text = if (mUnSelectDate) "开始日期" else SDF_DAY.format(Date(mStartDate))
    }

    private fun showEndDataForDay() {
        findViewById<TextView>(R.id.tv_date_change_date_end).text = if (mUnSelectDate) "结束日期" else SDF_DAY.format(Date(mEndDate))
    }

    private fun showStartDataForMonth() {
        // Month mode shows only the start date, formatted as yyyy-MM.
        findViewById<TextView>(R.id.tv_date_change_date_start).text = if(mUnSelectDate) "选择月份" else SDF_NET_MONTH.format(Date(mStartDate))
    }

    private fun setTypeForMonth() {
        mType = TYPE_MONTH
        // The end field is hidden in month mode, so only the start date is edited.
        findViewById<TextView>(R.id.tv_date_change_date_start).isSelected = !mUnSelectDate
        findViewById<TextView>(R.id.tv_date_change_date_end).visibility =  View.GONE
        findViewById<TextView>(R.id.tv1).visibility =  View.GONE
        findViewById<TextView>(R.id.tv_date_change_type).text = "按月选择"
        showStartDataForMonth()
    }

    override fun initData() {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_date_change,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            R.id.menu_item_date_change_complete->{

                var intent = Intent()
                // A reset returns month mode with both dates at the current time and is_clear_date
                // true, so the caller can tell it apart from a chosen current month.
                if (mUnSelectDate) {
                    intent.putExtra("type",TYPE_MONTH) //重置成默认 按月选择
                    intent.putExtra("start_date", TimeUtils.getNowMills()) //默认本月
                    intent.putExtra("end_date", TimeUtils.getNowMills()) //默认本月
                    intent.putExtra("is_clear_date", mUnSelectDate)
                } else {
                    intent.putExtra("type", mType)
                    intent.putExtra("start_date",mStartDate)
                    intent.putExtra("end_date",mEndDate)
                    intent.putExtra("is_clear_date",mUnSelectDate)
                }
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            else->{}
        }
        // The item is reported as handled for any id, including ones other than complete.
        return true
    }

    /**
     * Type codes and formats shared with callers; the type values travel in the "type" extra.
     */
    companion object {
        val TYPE_MONTH = 1
        val TYPE_DAY = 2
        var SDF_MONTH = SimpleDateFormat("yyyy年MM月")
        var SDF_DAY : SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var SDF_NATIVE : SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var SDF_NET_MONTH = SimpleDateFormat("yyyy-MM")
    }
}
