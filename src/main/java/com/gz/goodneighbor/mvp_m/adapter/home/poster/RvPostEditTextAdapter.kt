/*
 * Counterpart of the image list: it shows only text entries, binding each one's current text and
 * its close button, and collapses every other entry to GONE.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.poster

import android.support.constraint.ConstraintLayout
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostEditTxtBean
import com.zhihu.matisse.R

class RvPostEditTextAdapter(res:Int,mOurData:MutableList<PostEditTxtBean>): BaseQuickAdapter<PostEditTxtBean,BaseViewHolder>(res,mOurData) {
    override fun convert(helper: BaseViewHolder?, item: PostEditTxtBean) {
        // The root id is resolved through the imported matisse R class, while the ids below are
        // qualified with the app's own R.
        val constraintLayout=helper?.getView<ConstraintLayout>(R.id.root)
        if(item.type== PostEditTxtBean.TYPE_TEXT){
            constraintLayout?.visibility=View.VISIBLE
            // A null currentText is shown as an empty string.
            helper?.setText(com.gz.goodneighbor.R.id.tv_post_edit_text,item.currentText?:"")
            helper?.addOnClickListener(com.gz.goodneighbor.R.id.iv_post_edit_text_close)
        }else{
            constraintLayout?.visibility=View.GONE
        }
    }
}
