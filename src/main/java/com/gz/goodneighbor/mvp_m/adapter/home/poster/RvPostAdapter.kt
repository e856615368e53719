/*
 * Binds poster items to one of two layouts by item type and loads a rounded cover image. For each
 * row it also builds a nested tag list from the comma-separated TAGS_NAME, laid out with a
 * wrapping flexbox.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.poster

import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvPostAdapter(mOurData:MutableList<PostBean>): BaseMultiItemQuickAdapter<PostBean,BaseViewHolder>(mOurData) {
    init {
        addItemType(PostBean.STYLE1, R.layout.item_post_list2)
        addItemType(PostBean.STYLE2, R.layout.item_post_list)
    }
    override fun convert(helper: BaseViewHolder?, item: PostBean) {
        val img=helper?.getView<ImageView>(R.id.iv_post)
        // The holder is nullable but the image view is asserted non-null, so both registered
        // layouts must contain iv_post.
        MyImageLoader.loadRoundImage(mContext,item.INFORMATION_MEDIA,img!!,5,R.drawable.ic_default_3,R.drawable.ic_default_3)
        // For example, "a,b" becomes ["a","b"] and a null TAGS_NAME becomes an empty list. An
        // empty string yields one empty tag, [""].
        val tags:MutableList<String> =item.TAGS_NAME?.split(",")?.toMutableList() ?: arrayListOf()
        // A fresh tag adapter and layout manager are created on each bind, so recycled rows never
        // keep the previous item's tags.
        val adapter=RvPostTagAdapter(R.layout.item_post_tag,tags)
        val rv=helper?.getView<RecyclerView>(R.id.rv_post_tag)
        val manager=FlexboxLayoutManager(mContext)
        // ROW_REVERSE starts the tags from the end side of the row, and WRAP moves tags that
        // overflow onto new lines.
        manager.flexDirection=FlexDirection.ROW_REVERSE
        manager.flexWrap=FlexWrap.WRAP
        manager.alignItems=AlignItems.STRETCH
        rv?.adapter=adapter
        rv?.layoutManager=manager
    }
}
