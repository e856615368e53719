/*
 * Binds news items to one of two row layouts chosen by item type, filling in the title, category
 * label, read count and a thumbnail. A marker view is shown only when the item's isNew flag is set
 * and its EFFECTIVE_TIME, parsed with dateTimeFormat, lies less than one day before now. Clicks on
 * the share button go to the adapter's child click listener.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.news

import android.widget.ImageView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.image.ImageUtil

import java.text.SimpleDateFormat

class RvNewsAdapter(mOurData: MutableList<NewsBean>) : BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder>(mOurData) {
    val dateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val fullDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    val monthDayFormat: SimpleDateFormat = SimpleDateFormat("MM-dd")
    init {
        addItemType(NewsBean.STYLE_SMALL, R.layout.item_news_style1)
        addItemType(NewsBean.STYLE_BIG, R.layout.item_news_style2)
    }
    override fun convert(helper: BaseViewHolder?, item: NewsBean?) {
        // A null name or type shows the placeholder text, but a null BROWSE_TIME is put into the
        // template as the literal text "null".
        helper?.setText(R.id.tv_news_title_item,item?.NAME?:"暂无")?.setText(R.id.rtv_news_type,item?.TYPES?:"暂无")?.setText(R.id.tv_news_browse_item,"${item?.BROWSE_TIME}阅读")
        // The thumbnail URL comes from ImageUtil, and ic_default_2 is given as the default image.
        ImageLoader.loadForDefault(ImageUtil.getNormalThumbnail(item?.INFORMATION_IMAGE),helper?.getView<ImageView>(R.id.iv_news_img_item),4,R.drawable.ic_default_2)

        val effectiveTime= item?.EFFECTIVE_TIME
        if(!effectiveTime.isNullOrEmpty()){
            // This is the elapsed time in milliseconds. For example, a time two hours ago gives
            // 7,200,000, which is under the 86,400,000 limit below, so the marker shows.
            val times=TimeUtils.getNowMills()-TimeUtils.string2Millis(item?.EFFECTIVE_TIME?:"",dateTimeFormat)
            // mark as new when published less than one day ago
            if(item!=null && item.isNew && times<86400000){
                helper?.setVisible(R.id.view_news_readed,true)
            }else{
                helper?.setVisible(R.id.view_news_readed,false)
            }
        }else{
            // Every branch sets the marker's visibility because rows are recycled. Otherwise a
            // marker shown for an earlier item would stay on screen.
            helper?.setVisible(R.id.view_news_readed,false)
        }
        // The click is routed to whichever child click listener is registered on this adapter.
        helper?.addOnClickListener(R.id.rtv_news_share)
    }
}
