/*
 * Binds a class comment row: the user name and content with fallback text, a circular avatar, and
 * a relative time worked out from CREATE_DATE. The date string is parsed with dateTimeFormat and
 * subtracted from the current time. Under an hour the row shows minutes, and under a day it shows
 * hours. Otherwise it shows a calendar date whose format depends on whether the year matches the
 * current one. An empty CREATE_DATE leaves the date text blank.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.classes

import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesCommentBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RvClassesCommentAdapter(res: Int, mOurData: List<ClassesCommentBean>) : BaseQuickAdapter<ClassesCommentBean, BaseViewHolder>(res, mOurData) {

    /**
     * dateTimeFormat parses CREATE_DATE. fullDateFormat formats dates from past years and monthDayFormat those from the current
     * year.
     */
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val fullDateFormat = SimpleDateFormat("yyyy-MM-dd")
    val monthDayFormat = SimpleDateFormat("MM-dd")

    override fun convert(helper: BaseViewHolder?, item: ClassesCommentBean?) {
        helper?.setText(R.id.tv_classes_comment_item_name, item?.USERNAME ?: "未知用户")
                ?.setText(R.id.tv_classes_comment_item_content, item?.COMMENTS ?: "暂无")
        val iv: ImageView? = helper?.getView(R.id.iv_classes_comment_item_head)
        MyImageLoader.loadCirclePic(mContext, item?.USERPIC ?: "", iv!!, R.drawable.ic_head_img_default1, R.drawable.ic_head_img_default1)
        val cur: Long = TimeUtils.getNowMills()
        // The parsed value is computed even for an empty CREATE_DATE, but it is only used when the
        // date is non-empty.
        val pre: Long = TimeUtils.string2Millis(item?.CREATE_DATE ?: "", dateTimeFormat)
        val between: Long = cur - pre
        if (!(item?.CREATE_DATE ?: "").isNullOrEmpty()) {
            when {
                between < 3600000 //在一个小时内.
                -> {
                    // Integer division truncates, so 150000 ms gives 2 minutes. A date later than
                    // now makes between negative, and coerceAtLeast clamps it to 0.
                    val minutes: Long = (between / 60 / 1000).coerceAtLeast(0)
                    helper?.setText(R.id.tv_classes_comment_item_date,  "$minutes 分钟前")
                }
                between < 86400000 //在24小时之内.
                -> {
                    // 5400000 ms gives 1 hour, since the remainder is dropped.
                    val hours: Long = between / 60 / 60 / 1000
                    helper?.setText(R.id.tv_classes_comment_item_date, "$hours 小时前")
                }
                else -> {
                    // 其他的时间都要处理, 如果是同一年, 则格式为 MM-dd, 否则只显示 yyyy-MM-dd.
                    val curDate: Calendar = Calendar.getInstance()
                    val preDate: Calendar = Calendar.getInstance()
                    preDate.time = Date(pre)
                    // Both years come from Calendar instances in the device's default time zone.
                    val isCurYear = preDate.get(Calendar.YEAR) == curDate.get(Calendar.YEAR)
                    if (!isCurYear) {
                        helper?.setText(R.id.tv_classes_comment_item_date, TimeUtils.millis2String(pre, fullDateFormat))
                    } else {
                        helper?.setText(R.id.tv_classes_comment_item_date, TimeUtils.millis2String(pre, monthDayFormat))
                    }
                }
            }
        } else {
            helper?.setText(R.id.tv_classes_comment_item_date, "")
        }
    }
}
