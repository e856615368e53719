/*
 * Describes one image element on a poster: size, offsets, rotation, source path and a circle flag
 * stored as 1 or 0. createNewBean fits the decoded image within half the poster, keeping its
 * aspect ratio. It then enforces a 24dp on-screen minimum through postScale and centres the
 * result.
 */
package com.gz.goodneighbor.mvp_m.bean.home.poster

import com.blankj.utilcode.util.SizeUtils
import android.graphics.BitmapFactory

data class PostImgBean(
    var width: Int = 0,
    var height: Int = 0,
    var defaultUrl: String? = null,
    var imgCurrentPath: String? = null,
    var leftMargin: Int = 0,
    var topMargin: Int = 0,
    var isCircle: Int = 0,// 1表示true,0表示false
    var rotate: Int = 0
) {
    companion object {

        fun createNewBean(
            path: String,
            postWith: Int,
            postHeight: Int,
            postScale: Float
        ): PostImgBean {

            val bitmapOptions = BitmapFactory.decodeFile(path)
            // Aspect ratio taken from the decoded bitmap's pixel size.
            val imgRatio = bitmapOptions.width.toFloat() / bitmapOptions.height.toFloat()
            val min_screenSize = SizeUtils.dp2px(24F)
            var defaultWidth = postWith / 2f
            var defaultHeight = postHeight / 2f
            // The side that binds first is kept at half the poster, and the other follows from the
            // ratio.
            if (imgRatio > postWith.toFloat() / postHeight.toFloat()) {
                defaultHeight = defaultWidth / imgRatio
            } else {
                defaultWidth = defaultHeight * imgRatio

            }
            // 判断要的参数是不是小于最小的要求
            if (defaultWidth * postScale < min_screenSize) {
                defaultWidth = min_screenSize / postScale
                defaultHeight = defaultWidth / imgRatio
            }
            // Checked after the width, so a short wide image ends with height at the minimum and
            // width scaled up from it.
            if (defaultHeight * postScale < min_screenSize) {
                defaultHeight = min_screenSize / postScale
                defaultWidth = defaultHeight * imgRatio
            }
            // Offsets centre the image on the poster; defaultUrl stays null.
            return PostImgBean(
                width = defaultWidth.toInt(), height = defaultHeight.toInt(),
                defaultUrl = null, imgCurrentPath = path,
                leftMargin = ((postWith - defaultWidth) / 2).toInt(),
                topMargin = ((postHeight - defaultHeight) / 2).toInt(),
                isCircle = 0
            )
        }
    }
}
