/*
 * Binds scheme records to list rows with a title, a view count, a rounded image and a publish time
 * relative to now. The time is parsed from EFFECTIVE_TIME with the shared date-time pattern.
 * Within a day it is shown as minutes or hours ago, and otherwise as a calendar date with or
 * without the year.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RvActivitySchemeAdapter(res: Int, mOurData: MutableList<NewsBean>) :
    BaseQuickAdapter<NewsBean, BaseViewHolder>(res, mOurData) {

    /**
     * dateTimeFormat parses EFFECTIVE_TIME. fullDateFormat and monthDayFormat format older dates with and without the year.
     */
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val fullDateFormat = SimpleDateFormat("yyyy-MM-dd")
    val monthDayFormat = SimpleDateFormat("MM-dd")


    override fun convert(helper: BaseViewHolder?, item: NewsBean?) {
        helper?.setText(R.id.tv_activity_scheme_item_title, item?.NAME ?: "")
            ?.setText(
                R.id.tv_activity_scheme_item_browse,
                "${item?.BROWSE_TIME}人看过"
            )

        MyImageLoader.loadRoundImage(
            mContext, item?.INFORMATION_IMAGE,
            helper?.getView(R.id.iv_activity_scheme_item_img)!!,
            6,
            R.drawable.ic_default,
            R.drawable.ic_default
        )

        val dateStrShow = item?.EFFECTIVE_TIME
        if (!dateStrShow.isNullOrEmpty()) {

            val curTimeMills = TimeUtils.getNowMills()

            val timeMills =
                TimeUtils.string2Millis(dateStrShow ?: "", dateTimeFormat)

            // Milliseconds elapsed since EFFECTIVE_TIME; a time in the future makes this negative.
            val time = curTimeMills - timeMills

            // Integer division truncates, so 150000 ms gives 2 分钟前. Any negative difference also
            // lands here and is clamped to 0 分钟前.
            if (time < 60 * 60 * 1000) {
                val minutes = (time / 60 / 1000).coerceAtLeast(0)
                helper?.setText(R.id.tv_activity_scheme_item_date, "$minutes 分钟前")
            } else if (time < 24 * 60 * 60 * 1000) {
                val hours = (time / 60 / 60 / 1000)
                helper?.setText(R.id.tv_activity_scheme_item_date, "$hours 小时前")
            } else {
                val curCalendar = Calendar.getInstance()
                val calendar = Calendar.getInstance()
                calendar.time = Date(timeMills)
                // Only the calendar year is compared. An item from a previous year shows
                // yyyy-MM-dd, and one from earlier this year shows only MM-dd.
                if (calendar.get(Calendar.YEAR) != curCalendar.get(Calendar.YEAR)) {
                    helper?.setText(
                        R.id.tv_activity_scheme_item_date,
                        TimeUtils.millis2String(
                            timeMills,
                            fullDateFormat
                        )
                    )
                } else {
                    helper?.setText(
                        R.id.tv_activity_scheme_item_date,
                        TimeUtils.millis2String(
                            timeMills,
                            monthDayFormat
                        )
                    )
                }
            }
        } else {
            // Cleared so a recycled row does not keep the previous item's date.
            helper?.setText(R.id.tv_activity_scheme_item_date, "")
        }
    }

}
