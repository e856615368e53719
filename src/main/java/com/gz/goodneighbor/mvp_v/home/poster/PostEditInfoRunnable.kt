/*
 * Measures the area a poster may fill, which is the content layout's size minus 30dp in each
 * direction. It then loads the poster image, whose callback fits the view to that area.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.support.constraint.ConstraintLayout

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostEditBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

internal class PostEditInfoRunnable(val activity: PostEditActivity, private val bean: PostEditBean) : Runnable {
    override fun run() {
        val rl_content: ConstraintLayout = activity.findViewById(R.id.cl_post_edit_content)
        // Width and height read here are only nonzero once the layout has been laid out.
        activity.mPostMaxWidth = rl_content.width - SizeUtils.dp2px(30f)
        val rl_content_bis: ConstraintLayout = activity.findViewById(R.id.cl_post_edit_content)
        activity.mPostMaxHeight = rl_content_bis.height - SizeUtils.dp2px(30f)
        MyImageLoader.loadForCallback(activity.mContext!!, bean.url, PostEditInfoCallback(this))
    }
}
