/*
 * Gathers the app's image and media helpers: building thumbnail URLs, saving bitmaps to
 * timestamped files, downloading images, composing posters from several bitmaps, blurring,
 * watermarking photos and videos, compressing and uploading files to Qiniu, and tinting drawables.
 * The bitmap composers share one pattern: copy or create a mutable ARGB_8888 bitmap, scale the
 * inputs to a common width through getNewSizeBitmap, then draw them onto a Canvas at computed
 * offsets. getPosterImage builds its background through rsBlur. Uploads run as a chain:
 * compressAndUploadImg calls compressImage, whose success hands the compressed file to
 * uploadFielForQiNiu, and failures at either step reach the caller's UpdateFileListener.
 */
package com.gz.goodneighbor.utils.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.webkit.MimeTypeMap

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.home.column.ColumnActivity
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.ffmpeg.FFmpegCmd
import com.gz.goodneighbor.utils.ffmpeg.FFmpegUtil
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil
import com.gz.goodneighbor.utils.qiniuUtils.QiniuConfig
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions

import id.zelory.compressor.Compressor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import org.json.JSONException

/**
 *  图片工具类
 */
object ImageUtil {
    /**
     *关键字缩放--缩略图
     */
    val NORMAL_THUMBNAIL = 50
    /**
     *关键字缩放--预览图
     */
    var NORMAL_PREVIEW = 10

    /**
     * 在 url 上追加宽高参数 w、h
     */
    fun getThumbnailUrl(url: String?, width: Int, height: Int): String {
        // Adds w and h as ordinary query parameters and keeps any query already present; for
        // example width 200 and height 100 on a URL with no query yields url?w=200&h=100.
        val builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("w", width.toString())
        builder.appendQueryParameter("h", height.toString())
        return builder.toString()
    }

    /**
     * 图片文件保存到缓存目录
     */
    fun saveImageToCancle(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): String {
        // The file name is the current time in milliseconds plus .jpg; createOrExistsFile makes
        // the parent folders and an empty file before ImageUtils writes the bitmap into it in the
        // given format.
        val cacleImgFilePath = getCacleImgFilePath()
        FileUtils.createOrExistsFile(cacleImgFilePath)
        ImageUtils.save(bitmap, cacleImgFilePath, format)
        return cacleImgFilePath
    }

    /**
     * 保存到下载图片文件夹
     */
    fun saveImageToPosts(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        isRefreshPhoto: Boolean = false
    ): String {
        val downImgFilePath = getDownImgFilePath()
        FileUtils.createOrExistsFile(downImgFilePath)
        ImageUtils.save(bitmap, downImgFilePath, format)
        // The media-scanner broadcast is sent only when asked, so that gallery apps index the new
        // file; without it the saved image may not show there until a later scan.
        if (isRefreshPhoto) {
            MyApplication.getApp().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(File(downImgFilePath))
                )
            )
        }
        return downImgFilePath
    }

    /**保存图片替换图片
     */
    fun saveImageToHideImg(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): String {
        val hideImgFilePath = getHideImgFilePath()
        FileUtils.createOrExistsFile(hideImgFilePath)
        ImageUtils.save(bitmap, hideImgFilePath, format)
        return hideImgFilePath
    }

    /**下载文件
     */

    fun downImage(url: String, path: String) {
        var retryTimes = 0
        // The name comes from the current time string, so each call writes a new file under path
        // rather than overwriting an earlier download.
        val name =  TimeUtils.getNowString()+".jpg"
        // setAutoCallbackToUIThread(true) delivers the listener callbacks on the main thread,
        // which the toasts in completed and error rely on; progress callbacks are limited to one
        // every 500 ms, and setPassIfAlreadyCompleted(false) makes the task download again instead
        // of reporting a file already finished as complete.
        val task = DownloadTask.Builder(url,  /* the parent directory */
            path, name).setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(500)
            .setPassIfAlreadyCompleted(false)
            .build()
        task.enqueue(object : DownloadListener3() {
            override fun warn(task: DownloadTask) {
                com.gz.goodneighbor.utils.LogUtils.d("warn")
            }

            override fun canceled(task: DownloadTask) {
                com.gz.goodneighbor.utils.LogUtils.d("canceled")
            }

            override fun connected(
                task: DownloadTask,
                blockCount: Int,
                currentOffset: Long,
                totalLength: Long
            ) {
                retryTimes = 0
                com.gz.goodneighbor.utils.LogUtils.d("connected")
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                com.gz.goodneighbor.utils.LogUtils.d("retry")
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                com.gz.goodneighbor.utils.LogUtils.d("progress")

            }

            override fun completed(task: DownloadTask) {
                com.gz.goodneighbor.utils.LogUtils.d("completed")
                ToastUtils.showToast("已保存" + path + name)

            }

            override fun started(task: DownloadTask) {
                com.gz.goodneighbor.utils.LogUtils.d("started")
            }

            override fun error(task: DownloadTask, e: Exception) {
                com.gz.goodneighbor.utils.LogUtils.d("error")
                ToastUtils.showToast("下载失败")
            }
        })
    }

    /**
     * The cache, download and hidden paths differ only in their base directory from Constants;
     * each is named by the current millisecond, so two calls within the same millisecond return
     * the same path.
     */
    fun getCacleImgFilePath(): String {
        return Constants.FILE_CACHE_IMG_PATH + TimeUtils.getNowMills().toString() + ".jpg"
    }

    fun getDownImgFilePath(): String {
        return Constants.IMG_PATH + TimeUtils.getNowMills().toString() + ".jpg"
    }

    fun getHideImgFilePath(): String {
        return Constants.IMG_HIDE_PATH + TimeUtils.getNowMills().toString() + ".jpg"
    }

    /**
     * 关键字缩放，按图片宽度百分比
     */
    fun getThumbnail(url: String?, percentage: Int): String {
        // Appends the processing suffix as the query string; for example percentage 30 gives
        // url?imageMogr2/thumbnail/!30p.
        return url + "?imageMogr2/thumbnail/!" + percentage + "p"
    }

    /*
    按图片宽度百分比缩放缩略图形
     */
    fun getNormalThumbnail(url: String?): String {
        // Same suffix as getThumbnail with NORMAL_THUMBNAIL, 50, giving
        // url?imageMogr2/thumbnail/!50p.
        return url + "?imageMogr2/thumbnail/!" + NORMAL_THUMBNAIL + "p"
    }

    /*
    按图片宽度百分比缩放预览图形
     */
    fun getPerviewThumbnail(url: String): String {
        // Uses NORMAL_PREVIEW, which starts at 10 but is a var, so the suffix follows whatever
        // value it holds at call time.
        return url + "?imageMogr2/thumbnail/!" + NORMAL_PREVIEW + "p"
    }


    /**将两张图片上下拼接
     *宽度不一样时将较窄的图片等比缩放到较大的宽度
     * topBitmap   上面图片
     * bottomBitmap  下部图片
     * */
    fun createBitmap(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        //获取原始图片的宽高
        val topBitmapWidth: Int = topBitmap.width
        val bottomBitmapWidth: Int = bottomBitmap.width
        var targetBitmap: Bitmap?
        //如果两个图片宽度不一样就需要先将两张图片的宽高都等比例调整为一样的

        if (bottomBitmap.width != topBitmapWidth) {
            //宽度不一样按最大宽度计算比例  并创建bitmap
            if (topBitmapWidth > bottomBitmap.width) {
                // 下图需要变高
                val bottomHeight: Int = bottomBitmap.height * topBitmapWidth / bottomBitmap.width
                // Example: a 1080×600 top over a 720×400 bottom gives bottomHeight = 400*1080/720
                // = 600, so the result is 1080×1200 with the bottom scaled by 1.5 and drawn at y =
                // 600. Integer division truncates, so a scaled height can fall a pixel short of
                // the exact ratio.
                targetBitmap =
                    Bitmap.createBitmap(topBitmapWidth, topBitmap.height + bottomHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(targetBitmap)
                //等到需要宽度图片的bitmap 并新建高度
                val newBottomBitmap: Bitmap = getNewSizeBitmap(bottomBitmap, topBitmapWidth, bottomHeight)
                canvas.drawBitmap(topBitmap, 0f, 0f, null)
                canvas.drawBitmap(newBottomBitmap, 0f, topBitmap.height.toFloat(), null)
            } else {
                //上图需要变高
                val topHeight: Int = topBitmap.height * bottomBitmapWidth / topBitmap.width
                // Mirror case: the narrower top image is widened to the bottom's width, and the
                // bottom image is drawn unscaled below it at the scaled top's height.
                targetBitmap =
                    Bitmap.createBitmap(bottomBitmapWidth, bottomBitmap.height + topHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(targetBitmap)
                val newTopBitmap: Bitmap = getNewSizeBitmap(topBitmap, bottomBitmapWidth, topHeight)
                canvas.drawBitmap(newTopBitmap, 0f, 0f, null)
                canvas.drawBitmap(bottomBitmap, 0f, newTopBitmap.height.toFloat(), null)
            }
        } else {
            //宽展一样不需改变宽高
            targetBitmap = Bitmap.createBitmap(
                topBitmapWidth,
                topBitmap.height + bottomBitmap.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(targetBitmap)
            canvas.drawBitmap(topBitmap, 0f, 0f, null)
            canvas.drawBitmap(bottomBitmap, 0f, topBitmap.height.toFloat(), null)
        }
        LogUtils.d("create success")
        return targetBitmap!!
    }

    /*
      return a bitmap match your size request
     */
    fun getNewSizeBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // 计算缩放比例
        val scaleWidth = newWidth.toFloat() / bitmap.width
        val scaleHeight = newHeight.toFloat() / bitmap.height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        // 得到新的图片
        matrix.postScale(scaleWidth, scaleHeight)
        // Scales each axis on its own, so a target with another aspect ratio stretches the image;
        // filter true smooths the result. Example: 720×400 to 1080×600 gives a scale of 1.5 on
        // both axes.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

    }

    /*
    将拼接图片与模板图片进行拼接
     */
    fun getPosterImage(postBitmap: Bitmap, floatBottomBitmap: Bitmap, floatTopBitmap: Bitmap?): Bitmap {
        var newPostBitmap = postBitmap
        var newFloatBottomBitmap = floatBottomBitmap

        // Only a poster narrower than the bottom template is widened, keeping its aspect ratio; a
        // wider poster is kept and the template is scaled up instead at the check below.
        if (postBitmap.width < floatBottomBitmap.width) {
            // 直接拉伸海报去匹配模板
            val h = postBitmap.height * (floatBottomBitmap.width.toFloat() / postBitmap.width);
            newPostBitmap =
                getNewSizeBitmap(postBitmap, floatBottomBitmap.width, h.toInt())
        }

        // 获取高斯模糊化后的海报背景
        val blurBitmap = rsBlur(
            Utils.getApp(),
            newPostBitmap,
            24
        )

        // After the first step the widths differ only when the poster was wider, so this scales
        // the template up to the blurred background's width, which equals the poster's because
        // rsBlur keeps the size.
        if (floatBottomBitmap.width != newPostBitmap.width) {
            // 去匹配变大一点的背景
            val h = floatBottomBitmap.height * (blurBitmap.width.toFloat() / floatBottomBitmap.width);
            newFloatBottomBitmap =
                getNewSizeBitmap(floatBottomBitmap, blurBitmap.width, h.toInt())
        }

        // The full-size blurred poster becomes the canvas and a smaller sharp copy is drawn over
        // it. Example: a 720×1280 poster with a 1080×300 template is widened to 1080×1920; space =
        // 1920×0.037 ≈ 71.04, picHeight = 1920 − 71.04 − 0 − 300 = 1548.96, picWidth =
        // 1080×1548.96/1920 ≈ 871.3, leftSpace ≈ 104.4. The sharp poster spans y 71.04 to 1620 and
        // the template fills 1620 to 1920, ending exactly at the bottom edge.
        val canvas = Canvas(blurBitmap)
        // 海报距顶部的距离
        val space = blurBitmap.height.toFloat().toDouble() * 0.037
        // 海报与底部模板之间的间距
        val bottomSpace = 0
        val picHeight = newPostBitmap.height - space - bottomSpace - newFloatBottomBitmap.height
        val picWidth = newPostBitmap.width * (picHeight.toFloat() / newPostBitmap.height)
        val newPicBitmap =
            getNewSizeBitmap(newPostBitmap, picWidth.toInt(), picHeight.toInt())
        val leftSpace = (blurBitmap.width - picWidth) / 2
        // draw poster
        canvas.drawBitmap(newPicBitmap, leftSpace, space.toFloat(), null);
        // draw bottom bg
        canvas.drawBitmap(newFloatBottomBitmap, 0F, (space + picHeight + bottomSpace).toFloat(), null)
        // draw logo
        if (floatTopBitmap != null) {
            // The optional logo is scaled to the sharp poster's width and drawn so its bottom edge
            // meets the poster's bottom edge, just above the template.
            val h = floatTopBitmap.height * (picWidth / floatTopBitmap.width)
            val newFloatTopBitmap =
                getNewSizeBitmap(floatTopBitmap, picWidth.toInt(), h.toInt())
            canvas.drawBitmap(newFloatTopBitmap, leftSpace, (space + (picHeight - h)).toFloat(), null)
            recycleBitmap(floatTopBitmap)
        }
        recycleBitmap(floatBottomBitmap)
        // The result is the bitmap returned by rsBlur, drawn over in place; postBitmap itself is
        // never drawn on.
        return blurBitmap
    }

    /*
     *cover a bitmap to another
     *  floatTopBitmap to postBitmap
     */
    fun coverImage(postBitmap: Bitmap, floatTopBitmap: Bitmap): Bitmap {
        //覆盖图片的形状与原图可能大小不一
        //是否等比例放大
        val postBitmapWidth: Int = postBitmap.width
        val floatBitmapWidth: Int = floatTopBitmap.width
        var targetBitmap: Bitmap?
        var newFloatBitmap: Bitmap?
        targetBitmap = postBitmap.copy(Bitmap.Config.ARGB_8888, true)
        // A mutable copy is taken first so the caller's bitmap stays untouched; in every branch
        // the overlay ends flush with the bottom edge of the result.
        if (postBitmapWidth != floatBitmapWidth) {
            //宽度不一样按最大宽度计算比例
            if (postBitmapWidth > floatBitmapWidth) {
                // 覆盖图需要等比变高
                val floatHeight: Int = floatTopBitmap.height * postBitmapWidth / floatBitmapWidth;
                //等到需要宽度图片的bitmap 并新建高度
                newFloatBitmap = getNewSizeBitmap(floatTopBitmap, postBitmapWidth, floatHeight)
                // Example: a 1080×1920 post with a 720×200 overlay scales the overlay to 1080×300
                // (200*1080/720) and draws it at y = 1620.
                val canvas = Canvas(targetBitmap)
                canvas.drawBitmap(newFloatBitmap,0f, (postBitmap.height - floatHeight).toFloat(),null)
            } else {
                //原图需要等比变高 等比变宽
                val postHeight: Int = postBitmap.height * floatBitmapWidth / postBitmapWidth;
                val newPostBitmap: Bitmap = getNewSizeBitmap(postBitmap, floatBitmapWidth, postHeight)
                // Here the copy made above is replaced by the widened post, so the result is
                // larger than postBitmap; for example a 720×1280 post with a 1080×200 overlay
                // gives a 1080×1920 result with the overlay at y = 1720.
                targetBitmap = newPostBitmap
                val canvas = Canvas(targetBitmap)
                canvas.drawBitmap(floatTopBitmap, 0f, newPostBitmap.height.toFloat() - floatTopBitmap.height, null)
            }
        } else {
            //宽展一样不需改变宽高
            val canvas = Canvas(targetBitmap)
            canvas.drawBitmap(floatTopBitmap, 0f, (postBitmap.height - floatTopBitmap.height).toFloat(),null)
        }
        return targetBitmap!!
    }

    /*
     *cover a bitmap to another
     *  floatTopBitmap to postBitmap
     */
    fun coverImage(postBitmap: Bitmap, floatTopBitmap: Bitmap, bottom: Int): Bitmap {
        //覆盖图片的形状与原图可能大小不一
        //是否等比例放大
        val postBitmapWidth: Int = postBitmap.width
        val floatBitmapWidth: Int = floatTopBitmap.width
        var targetBitmap: Bitmap?
        var newFloatBitmap: Bitmap?
        targetBitmap = postBitmap.copy(Bitmap.Config.ARGB_8888, true)
        // Same layout as the two-argument coverImage, except each overlay is raised by bottom
        // pixels from the lower edge; for example bottom 40 puts a 300-pixel overlay at y = height
        // − 340.
        if (postBitmapWidth != floatBitmapWidth) {
            //宽度不一样按最大宽度计算比例
            if (postBitmapWidth > floatBitmapWidth) {
                // 覆盖图需要等比变高
                val floatHeight: Int = floatTopBitmap.height * postBitmapWidth / floatBitmapWidth;
                //等到需要宽度图片的bitmap 并新建高度
                newFloatBitmap = getNewSizeBitmap(floatTopBitmap, postBitmapWidth, floatHeight)
                val canvas = Canvas(targetBitmap)
                canvas.drawBitmap(newFloatBitmap,0f, (postBitmap.height - floatHeight - bottom).toFloat(),null)
            } else {
                //原图需要等比变高 等比变宽
                val postHeight: Int = postBitmap.height * floatBitmapWidth / postBitmapWidth;
                val newPostBitmap: Bitmap = getNewSizeBitmap(postBitmap, floatBitmapWidth, postHeight)
                targetBitmap = newPostBitmap
                val canvas = Canvas(targetBitmap)
                canvas.drawBitmap(floatTopBitmap, 0f, newPostBitmap.height.toFloat() - floatTopBitmap.height - bottom, null)
            }
        } else {
            //宽展一样不需改变宽高
            val canvas = Canvas(targetBitmap)
            canvas.drawBitmap(floatTopBitmap, 0f, (postBitmap.height - floatTopBitmap.height - bottom).toFloat(),null)
        }
        return targetBitmap!!
    }


    /*
        图片水印
    *   postBitmap    原始海报图
    *   watermarkProportion    水印大小相比与原始海报图的大小
     */
    fun watermarkToImaeg(postBitmap: Bitmap, watermarkBitmap: Bitmap, watermarkProportion: Float = 0.13f): Bitmap {
        //贴图片的形状与原图可能大小不一
        //是否等比例放大
        val postBitmapWidth: Int = postBitmap.width;
        val watermarkWidth: Int = watermarkBitmap.getWidth();
        val transParentWidth: Int = watermarkBitmap.getHeight();
        // Works on a mutable copy; the mark's width is watermarkProportion of the poster width,
        // and its height keeps the mark's own aspect ratio, with transParentWidth holding the
        // mark's height.
        val targetBitmap = postBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val targetTransparentWidth = postBitmapWidth * watermarkProportion;
        val targetTransparentHeight = transParentWidth * (targetTransparentWidth / watermarkWidth);
        val watermark: Bitmap = getNewSizeBitmap(
            watermarkBitmap,
            targetTransparentWidth.toInt(),
            targetTransparentHeight.toInt()
        );
        val canvas = Canvas(targetBitmap)

        // The margins scale with the mark: the right gap is a fifth of its width and the bottom
        // gap a third of its height. Example: a 1000×1500 poster and a 200×100 mark at 0.13 give a
        // 130×65 mark drawn at x = 1000 − 130 − 26 = 844, y = 1500 − 65 − 21.67 ≈ 1413.3.
        canvas.drawBitmap(
            watermark,
            postBitmapWidth.toFloat() - targetTransparentWidth- targetTransparentWidth / 5,
            postBitmap.getHeight() - targetTransparentHeight - targetTransparentHeight / 3, null
        );
        return targetBitmap
    }

    /*
    创建合伙人海报图
     */
    fun createPartnerPost(postBitmap: Bitmap, qrBitmap: Bitmap, bean: PartnerCenterInfo.Partnerposter): Bitmap {
        com.gz.goodneighbor.utils.LogUtils.d(" width " + postBitmap.width.toString())
        com.gz.goodneighbor.utils.LogUtils.d(" height " + postBitmap.height.toString())
        // Draws on a mutable ARGB_8888 copy, since a Canvas needs a mutable bitmap and the one
        // passed in may not be; postBitmap stays unchanged.
        val targetBitmap = postBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(targetBitmap)
        var newQR = qrBitmap
        val qrWidth = qrBitmap.width
        // A QR code that already has QRCODE_SIZE width, or has no QRCODE_SIZE, is drawn as is.
        // Otherwise it is resized to a QRCODE_SIZE square.
        if (bean.QRCODE_SIZE != null && qrWidth != bean.QRCODE_SIZE!!.toInt()) {
            newQR = getNewSizeBitmap(qrBitmap, bean.QRCODE_SIZE?.toInt() ?: 0, bean.QRCODE_SIZE?.toInt() ?: 0);
        }
        // A missing COORDINATES_X or COORDINATES_Y falls back to 0, placing the QR code against
        // that edge of the poster.
        canvas.drawBitmap(newQR, (bean.COORDINATES_X?.toInt() ?: 0).toFloat(), (bean.COORDINATES_Y?.toInt() ?: 0).toFloat(), null);
        return targetBitmap
    }

    /*
     自定义海报
         需要拼接二维码 或 文字就传
         每一个拼接都需要全参数
     */
    fun createCustomPost(
        postBitmap: Bitmap, type:String?, qrBitmap: Bitmap? = null
        ,qrSize: Float? = null,qrMarginLeft: Float? = null,qrMarginTop: Float? = null, sentenceMarginLeft:Float? = null
        ,sentenceMarginTop :Float? = null,sentenceMarginRight: Float? = null,sentenceSize: Float? = null
        ,sentenceContent: String? = null,sentenceCOlor: String? = null
    ): Bitmap? {
        // Any argument that the chosen type needs but is missing makes a !! throw, and a
        // sentenceCOlor that Color.parseColor rejects throws as well; the catch turns all of these
        // into a null result, so callers must handle null. A type matching none of the constants
        // returns an unchanged copy.
        try {
            com.gz.goodneighbor.utils.LogUtils.d(" width " + postBitmap.width.toString())
            com.gz.goodneighbor.utils.LogUtils.d(" height " + postBitmap.height.toString())
            val targetBitmap = postBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(targetBitmap)
            var newQR = qrBitmap
            // SPLICING_QR_TEXT matches both blocks, so it draws the QR code and then the text; the
            // QR code is resized to a qrSize square only when its width differs.
            if (type==ColumnActivity.SPLICING_QR || type==ColumnActivity.SPLICING_QR_TEXT){
                val qrWidth = qrBitmap!!.width
                if ( qrWidth != qrSize!!.toInt()) {
                    newQR = getNewSizeBitmap(qrBitmap, qrSize!!.toInt(), qrSize?.toInt() ?: 0);
                }
                canvas.drawBitmap(newQR!!, qrMarginLeft!!, qrMarginTop!!, null);
            }
            if (type==ColumnActivity.SPLICING_TEXT || type==ColumnActivity.SPLICING_QR_TEXT){
                val textPaint = TextPaint()
                textPaint.isAntiAlias = true
                textPaint.textSize = sentenceSize!!
                textPaint.color = Color.parseColor(sentenceCOlor!!)
                // The QR code is drawn before this translate, so its margins stay in bitmap
                // coordinates; moving the text block ahead of it would shift the QR code too.
                // After the translate, the layout draws at the canvas origin, which is now the
                // text margin.
                canvas.translate(sentenceMarginLeft!!, sentenceMarginTop!!)
                //文字换行的宽度
                val textWidth = (targetBitmap.width - sentenceMarginLeft!! - sentenceMarginRight!!).toInt()
                val myStaticLayout = StaticLayout(sentenceContent, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false)
                myStaticLayout.draw(canvas)
            }
            return targetBitmap
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }

    /**
     * RS高斯模糊效果
     * radius 取值0到25
     *
     * @param context 上下文
     * @param source  最终用于模糊化的bitmap
     * @param radius  模糊半径
     */
    fun rsBlur(context: Context, source: Bitmap, radius: Int): Bitmap {
        // The source is first drawn into a fresh ARGB_8888 bitmap, so its pixel layout matches the
        // U8_4 element the blur script is created with, and the source itself is never changed.
        val inputBmp = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(inputBmp)
        canvas.drawBitmap(source, 0F, 0F, null)

        // RenderScript's blur intrinsic accepts radii above 0 up to 25, and getPosterImage passes
        // 24. A new RenderScript context is created and destroyed on each call.
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, inputBmp)
        val output = Allocation.createTyped(rs, input.type)
        val scriptIntrinsicBlur = ScriptIntrinsicBlur
            .create(
                rs, Element.U8_4(rs)
            )
        scriptIntrinsicBlur.setInput(input)
        scriptIntrinsicBlur.setRadius(radius.toFloat())
        scriptIntrinsicBlur.forEach(output)
        // The blurred output allocation is copied back over inputBmp, which is returned at the
        // source's size.
        output.copyTo(inputBmp)
        rs.destroy()
        return inputBmp
    }

    /*
 *获取一个view的视图
 */
    fun view2Bitmap(view: View): Bitmap {
        // The view must already be measured and laid out, since a width or height of 0 makes
        // Bitmap.createBitmap throw; the bitmap is exactly the view's size and holds only what
        // view.draw paints.
        val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    interface UpdateFileListener {
        fun onSuccess(url: String)
        fun onFailure(throwable: Throwable)
    }

    /**
     * onStart and onProgress have empty defaults, so implementers need only onSuccess and
     * onFailure; compressVideo calls onStart when FFmpeg begins.
     */
    interface CompressListener {
        fun onStart() {}
        fun onProgress(progress: Float) {}
        fun onSuccess(file: File)
        fun onFailure(throwable: Throwable)
    }

    /**
     * 使用Compressor进行图片压缩
     */
    fun compressImage(context: Context, file: File, compressListener: CompressListener, quality: Int = 10) {
        //设置压缩质量 范围0~100
        Compressor(context).setQuality(quality).compressToFileAsFlowable(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<File> {
                // Compression runs on the io scheduler and this callback arrives on the main
                // thread; quality, on the 0 to 100 scale, defaults to 10.
                compressListener.onSuccess(it)
            }, Consumer<Throwable> {
                compressListener.onFailure(it)
            })
    }

    /**
     * 使用 FFmpeg 给视频添加水印
     */
    fun compressVideo(srcPath: String, destPath: String, listener: CompressListener) {
        //读取水印文件
        val watermarkFile = File(Constants.watermarkFilePath)
        // The emitter body runs when subscribe is called below. The watermark image is copied from
        // assets to Constants.watermarkFilePath only when that file is absent, and later calls
        // reuse it.
        Observable.create<Boolean> { emitter ->
            if (!watermarkFile.exists()) {
                FileUtils.createOrExistsFile(watermarkFile)
                //读取新文件
                try {
                    MyApplication.getApp().assets.open("img_watermark1.png").use { iStream ->
                        FileOutputStream(watermarkFile).use { oStream ->
                            val buffer = ByteArray(1024)
                            var byteRead = iStream.read(buffer)
                            while (byteRead != -1) {
                                oStream.write(buffer, 0, byteRead)
                                byteRead = iStream.read(buffer)
                            }
                            oStream.flush()
                        }
                    }
                } catch (e: Exception) {
                    // Deleting the half-written file means the next call finds no file and copies
                    // again, rather than handing a broken watermark to FFmpeg; the rethrown
                    // exception reaches listener.onFailure through Observable.create.
                    watermarkFile.delete()
                    throw e
                }
            }

            // FFmpegUtil.addWaterMark builds the command from the source, watermark and
            // destination paths, and onEnd receives its result code.
            FFmpegCmd.execute(FFmpegUtil.addWaterMark(srcPath, watermarkFile.path, destPath),
                object : FFmpegCmd.OnHandleListener {
                    override fun onBegin() {
                        listener.onStart()
                    }

                    override fun onEnd(result: Int) {
                        com.gz.goodneighbor.utils.LogUtils.d("result $result")
                        // onNext is emitted only for a zero result code, so
                        // listener.onSuccess runs only then; any other code reports a failure.
                        if (result == 0) {
                            emitter.onNext(true)
                        } else {
                            emitter.onError(Throwable("ffmpeg result $result"))
                        }
                    }
                })
        }.compose(rxSchedulerHelper2())
            .subscribe(Consumer<Boolean> {
                listener.onSuccess(File(destPath))
            }, Consumer<Throwable> {
                listener.onFailure(it)
            })

    }

    /**
     * 上传文件到七牛
     */
    fun uploadFielForQiNiu(file: File, uploadListener: UpdateFileListener) {

        // Each upload fetches a fresh token from TokenUtil and uses the manager from QiniuConfig.
        val token = TokenUtil.getToken()
        val uploadManager = QiniuConfig.uploadManager()

        //自定义文件名uuid
        val key = UUID.randomUUID().toString() + "." + getExtensionName(file.name)
        // The key names the stored object: a random UUID plus the extension, so photo.jpg becomes
        // a UUID followed by .jpg. Only status 200 counts as success; the public URL is then built
        // from the key field of the JSON response, and a response without that field reports the
        // same failure as a bad status.
        val complete = UpCompletionHandler { key, info, response ->
            if (info.statusCode == 200) {
                try {
                    val url = QiniuConfig.url("http://cdn.example/", response.getString("key"))
                    uploadListener.onSuccess(url)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    uploadListener.onFailure(Throwable("上传失败"))
                }
            } else {
                uploadListener.onFailure(Throwable("上传失败"))
            }
        }
        /*
        option中mimeType显式指定Content-Type
         */
        val path = file.path
        // The Content-Type is derived from the extension of the file path; an unknown extension
        // yields an empty string from getMimeType.
        val mimeType = getMimeType(path)

        // UploadOptions sets no custom params, the explicit mime type, CRC checking on, and no
        // progress or cancellation handler; the result arrives later through complete.
        uploadManager.put(file, key, token, complete, UploadOptions(null, mimeType, true, null, null));
    }

    /* 根据不同的文件名，匹配合适的MimeType
     * @param filePath
     * @return
    */
    fun getMimeType(filePath: String): String {
        // MimeTypeMap maps an extension such as jpg to image/jpeg; an unknown or missing extension
        // makes the !! throw, which is caught so that the method falls back to an empty string.
        try {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath)
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取文件扩展名
     *
     * @param filename
     * @return
     */
    fun getExtensionName(filename: String?): String? {
        var filename = filename
        // Returns the text after the last dot, e.g. a.b.png gives png. Without a usable dot it
        // returns the input unchanged: photo stays photo, photo. stays photo., and null or an
        // empty name come back as they are.
        if (filename != null && filename.length > 0) {
            val dot = filename.lastIndexOf('.')
            if (dot > -1 && dot < filename.length - 1) {
                return filename.substring(dot + 1)
            }
        }
        return filename
    }

    /**
     * 图片压缩加上传服务器
     */
    fun compressAndUploadImg(context: Context, file: File, uploadListener: UpdateFileListener, quality: Int = 10) {
        // Runs compressImage first, and its success starts uploadFielForQiNiu with the compressed
        // file, so uploadListener hears either the upload result or the compression error.
        compressImage(context, file, object : ImageUtil.CompressListener {
            override fun onSuccess(file: File) {
                uploadFielForQiNiu(file, uploadListener)
            }

            override fun onFailure(throwable: Throwable) {
                uploadListener.onFailure(throwable)
            }
        }, quality)
    }

    /**
     * 判断路径是否为网络路径
     */
    fun isUrlPath(path: String): Boolean {
        // A plain prefix test: paths starting with http or https pass, and a local path such as
        // /sdcard/a.jpg does not.
        return path.startsWith("http")
    }

    /**
     * 设置 drawable Tint
     */
    fun setDrawableTint(context: Context, drawable: Drawable, colorRes: Int): Drawable {
        // Resolves the color resource to an int and defers to the Drawable overload; the
        // drawableRes overload resolves its drawable and then comes here.
        return setDrawableTint(drawable, context.resources.getColor(colorRes))
    }

    /**
     * 设置 drawable Tint
     */
    fun setDrawableTint(context: Context, drawableRes: Int, colorRes: Int): Drawable {
        return setDrawableTint(context, context.resources.getDrawable(drawableRes), colorRes)
    }

    /**
     * 设置 drawable Tint
     */
    fun setDrawableTint(drawable: Drawable, tint: Int): Drawable {
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource; callers must use the returned drawable, which
        // may not be the one passed in.
        val aDrawable = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTint(aDrawable, tint)
        return aDrawable
    }

    fun compressVideoAndaddWaterMark(srcPath: String, destPath: String, listener: CompressListener) {
    }

    fun recycleBitmap(bitmap: Bitmap) {
    }

}
