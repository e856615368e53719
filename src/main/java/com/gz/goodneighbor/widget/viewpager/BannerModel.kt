/*
 * Holds one banner entry, its url and a type matched against TYPE_IMG or TYPE_VIDEO.
 */
package com.gz.goodneighbor.widget.viewpager

class BannerModel(url: String, type: Int) {

    /**url*/
    var url: String = ""
    /**类型*/
    var type:Int=0

    init {
        this.url=url
        this.type=type
    }

    companion object {
        /**图片*/
        val TYPE_IMG = 0x00001
        /**视频*/
        val TYPE_VIDEO = 0x00002
    }

}
