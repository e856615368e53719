/*
 * Holds one element placed on a poster, either a text box or an image as set by type, with its
 * size, offsets, rotation, text styling and image source. The two companion factories build a new
 * element for a poster of the given width and height. postScale turns poster units into screen
 * pixels, so minimum sizes are divided by it. Text starts at half the poster width, centred
 * horizontally and a third of the way down. An image keeps its aspect ratio within half the poster
 * and is centred, and a path that cannot be decoded gives null.
 */
package com.gz.goodneighbor.mvp_m.bean.home.poster

import android.graphics.BitmapFactory
import android.text.TextPaint
import com.blankj.utilcode.util.SizeUtils

data class PostEditTxtBean(
    // view参数
    var type: Int = TYPE_TEXT, // 1text 2img
    var width: Int = 0,
    var leftMargin: Int = 0,
    var topMargin: Int = 0,
    var rotate: Int = 0,

    // 文字信息
    var textSize: Int = 0,
    var textColorAlpha: Int = 100,
    var textColor: Int = 0,
    var isBold: Int = 0,
    var isItalic: Int = 0,
    var isUnderline: Int = 0,
    var currentText: String = "请输入文字",
    var gravity: Int = GRAVITY_LEFT,
    var lineSpace: Float = 1F,
    var textSpace: Float = 0F,

    // 图片信息
    var height: Int = 0,
    var defaultUrl: String? = null,
    var imgCurrentPath: String? = null,
    var isCircle: Int = 0   //1 -> true   0 -> false
) {
    companion object {

        /**
         * Values of type; the fields under the image heading are only filled by the image factory.
         */
        val TYPE_TEXT = 1
        val TYPE_IMG = 2

        /**
         * Values of gravity; new beans keep the GRAVITY_LEFT default.
         */
        val GRAVITY_LEFT = 1
        val GRAVITY_CENTER = 2
        val GRAVITY_RIGHT = 3


        // 创建新的文字
        fun createNewBean(postWith: Int, postHeight: Int, postScale: Float): PostEditTxtBean {
            val defaultWith = postWith / 2
            // Dividing by postScale makes the text show at 24sp on screen: 72px at scale 1.5 is
            // stored as 48.
            val defaultTextSize = DEFAULT_TEXT_SIZE / postScale
            // calculate string length
            val textPaint = TextPaint().apply {
                textSize = defaultTextSize
            }
            val content = "请输入文字"
            textPaint.measureText("")
            // For a poster 1080 wide and 1920 high this gives width 540, leftMargin 270 and
            // topMargin 640.
            return PostEditTxtBean(
                type = PostEditTxtBean.TYPE_TEXT,
                width = defaultWith,
                leftMargin = (postWith - defaultWith) / 2,
                topMargin = (postHeight) / 3,
                rotate = 0,
                textSize = defaultTextSize.toInt(),
                textColorAlpha = 100,
                textColor = 0xFFFFFF,
                isBold = 0,
                isItalic = 0,
                isUnderline = 0,
                currentText = content)
        }

        // 创建新的图片
        fun createNewBean(path: String, postWith: Int, postHeight: Int, postScale: Float): PostEditTxtBean? {
            // A path that does not decode to a bitmap (decodeFile returns null for files it cannot
            // read) gives no bean.
            val bitmapOptions = BitmapFactory.decodeFile(path) ?: return null
            // Width over height of the decoded bitmap; a 800x400 image gives 2.
            val imgRatio = bitmapOptions.width.toFloat() / bitmapOptions.height.toFloat()
            val min_screenSize = SizeUtils.dp2px(24F)
            var defaultWidth = postWith / 2f
            var defaultHeight = postHeight / 2f
            // An image wider in proportion than the poster fills half the poster width, otherwise
            // half its height: poster 1000x2000 (0.5) and ratio 2 give 500x250.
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
            if (defaultHeight * postScale < min_screenSize) {
                defaultHeight = min_screenSize / postScale
                defaultWidth = defaultHeight * imgRatio
            }
            // Margins are worked out from the float sizes before they are truncated to Int.
            return PostEditTxtBean(
                type = PostEditTxtBean.TYPE_IMG,
                width = defaultWidth.toInt(),
                leftMargin = ((postWith - defaultWidth) / 2).toInt(),
                topMargin = ((postHeight - defaultHeight) / 2).toInt(),
                rotate = 0,
                height = defaultHeight.toInt(),
                imgCurrentPath = path)
        }


        /**
         * 24sp converted to pixels for the current display density.
         */
        val DEFAULT_TEXT_SIZE = SizeUtils.sp2px(24F)
    }
}
