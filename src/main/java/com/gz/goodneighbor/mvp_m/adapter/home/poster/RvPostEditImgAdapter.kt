/*
 * Shows only the image entries of a shared list of poster edit items. Entries of any other type
 * are hidden by setting the root to GONE, so one list can hold text and image entries together.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.poster

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostEditTxtBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvPostEditImgAdapter(res:Int,mOurData:MutableList<PostEditTxtBean>): BaseQuickAdapter<PostEditTxtBean,BaseViewHolder>(res,mOurData) {
    override fun convert(helper: BaseViewHolder?, item: PostEditTxtBean) {
        val constraintLayout=helper?.getView<ConstraintLayout>(R.id.root)
        if(item.type==PostEditTxtBean.TYPE_IMG){
            constraintLayout?.visibility=View.VISIBLE
            val img=helper?.getView<ImageView>(R.id.iv_post_edit_img)
            // The picked image path, when set, takes priority over defaultUrl. The image view is
            // asserted non-null, so the layout must contain iv_post_edit_img.
            MyImageLoader.load(mContext,item.imgCurrentPath?:item.defaultUrl,img!!,R.drawable.ic_default,R.drawable.ic_default,false,true)
            // Taps on the close icon reach the adapter's child click listener, which can remove
            // this image entry.
            helper?.addOnClickListener(R.id.iv_post_edit_text_close)
        }else{
            constraintLayout?.visibility=View.GONE
        }
    }
}
