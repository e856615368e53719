/*
 * Shows location search results: the distance from the stored current location, the address, and
 * the title with the search keyword coloured.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.community

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.utils.formatDistance
import com.tencent.map.geolocation.TencentLocationUtils

class RvLocationSearchAdapter(res:Int, mOurData:MutableList<LocationBean>): BaseQuickAdapter<LocationBean, BaseViewHolder>(res,mOurData) {

    /**
     * Set by the caller to the current query. When it is null, titles are shown plain.
     */
    var mKeyword:String?=null

    override fun convert(helper: BaseViewHolder?, item: LocationBean?) {
        //计算的距离
        val mDistance =  TencentLocationUtils
                .distanceBetween(Constants.mCurrentLocation?.LATITUDE?:0.00,
                        Constants.mCurrentLocation?.LONGITUDE ?: 0.00, //当前的经纬度
                        item?.LATITUDE?:0.00, //目标对象的纬度
                        item?.LONGITUDE?:0.00) //目标对象的经度

        //设置此次距离
        val mDistanceText = formatDistance(mDistance)

        // Only the first match is coloured. For title "Green Park Park" and keyword "Park", before
        // is "Green ", the keyword is coloured, and after is " Park" in plain text.
        if(mKeyword != null && (item?.TITLE?:"").contains(mKeyword!!)){//如果有此次搜索关键字

            //获取这一次关键字，在这个字符串里面的位置
            val mBeforeKeyword = (item?.TITLE?:"").substringBefore(mKeyword!!)
            val mAfterKeywrod = (item?.TITLE?:"").substringAfter(mKeyword!!)

            //那么使用spanuntils变换颜色
            helper?.setText(R.id.tv_location_search_title, SpanUtils()
                    .append(mBeforeKeyword)
                    .append(mKeyword!!)
                    .setForegroundColor(mContext.resources.getColor(R.color.main))
                    .append(mAfterKeywrod)
                    .create())

        }else{
            helper?.setText(R.id.tv_location_search_title,item?.TITLE?:"暂无")
        }
        // ADDRESS is passed as is, even when null.
        helper?.setText(R.id.tv_location_search_address,item?.ADDRESS)
                ?.setText(R.id.tv_location_search_distance,mDistanceText)

    }

}
