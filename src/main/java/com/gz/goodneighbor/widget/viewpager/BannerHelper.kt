/*
 * Callbacks the adapter uses to build one banner view per model and load a url into it.
 */
package com.gz.goodneighbor.widget.viewpager

import android.widget.ImageView

import cn.jzvd.JzvdStd

interface BannerHelper {
    /**创建image*/
    fun createImageView(): ImageView
    /**创建视频*/
    fun createVideoView(): JzvdStd
    /**img显示*/
    fun showImg(url:String,iv:ImageView)
    /**viedo显示*/
    fun showVideo(url:String,vv:JzvdStd)
}
