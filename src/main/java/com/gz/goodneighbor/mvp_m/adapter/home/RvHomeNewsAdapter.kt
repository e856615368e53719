/*
 * Binds news rows with title, read count, type label and thumbnail, and turns EFFECTIVE_TIME into
 * a relative or calendar date. The three date formats are built once per adapter and reused for
 * every row.
 */
package com.gz.goodneighbor.mvp_m.adapter.home

import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.image.ImageUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RvHomeNewsAdapter(res: Int, mData: List<NewsBean>) : BaseQuickAdapter<NewsBean, BaseViewHolder>(res, mData) {
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val fullDateFormat = SimpleDateFormat("yyyy-MM-dd")
    val monthDayFormat = SimpleDateFormat("MM-dd")
    override fun convert(helper: BaseViewHolder?, item: NewsBean?) {
        helper?.setText(R.id.tv_home_news_title_item, item?.NAME ?: "暂无")
        helper?.setText(R.id.tv_home_news_browse_item, "${item?.BROWSE_TIME}阅读")
        helper?.setText(R.id.rtv_home_news_type, item?.TYPES ?: "")
        ImageLoader.loadForDefault(ImageUtil.getNormalThumbnail(item?.INFORMATION_IMAGE), helper?.getView<ImageView>(R.id.iv_home_news_img_item), 5, R.drawable.ic_default_2)

        // With no EFFECTIVE_TIME, the else branch hides the new marker and clears the date, so a
        // recycled row shows nothing stale.
        if(!item?.EFFECTIVE_TIME.isNullOrEmpty()){
            val nowMills = TimeUtils.getNowMills()
            val lastTime = TimeUtils.string2Millis(item?.EFFECTIVE_TIME?:"", dateTimeFormat)
            val times = nowMills - lastTime
            // The new marker shows only when isNew is true and the item is less than 24 hours old.
            if (item?.isNew == true&&times<24*60*60*1000) {
                helper?.setVisible(R.id.view_home_news_readed, true)
            } else {
                helper?.setVisible(R.id.view_home_news_readed, false)
            }
            // Example: 90 minutes ago gives 5,400,000 ms. That is not under 3,600,000, so the
            // hours branch shows 5,400,000 / 3,600,000 = 1 小时前. 20 minutes ago shows 20 分钟前.
            if (times < 60 * 60 * 1000) {
                // A time in the future makes times negative, and coerceAtLeast shows 0 minutes
                // instead of a negative count.
                val mins = (times / 60 / 1000).coerceAtLeast(0)
                helper?.setText(R.id.tv_home_news_date_item, "$mins 分钟前")
            } else if (times < 24 * 60 * 60 * 1000) {
                val hours = times / 60 / 60 / 1000
                helper?.setText(R.id.tv_home_news_date_item, "$hours 小时前")
            } else {
                val calendarNow: Calendar = Calendar.getInstance()
                val calendarLast: Calendar = Calendar.getInstance()
                calendarLast.time = Date(lastTime)
                // Past a day, dates from another calendar year keep the year (yyyy-MM-dd), while
                // this year's dates show only MM-dd.
                if (calendarLast.get(Calendar.YEAR) != calendarNow.get(Calendar.YEAR)) {
                    val lastDate = TimeUtils.millis2String(lastTime, fullDateFormat)
                    helper?.setText(R.id.tv_home_news_date_item, lastDate)
                } else {
                    val lastDate = TimeUtils.millis2String(lastTime, monthDayFormat)
                    helper?.setText(R.id.tv_home_news_date_item, lastDate)
                }
            }
        }else{
            helper?.setVisible(R.id.view_home_news_readed, false)
            helper?.setText(R.id.tv_home_news_date_item,"")
        }
    }
}
