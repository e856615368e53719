/*
 * Binds each store page-view entry into a list row: its title, forward and browse counts, a
 * thumbnail and a flow layout of its comma-separated tags. Each convert call builds a fresh
 * MyTagAdapter for that row over at most ten tags. MyTagAdapter then inflates one TextView per tag
 * and colours it from a fixed ring of backgrounds.
 */
package com.gz.goodneighbor.mvp_m.adapter.myStore

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.store.StorePageViewBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.widget.NoTouchTagFlowLayout
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**描述：我的店铺 首页样式 adapter
 *
 */

class RvStoreHomePageViewAdapter(res: Int, mData: MutableList<StorePageViewBean>) : BaseQuickAdapter<StorePageViewBean, BaseViewHolder>(res, mData) {

    /**
     * Holds the same list that is handed to the base adapter constructor.
     */
    var mData: MutableList<StorePageViewBean> = mData

    override fun convert(helper: BaseViewHolder, item: StorePageViewBean) {

        helper.setText(R.id.tv_store_page_view_item_title, item.NAME ?: "")
                .setText(R.id.tv_store_page_view_item_send_count, "转发：${item.SENDCOUNT}次")
                .setText(R.id.tv_store_page_view_item_browse_count, "浏览：${item.BROWSECOUNT}次")

        val iv_img = helper.getView<ImageView>(R.id.iv_store_page_view_item_img)
        // Loads the normal-size thumbnail derived from PIC, with ic_default_2 as the default
        // drawable.
        ImageLoader.loadForDefault(ImageUtil.getNormalThumbnail(item.PIC), iv_img, 4, R.drawable.ic_default_2)


        /*
        * 设置商品tag
        * */
        val ntfl_store_home_page_view = helper.getView<NoTouchTagFlowLayout>(R.id.ntfl_store_home_page_view)
        // A null TAGS hides the tag row, but an empty string still splits into one empty tag, so
        // the row shows.
        val tag = item.TAGS?.split(",")

        if (tag != null) {

            val tagList = mutableListOf(*tag.toTypedArray())
            // Removes entries from the end down to index 10, keeping indices 0 to 9; with 13 tags
            // it removes 12, 11 and 10, and with ten or fewer tags the range is empty.
            for (i in tag.size - 1 downTo 10) {
                tagList.removeAt(i)      //最多只显示10个标签
            }

            ntfl_store_home_page_view.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(mContext)
            val tagAdapter = MyTagAdapter(inflater, tagList)
            ntfl_store_home_page_view.isEnabled = false
            ntfl_store_home_page_view.adapter = tagAdapter
        } else {
            ntfl_store_home_page_view.visibility = View.GONE
        }
    }

    class MyTagAdapter(var mInFlater: LayoutInflater, mData: MutableList<String>) : TagAdapter<String>(mData) {

        var mTagBackgroups: List<Int> = listOf(
                R.drawable.tv_good_tags_1
                , R.drawable.tv_good_tags_2
                , R.drawable.tv_good_tags_3
                , R.drawable.tv_good_tags_4
                , R.drawable.tv_good_tags_5
                , R.drawable.tv_good_tags_6
                , R.drawable.tv_goods_tags_7
                , R.drawable.tv_good_tags_8
                , R.drawable.tv_good_tags_9
                , R.drawable.tv_good_tags_10
        )

        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val view_tag = mInFlater.inflate(R.layout.layout_find_item_tag, parent, false) as TextView
            view_tag.text = t ?: ""
            // Backgrounds repeat every ten tags: position 12 gives index 2, the third drawable.
            view_tag.setBackgroundResource(mTagBackgroups[position % mTagBackgroups.size])
            return view_tag
        }

    }
}
