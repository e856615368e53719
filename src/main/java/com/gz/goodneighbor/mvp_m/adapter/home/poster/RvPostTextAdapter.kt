/*
 * Lists share texts with a select icon in each row. The row whose ID equals
 * mCurrentShareTextBean's ID gets the selected icon, and every other row gets the unselected one.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.poster

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.sign.ShareTextBean

class RvPostTextAdapter(res: Int, mOurData: MutableList<ShareTextBean>) : BaseQuickAdapter<ShareTextBean, BaseViewHolder>(res, mOurData) {

    var mCurrentShareTextBean: ShareTextBean? = null


    override fun convert(helper: BaseViewHolder?, item: ShareTextBean?) {

        helper?.setText(R.id.tv_pst_text, item?.SHARE_TXT ?: "")
        val ivSelect = helper?.getView<ImageView>(R.id.iv_pst_select)

        // Two null IDs compare equal, so when no bean is chosen, any item without an ID shows as
        // selected.
        if (mCurrentShareTextBean?.ID == item?.ID) {
            ivSelect?.setImageResource(R.drawable.wenhouyu_xuanze)
        } else {
            ivSelect?.setImageResource(R.drawable.wenhouiyu_weixuanze)
        }

    }

}
