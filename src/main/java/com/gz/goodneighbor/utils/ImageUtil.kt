/*
 * Builds poster and share images and prepares them for upload. Stacking, overlaying, QR and text
 * drawing, and blurring all create or copy bitmaps and draw on them with a Canvas, and most of
 * them resize through getNewSizeBitmap. Separate helpers add resize parameters to image URLs and
 * save bitmaps under timestamped cache paths. compressAndUploadImg chains Compressor, run on the
 * io scheduler with its result delivered on the main thread, into a Qiniu upload, and reports both
 * stages through UpdateFileListener. NORMAL_PREVIEW is a mutable value shared by every caller of
 * getPerviewThumbnail.
 */
package com.gz.goodneighbor.utils

import android.content.Context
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
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.home.column.ColumnActivity
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import id.zelory.compressor.Compressor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONException
import org.json.JSONObject

object ImageUtil {

    /**
     * Both values are percentages placed into the thumbnail suffix. NORMAL_PREVIEW is a var, so
     * reassigning it changes every later getPerviewThumbnail URL in the app.
     */
    var NORMAL_PREVIEW = 10//正常预览 缩小100%变10%/
    val NORMAL_THUMBNAIL = 50//缩小至50%/


    /**
     * bitmap 缓存到本地
     */
    fun saveImageToCancle(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): String {
        // Same steps as saveImageToPosts. The path comes from the current time in milliseconds, so
        // two saves within the same millisecond write to the same file.
        val cacleImgFilePath = getCacleImgFilePath()
        // Creates the file, and its parent folders if needed, before ImageUtils.save writes into
        // it.
        FileUtils.createOrExistsFile(cacleImgFilePath)
        ImageUtils.save(bitmap, cacleImgFilePath, format)
        return cacleImgFilePath
    }

    /**
     * bitmap 保存到本地,默认jpg格式
     */
    fun saveImageToPosts(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): String {
        val cacleImgFilePath = getCacleImgFilePath()
        FileUtils.createOrExistsFile(cacleImgFilePath)
        ImageUtils.save(bitmap, cacleImgFilePath, format)
        return cacleImgFilePath
    }

    /**
     * 生成缓存图片路径
     */
    fun getCacleImgFilePath(): String {
        // The name is the current epoch milliseconds plus ".jpg", so it ends in .jpg even when a
        // caller passes PNG or WEBP as the format.
        return Constants.FILE_CACHE_IMG_PATH + TimeUtils.getNowMills() + ".jpg"
    }

    /**
     * 通过指定大小压缩图片 在url后加w、h
     */
    fun getThumbnailUrl(url: String?, width: Int, height: Int): String {
        // Any query the url already has is kept and the parameters are appended to it, so width
        // 200 and height 100 add w=200&h=100.
        val builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("w", width.toString())
        builder.appendQueryParameter("h", height.toString())
        return builder.toString()
    }

    /**
     * 通过百分比参数来压缩图片 在url后加参数 imageMogr2/thumbnail/!0p,
     */
    fun getThumbnail(url: String?, percentage: Int): String? {
        // Plain string concatenation: percentage 30 gives url + "?imageMogr2/thumbnail/!30p". A
        // null url becomes the text "null", and a url that already has a query gets a second "?".
        return url + "?imageMogr2/thumbnail/!" + percentage + "p"
    }

    //图片压缩 50%的大小
    fun getNormalThumbnail(url: String?): String? {
        // Same suffix as getThumbnail with NORMAL_THUMBNAIL, giving "!50p".
        return url + "?imageMogr2/thumbnail/!" + NORMAL_THUMBNAIL + "p"
    }

    //图片压缩 10%的大小
    fun getPerviewThumbnail(url: String): String? {
        // Same suffix with NORMAL_PREVIEW, which is "!10p" unless that var was changed.
        return url + "?imageMogr2/thumbnail/!" + NORMAL_PREVIEW + "p"
    }

    /**
     * 将两张图片合并成一张
     */
    fun createBitmap(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        //前后图片大小不一致的情况下，以大的为例
        var resultBitmap: Bitmap
        // The narrower image is scaled to the wider width with its aspect kept, then placed under
        // or above the other. Example: top 1080x600 and bottom 540x300 give bottomHeight =
        // 300*1080/540 = 600 and a 1080x1200 result. Integer division truncates the scaled height.
        val topWidth: Int = topBitmap.width
        val bottomWidth: Int = bottomBitmap.width

        // Equal widths skip scaling and stack the two images as they are.
        if (bottomBitmap.width != topWidth) {
            if (topWidth > bottomBitmap.width) {
                val bottomHeight: Int = bottomBitmap.height * topWidth / bottomBitmap.width
                //创建一个bitmap
                resultBitmap = Bitmap.createBitmap(topWidth, //宽度
                        topBitmap.height + bottomHeight, //高度
                        Bitmap.Config.ARGB_8888)

                //创建一个画布
                val canvas = Canvas(resultBitmap)
                val bitmap2 = getNewSizeBitmap(bottomBitmap, topWidth, bottomHeight)
                // 画入背景
                canvas.drawBitmap(topBitmap, 0f, 0f, null)
                canvas.drawBitmap(bitmap2, 0f, topBitmap.height.toFloat(), null)
            } else {

                // Here the top image is the narrower one, so it is the one that gets scaled up to
                // bottomWidth.
                val topHeight: Int = topBitmap.height * bottomWidth / topBitmap.width
                //创建一个bitmap
                resultBitmap = Bitmap.createBitmap(bottomWidth, //宽度
                        bottomBitmap.height + topHeight, //高度
                        Bitmap.Config.ARGB_8888)

                //创建一个画布
                val canvas = Canvas(resultBitmap)
                val bitmap2 = getNewSizeBitmap(topBitmap, bottomWidth, topHeight)
                // 画入背景
                canvas.drawBitmap(bitmap2, 0f, 0f, null)
                // Uses the scaled top height as the offset, because the original top bitmap is not
                // the one drawn.
                canvas.drawBitmap(bottomBitmap, 0f, bitmap2.height.toFloat(), null)

            }
        } else {
            //创建一个bitmap
            resultBitmap = Bitmap.createBitmap(topWidth, //宽度
                    topBitmap.height + bottomBitmap.height, //高度
                    Bitmap.Config.ARGB_8888)

            //创建一个画布
            val canvas = Canvas(resultBitmap)
            // 画入背景
            canvas.drawBitmap(topBitmap, 0f, 0f, null)
            canvas.drawBitmap(bottomBitmap, 0f, topBitmap.height.toFloat(), null)
        }
        com.blankj.utilcode.util.LogUtils.d("create success")

        return resultBitmap
    }

    /**
     * 通过指定大小来压缩图片
     *
     * @param bitmap
     * @param newWidth
     * @param newHeight
     * @return
     */
    fun getNewSizeBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {


        // The width and height factors are separate, so the aspect ratio is not kept: 200x100 to
        // 100x100 scales by 0.5 and 1. The filter flag smooths the scaled pixels.
        val width = bitmap.width
        val height = bitmap.height
        //计算压缩的比例：
        val scaleW = newWidth / width.toFloat()
        val scaleH = newHeight / height.toFloat()

        //获取想要缩放的matrix
        val matrix = Matrix()
        //Matrix 类，控制图片 平移 缩放 旋转的类
        matrix.postScale(scaleW, scaleH)
        //获取新的bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * 生成海报图
     *
     * @param postBitmap
     * @param floatBottomBitmap 二维码和昵称等拼接生成的图片辅助类
     * @param floatTopBitmap    海报上 底部覆盖的图片，默认无图片覆盖
     * @return
     */
    fun getPosterImage(postBitmap: Bitmap, floatBottomBitmap: Bitmap, floatTopBitmap: Bitmap?): Bitmap {
        // The poster is blurred to make a full-size background. A smaller copy of the poster is
        // centred on it below a 3.7% top margin, and the bottom strip is placed flush with the
        // bottom edge.
        var bitmap = postBitmap
        var bitmap2 = floatBottomBitmap
        //根据比例 压缩背景图与海报大小一致
        if (postBitmap.getWidth() < floatBottomBitmap.getWidth()) {
            //根据比例 压缩海报与二维码一致
            val v = (bitmap.getHeight() * (floatBottomBitmap.getWidth().toFloat() / bitmap.getWidth())).toInt()
            // Example: a 720x1280 poster with a 1080-wide strip gives v = 1280 * 1.5 = 1920, so
            // the poster becomes 1080x1920.
            bitmap = getNewSizeBitmap(bitmap, floatBottomBitmap.getWidth(), v)
        }
        //对海报图生成模糊背景
        val resultBitmap = rsBlur(Utils.getApp(), bitmap, 24)
        //压缩二维码图与背景一致
        if (floatBottomBitmap.getWidth() != bitmap.getWidth()) {
            // The strip is scaled to the blurred background's width, which equals the width of the
            // possibly enlarged poster, with its height in proportion.
            val v = (bitmap2.getHeight() * (resultBitmap.getWidth().toFloat() / bitmap2.getWidth())).toInt()
            bitmap2 = getNewSizeBitmap(bitmap2, resultBitmap.getWidth(), v)
        }
        //创建画布上面画背景海报 中间海报 底下二维码
        val canvas = Canvas(resultBitmap)
        //海报上边距 为背景高度的3.7%
        val heightMargin = resultBitmap.getHeight().toFloat() * 0.037
        //二维码图距离海报间距
        val botMargin = 0.0
        //海报真实高度
        val floatTopBitmapReal = bitmap.getHeight() - heightMargin - botMargin - bitmap2.getHeight()
        //海报宽度 按高度等比缩放
        val newWidth = bitmap.getWidth() * (floatTopBitmapReal.toFloat() / bitmap.getHeight())
        //海报高度、宽度
        val bitmap1 = getNewSizeBitmap(bitmap, newWidth.toInt(), floatTopBitmapReal.toInt())
        //海报距离背景左边距 宽度
        val bitLeftMargin = (resultBitmap.getWidth() - newWidth) / 2
        // Example with a 1080x1920 background and a 1080x300 strip: the margin is 71.04, the
        // poster height is 1920 - 71.04 - 300 = 1548.96, the width is 1080 * 1548.96 / 1920 ≈
        // 871.3, and the left offset is ≈ 104.35.
        canvas.drawBitmap(bitmap1, bitLeftMargin,
                heightMargin.toFloat(), null)
        // The y position is margin + poster height + botMargin, which equals background height -
        // strip height, so the strip sits on the bottom edge (1620 in the example above).
        canvas.drawBitmap(bitmap2, 0f, (heightMargin + floatTopBitmapReal + botMargin).toFloat(), null)
        // An optional overlay is scaled to the poster's drawn width and aligned to the poster's
        // bottom edge, at y = heightMargin + floatTopBitmapReal - height.
        if (floatTopBitmap != null) {
            //根据底图 调整覆盖图大小
            val height = floatTopBitmap.getHeight() * (newWidth / floatTopBitmap.getWidth())
            val newBitmap = getNewSizeBitmap(floatTopBitmap, newWidth.toInt(), height.toInt())
            canvas.drawBitmap(newBitmap, bitLeftMargin, (heightMargin + (floatTopBitmapReal - height)).toFloat(), null)

            // Both overlay inputs go to recycleBitmap after drawing. postBitmap is never passed to
            // it.
            recycleBitmap(floatTopBitmap)
        }
        recycleBitmap(floatBottomBitmap)
        // Returns the blurred bitmap with the other images drawn on it. rsBlur creates it with
        // createBitmap(width, height, config), so it is mutable and can take a Canvas.
        return resultBitmap
    }

    /**
     * 两图叠加
     *
     * @param postBitmap
     * @param floatTopBitmap
     * @return
     */
    fun coverImage(postBitmap: Bitmap, floatTopBitmap: Bitmap): Bitmap {
        // Draws floatTopBitmap at the bottom of postBitmap, first scaling whichever image is
        // narrower to the other's width.
        var postBitmap = postBitmap
        var floatTopBitmap = floatTopBitmap
        //根据比例 压缩宽度较小的图与另一张一致
        val resultBitmap: Bitmap
        val maxWidth: Int
        maxWidth = postBitmap.width
        val minWidth = floatTopBitmap.width
        val maxHeight = postBitmap.height
        val minHeight = floatTopBitmap.height
        resultBitmap = Bitmap.createBitmap(postBitmap)
        if (maxWidth != minWidth) {
            if (maxWidth > minWidth) {
                // Example: a 1080-wide poster and a 540x200 overlay give height = 200*1080/540 =
                // 400, so the overlay is drawn at y = postBitmap.height - 400.
                val height = minHeight * maxWidth / minWidth

                //创建一个画布
                val canvas = Canvas(resultBitmap)
                floatTopBitmap = getNewSizeBitmap(floatTopBitmap, maxWidth, height)
                //画入背景
                canvas.drawBitmap(floatTopBitmap, 0f, (postBitmap.height - height).toFloat(), null)
            } else {
                // When the overlay is wider, the poster is scaled up instead (540x960 becomes
                // 1080x1920 for a 1080-wide overlay). The overlay is drawn on that scaled copy,
                // which is returned and resultBitmap goes unused.
                postBitmap = getNewSizeBitmap(postBitmap, minWidth, maxHeight * minWidth / maxWidth)

                //创建一个画布
                val canvas = Canvas(postBitmap)
                //画入背景
                canvas.drawBitmap(floatTopBitmap, 0f, (postBitmap.height - floatTopBitmap.height).toFloat(), null)
                return postBitmap
            }
        } else {
            //创建一个画布
            val canvas = Canvas(resultBitmap)
            //画入背景
            canvas.drawBitmap(floatTopBitmap, 0f, (postBitmap.height - floatTopBitmap.height).toFloat(), null)
        }

        return resultBitmap
    }

    /**
     * 生成推广员海报
     *
     * @param postBitmap 海报图
     * @param qrBitmap   二维码
     * @param bean       海报配置信息bean
     * @return
     */
    fun createPartnerPost(postBitmap: Bitmap, qrBitmap: Bitmap, bean: PartnerCenterInfo.Partnerposter): Bitmap {
        // Draws the QR code onto a copy of the poster at the configured coordinates. A null
        // coordinate becomes 0, so the QR goes to that top or left edge.
        var qrBitmap = qrBitmap
        //创建一个画布
        LogUtils.d(" width " + postBitmap.width.toString())
        LogUtils.d(" height " + postBitmap.height.toString())
        val resultBitmap = Bitmap.createBitmap(postBitmap)
        val canvas = Canvas(resultBitmap)
        //画入背景
        if (qrBitmap.width != bean.QRCODE_SIZE)
            // Resizes to a square QRCODE_SIZE only when the width differs from it. The height is
            // not checked.
            qrBitmap = getNewSizeBitmap(qrBitmap, bean.QRCODE_SIZE
                    ?: 0, bean.QRCODE_SIZE ?: 0)

        canvas.drawBitmap(qrBitmap, bean.COORDINATES_X?.toFloat() ?: 0f, bean.COORDINATES_Y?.toFloat() ?: 0f, null)

        return resultBitmap
    }

    /**
     * 创建自定义海图（如填充文字）
     *
     * @param postBitmap 海报图
     * @param qrBitmap   二维码
     * @return
     */
    fun createCustomPost(postBitmap: Bitmap, type: String?, qrBitmap: Bitmap? = null, qrSize: Float? = null, qrMarginLeft: Float? = null, qrMarginTop: Float? = null, sentenceMarginLeft: Float? = null, sentenceMarginTop: Float? = null, sentenceMarginRight: Float? = null, sentenceSize: Float? = null, sentenceContent: String? = null, sentenceCOlor: String? = null): Bitmap? {
        // type chooses what is drawn: the QR code, the text, or both. Each required argument for
        // the chosen kind is checked and throws if missing; the catch below turns that, or any
        // other failure, into a null return.
        var qrBitmap = qrBitmap
        try {
            //创建一个画布
            LogUtils.d(" width " + postBitmap.width.toString())
            LogUtils.d(" height " + postBitmap.height.toString())
            val resultBitmap = Bitmap.createBitmap(postBitmap)
            val canvas = Canvas(resultBitmap)

            if (type == ColumnActivity.SPLICING_QR || type == ColumnActivity.SPLICING_QR_TEXT) {

                // qrSize is truncated, so 200.7 compares against and scales to 200x200.
                if (qrBitmap == null ||qrSize==null|| qrBitmap.width != qrSize.toInt()) {
                    if (qrBitmap == null) {
                        throw NullPointerException()
                    }
                    if (qrSize == null) {
                        throw NullPointerException()
                    }
                    qrBitmap = getNewSizeBitmap(qrBitmap, qrSize.toInt(), qrSize.toInt())
                }
                //画入背景
                if (qrMarginLeft == null) {
                    throw NullPointerException()
                }
                if (qrMarginTop == null) {
                    throw NullPointerException()
                }
                // The QR code is drawn before any canvas translation, so the text offsets below do
                // not move it.
                canvas.drawBitmap(qrBitmap, qrMarginLeft, qrMarginTop, null)
            }

            if (type == ColumnActivity.SPLICING_TEXT || type == ColumnActivity.SPLICING_QR_TEXT) {

                //创建画笔
                val textPaint = TextPaint() //getPaint()方法应该可以直接获得画笔，减少了创建画笔对象，但是无法设置自定义的画笔属性，
                textPaint.isAntiAlias = true
                if(sentenceSize==null)throw NullPointerException()
                textPaint.textSize = sentenceSize
                // Color.parseColor needs a color string such as "#RRGGBB". A null or malformed
                // value throws and the method returns null.
                textPaint.color = Color.parseColor(sentenceCOlor)
                if (sentenceMarginLeft == null) {
                    throw NullPointerException()
                }
                if (sentenceMarginTop == null) {
                    throw NullPointerException()
                }
                // Moves the origin so the StaticLayout, which draws from (0,0), starts at the text
                // margins.
                canvas.translate(sentenceMarginLeft, sentenceMarginTop) //设置画布的位置
                // The wrap width is the bitmap width minus both side margins, so 1080 - 60 - 60
                // gives 960 px. Lines are spaced at 1.2 times their height. A null right margin
                // throws here and ends in a null return.
                val staticLayout = StaticLayout(sentenceContent, textPaint,
                        (resultBitmap.width - sentenceMarginLeft - sentenceMarginRight!!).toInt()

                        , Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, false)
                staticLayout.draw(canvas) //在平移后的画布上绘制文字
            }
            return resultBitmap
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Reached only when an exception was caught. Callers must treat null as failure.
        return null
    }

    /**
     * 高斯模糊
     *
     * @param context 上下文
     * @param source  需要模糊的图
     * @param radius  模糊半径
     * @return bitmap
     */
    fun rsBlur(context: Context, source: Bitmap, radius: Int): Bitmap {
        //API >= 17
        val inputBmp = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        // Draws the source onto a new ARGB_8888 bitmap so the pixel layout matches U8_4, the blur
        // output has a mutable target, and the source stays untouched.
        val canvas = Canvas(inputBmp)
        canvas.drawBitmap(source, 0F, 0F, null)
        val renderScript = RenderScript.create(context)
        val input = Allocation.createFromBitmap(renderScript, inputBmp)
        val output = Allocation.createTyped(renderScript, input.type)
        val scriptBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        scriptBlur.setInput(input)
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25. getPosterImage passes 24.
        scriptBlur.setRadius(radius.toFloat())
        scriptBlur.forEach(output)
        // Writes the blurred pixels back into the working bitmap, which is what the method
        // returns.
        output.copyTo(inputBmp)
        // A new RenderScript context is created and destroyed on every call.
        renderScript.destroy()

        return inputBmp
    }

    /**
     * 回收Bitmap，目前为空实现
     *
     * @param bitmap
     */
    fun recycleBitmap(bitmap: Bitmap?) {
    }


    //view --> bitmap
    fun view2Bitmap(view: View): Bitmap {
        // The view must already be laid out. A width or height of 0 makes Bitmap.createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }


    /**
     * 压缩图片
     *
     * @param context
     * @param file
     * @param compressListener
     * @param quality          压缩质量 默认10
     */
    fun compressImage(context: Context, file: File, compressListener: CompressListener, quality: Int = 10) {
        // Compression runs on the io scheduler and the listener is called on the main thread.
        // quality is a JPEG quality from 0 to 100, and the default is 10. The subscription is not
        // stored, so it cannot be cancelled.
        Compressor(context).setQuality(quality)//压缩
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file -> compressListener.onSuccess(file) }) { throwable -> compressListener.onFailure(throwable) }
    }


    /**
     * 上传文件到 七牛云
     *
     * @param file
     * @param uploadListener
     */
    fun uploadFielForQiNiu(file: File, uploadListener: UpdateFileListener) {
        // The key passed is null, and the stored name is read back from the response's "key"
        // field.
        val uploadManager = UploadManager()

        uploadManager.put(file, null, TokenUtil.getToken(), object : UpCompletionHandler {
            override fun complete(key: String?, info: ResponseInfo, response: JSONObject) {
                // Only status 200 counts as success. Any other status, or a response without
                // "key", reaches onFailure with the same message.
                if (info.statusCode == 200) {

                    try {
                        val s = "http://cdn.images.example/" + response.getString("key")
                        uploadListener.onSuccess(s)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        uploadListener.onFailure(Throwable("上传失败"))
                    }

                } else {
                    uploadListener.onFailure(Throwable("上传失败"))
                }
            }
        }, UploadOptions(null, "test-type", true, null, null))

    }

    /**
     * 压缩图片并上传到 七牛云
     *
     * @param context
     * @param file
     * @param uploadListener
     * @param quality
     */
    fun compressAndUploadImg(context: Context, file: File, uploadListener: UpdateFileListener, quality: Int = 10) {
        // Compression failures go to the same upload listener, so a caller handles a single
        // onFailure for both stages.
        compressImage(context, file, object : CompressListener {
            override fun onSuccess(file: File) {
                uploadFielForQiNiu(file, uploadListener)
            }

            override fun onFailure(throwable: Throwable) {
                uploadListener.onFailure(throwable)
            }
        }, quality)
    }

    /**
     * 是否为网络图片地址,如果http 开头
     */
    fun isUrlPath(path: String): Boolean {

        // Only the prefix is checked, so "https" addresses match and relative or file paths do
        // not.
        return path.startsWith("http")
    }

    fun setDrawableTint(context: Context, drawable: Drawable, @ColorRes colorRes: Int) {
        // Turns the resource id into a color value and hands it to the overload below.
        val color = context.resources.getColor(colorRes)
        setDrawableTint(drawable, color)
    }

    fun setDrawableTint(drawable: Drawable, @ColorInt tint: Int) {
        // Wraps for compat tinting and mutates so the tint does not reach other drawables that
        // share the same constant state.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable.mutate(), tint)
    }

    /**
     * Gets the compressed file on success, or the error from Compressor.
     */
    interface CompressListener {
        fun onSuccess(file: File)
        fun onFailure(throwable: Throwable)
    }

    /**
     * onSuccess receives the full image URL built from the upload response key.
     */
    interface UpdateFileListener {
        fun onSuccess(url: String)
        fun onFailure(throwable: Throwable)
    }


}
