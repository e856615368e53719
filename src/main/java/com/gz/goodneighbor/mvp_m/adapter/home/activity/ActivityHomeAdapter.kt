/*
 * Fills one activity-home card from an ActivityHome item: its title and type labels, an optional
 * more icon and the picture. It also registers the picture for the adapter's child-click listener,
 * which reports the row position.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.activity.ActivityHome
import com.gz.goodneighbor.service.imageloader.ImageLoader

class ActivityHomeAdapter(res: Int, mData: List<ActivityHome>) : BaseQuickAdapter<ActivityHome, BaseViewHolder>(res, mData) {

    override fun convert(helper: BaseViewHolder, item: ActivityHome) {
        // hasMore only switches the more icon between visible and INVISIBLE, so the layout keeps
        // its space either way.
        helper.setText(R.id.tv_column_item_title, item.title)
                .setText(R.id.tv_column_item_type, item.itemTitle)
        // 是否显示
        helper.setVisible(R.id.iv_column_item_more, item.hasMore)
        ImageLoader.loadForDefault(item.res, helper.getView<ImageView>(R.id.iv_column_item_img), 4, R.drawable.ic_default_2)

        // 监听事件
        helper.addOnClickListener(R.id.iv_column_item_img)
    }
}
