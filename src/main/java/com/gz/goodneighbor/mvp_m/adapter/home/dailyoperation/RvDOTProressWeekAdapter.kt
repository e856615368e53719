/*
 * Binds each week row of daily progress entries into a list, with up to seven fixed day slots per
 * row found by index in three parallel view-id arrays. convert gives each slot a label and one of
 * four styles: selected, today, disabled or normal. It wires the slot's click view to pass the row
 * position and day index to onAdapterListemer. The host then calls selectItem with those values,
 * which stores the choice and redraws. reProgressSelectBean later writes a progress value into
 * that selected entry.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOTProgressWeekBean
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.gz.goodneighbor.widget.radius.delegate.RadiusTextViewDelegate

class RvDOTProressWeekAdapter(res: Int, mOurData: MutableList<DOTProgressWeekBean>) :
    BaseQuickAdapter<DOTProgressWeekBean, BaseViewHolder>(res, mOurData) {

    var onAdapterListemer: OnAdapterListener? = null
    var mOurData: MutableList<DOTProgressWeekBean> = mOurData

    /**
     * Indexed by each entry's position in item.list, so a week list must hold at most seven
     * entries or the lookup throws.
     */
    var tvDateArray: Array<Int> = arrayOf(
        R.id.rtv_dot_date0,
        R.id.rtv_dot_date1,
        R.id.rtv_dot_date2,
        R.id.rtv_dot_date3,
        R.id.rtv_dot_date4,
        R.id.rtv_dot_date5,
        R.id.rtv_dot_date6
    )//日期

    var tvProgressArray: Array<Int> = arrayOf(
        R.id.rtv_dot_date_progress0,
        R.id.rtv_dot_date_progress1,
        R.id.rtv_dot_date_progress2,
        R.id.rtv_dot_date_progress3,
        R.id.rtv_dot_date_progress4,
        R.id.rtv_dot_date_progress5,
        R.id.rtv_dot_date_progress6
    )//进度

    var viewArray: Array<Int> = arrayOf(
        R.id.view_dot_date_0,
        R.id.view_dot_date_1,
        R.id.view_dot_date_2,
        R.id.view_dot_date_3,
        R.id.view_dot_date_4,
        R.id.view_dot_date_5,
        R.id.view_dot_date_6
    )//点击形状按钮点击事件

    /**
     * ARGB literals above 0x7FFFFFFF are Long in Kotlin, hence toInt; 0x80FFFFFF is
     * half-transparent white.
     */
    private val selectColor = 0xFFFE4C4D.toInt()
    private val normalColor = 0xFFFFFFFF.toInt()
    private val disableColor = 0x80FFFFFF.toInt()
    private val todayColor = selectColor

    private val selectBg = 0xFFFFCD06.toInt()
    /**
     * Fully transparent, and small enough to be an Int without conversion.
     */
    private val normalBg = 0x00FFFFFF
    private val disableBg = 0x00FFFFFF
    private val todayBg = 0xFFFFFFFF.toInt()

    var todayStr = ""
    /**
     * -1 matches no row, so nothing is highlighted until selectItem runs.
     */
    var selectPosition = -1//周选择--使用条目position的
    var selectIndex = -1//日期选择--使用日期下标
    var selectDateStr = ""//选中的日期


    interface OnAdapterListener {
        fun onDayClick(position: Int, index: Int)
    }

    override fun convert(helper: BaseViewHolder?, item: DOTProgressWeekBean?) {
        if (item != null) {
            item.list?.forEachIndexed { index, dotProgressBean ->
                val tvDate: RadiusTextView? = helper?.getView(tvDateArray[index])
                val tvProgress: RadiusTextView? = helper?.getView(tvProgressArray[index])
                val view = helper?.getView<View>(viewArray[index])

                // A day of -1 marks an empty padding slot, shown blank.
                if (dotProgressBean.day == -1) {
                    tvDate?.text = ""
                } else if (todayStr == dotProgressBean.DAYS) {
                    tvDate?.text = "今"
                } else {
                    tvDate?.text = dotProgressBean.day.toString()
                }
                if (dotProgressBean.progress == -1) {
                    tvProgress?.text = ""
                } else {
                    tvProgress?.text = dotProgressBean.progress.toString() + "%"
                }

                // Checking DAYS as well as row and index stops a reloaded list from highlighting a
                // different day that now sits in the same slot.
                if (helper != null
                    && selectPosition == helper.layoutPosition && selectIndex == index && selectDateStr == dotProgressBean.DAYS
                ) {
                    //当前周天都相等,视为选中的日期
                    tvDate?.delegate?.setTextColor(selectColor)?.setBackgroundColor(selectBg)?.init()
                    tvProgress?.delegate?.setTextColor(selectBg)?.init()
                    // Setting an empty listener replaces one left on a recycled holder, so the
                    // selected day ignores clicks.
                    view?.setOnClickListener { }
                } else if (todayStr == dotProgressBean.DAYS) {
                    //当天
                    tvDate?.delegate?.setTextColor(todayColor)?.setBackgroundColor(todayBg)?.init()
                    tvProgress?.delegate?.setTextColor(normalColor)?.init()
                    view?.setOnClickListener {
                        onAdapterListemer?.onDayClick(helper?.layoutPosition!!, index)
                    }
                } else {
                    // Progress -1 means no data for that day, so the slot is dimmed and its click
                    // does nothing.
                    if (dotProgressBean.progress == -1) {
                        //不可点击
                        tvDate?.delegate?.setTextColor(disableColor)?.setBackgroundColor(disableBg)
                            ?.init()
                        tvProgress?.delegate?.setTextColor(normalColor)?.init()
                        view?.setOnClickListener {}
                    } else {
                        //可以点击
                        tvDate?.delegate?.setTextColor(normalColor)?.setBackgroundColor(normalBg)
                            ?.init()
                        tvProgress?.delegate?.setTextColor(normalColor)?.init()
                        view?.setOnClickListener {
                            onAdapterListemer?.onDayClick(helper?.layoutPosition!!, index)
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新选中周天
     *
     * @param position item Position
     * @param index    日期Position
     */
    fun selectItem(position: Int, index: Int) {
        this.selectPosition = position
        this.selectIndex = index
        // An out-of-range position or index, or a null week list, throws here because nothing
        // catches it.
        this.selectDateStr = mOurData[position]?.list!![index]?.DAYS ?: ""
        notifyDataSetChanged()
    }

    /**
     * 刷新完成进度
     */
    fun reProgressSelectBean(progress: Int, date: String) {
        // With nothing selected yet, selectPosition is -1 and get throws; the catch logs it and
        // skips the redraw.
        try {
            val bean = mOurData[selectPosition]?.list?.get(selectIndex)
            // The progress is written only if the selection still points at the requested date;
            // otherwise the redraw runs with no data change.
            if (bean!!.DAYS == date) {
                bean.progress = progress
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
