/*
 * Binds each personal menu row to an icon loaded from the item's ic value and a title, using an
 * empty string when the item or title is null.
 */
package com.gz.goodneighbor.mvp_m.adapter.my

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.PersonalMenuBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

/**
 * 我的页面-菜单-RecyclerView适配器
 *
 */

class RvPErsonalMenuAdapter(res: Int, mOurData: MutableList<PersonalMenuBean>) : BaseQuickAdapter<PersonalMenuBean, BaseViewHolder>(res, mOurData) {


    override fun convert(holder: BaseViewHolder?, item: PersonalMenuBean?) {

        // ic_default goes in both drawable slots, and the !! throws if holder is null.
        MyImageLoader.load(mContext, item?.ic, holder?.getView<ImageView>(R.id.iv_me_menu_item_ic)!!, R.drawable.ic_default, R.drawable.ic_default)

        holder?.setText(R.id.tv_me_menu_item_title, item?.title ?: "")
    }


}
