/*
 * Loads images through Glide into ImageViews or a Bitmap callback. Each ImageView loader builds
 * RequestOptions with options(), adds a crop and an optional shape or blur, then sends the model
 * through with() and model() into the view. loadForCallback works the same way but delivers a
 * Bitmap to a CallBack. downImage blocks until the file is in the disk cache.
 */
package com.gz.goodneighbor.service.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gz.goodneighbor.R
import java.io.File
import java.security.MessageDigest

/**
 * Image loading through Glide. url may be a URL or path String, a drawable resource id, a Bitmap,
 * a Drawable, a File, a Uri or bytes.
 *
 * Common parameters: placeholder and error are drawable ids shown while loading and on failure
 * (null for none); isCenterCrop crops to fill the view (else the whole image fits inside);
 * isCache keeps the image in the memory and disk caches.
 */
object MyImageLoader {

    /**
     * The default placeholder and error drawable are the same resource.
     */
    val DEFAULT_IMG_1 = R.drawable.ic_default
    val ERROR_IMG_1 = R.drawable.ic_default

    interface CallBack {
        /**
         * @param content Glide's transition for the bitmap
         */
        fun onSuccess(resource: Bitmap, content: Any?)

        fun onError(message: String)
    }

    @JvmOverloads
    fun load(context: Context?, url: Any?, iv: ImageView, placeholder: Int? = DEFAULT_IMG_1, error: Int? = ERROR_IMG_1,
             isCenterCrop: Boolean = true, isCache: Boolean = true) {
        // FitCenter scales the whole image into the view, while CenterCrop fills the view and cuts
        // off the overflow.
        val options = options(placeholder, error, isCache)
                .transform(if (isCenterCrop) CenterCrop() else FitCenter())
        // Calling into(iv) again on the same view replaces that view's earlier Glide request, so a
        // recycled list row won't show a stale image.
        model(with(context, iv), url).apply(options).into(iv)
    }

    /**
     * The caller's options are used as given, with no default placeholder, error image or cache
     * settings added.
     */
    fun load(context: Context?, url: Any?, iv: ImageView, options: RequestOptions) {
        model(with(context, iv), url).apply(options).into(iv)
    }

    /**
     * @param radius corner radius in dp
     */
    @JvmOverloads
    fun loadRoundImage(context: Context?, url: Any?, iv: ImageView, radius: Int, placeholder: Int? = DEFAULT_IMG_1,
                       error: Int? = ERROR_IMG_1, isCenterCrop: Boolean = true, isCache: Boolean = true) {
        // Converts dp to px and rounds to nearest: radius 8 at density 2.75 gives 22.5, so 22 px.
        // A radius of 0 would give 0, and RoundedCorners rejects 0, so at least 1 px is used.
        val px = Math.max(1, (radius * iv.resources.displayMetrics.density + 0.5f).toInt())
        val options = options(placeholder, error, isCache)
                .transforms(if (isCenterCrop) CenterCrop() else FitCenter(), RoundedCorners(px))
        model(with(context, iv), url).apply(options).into(iv)
    }

    @JvmOverloads
    fun loadCirclePic(context: Context?, url: Any?, iv: ImageView, placeholder: Int? = DEFAULT_IMG_1, error: Int? = ERROR_IMG_1,
                      isCenterCrop: Boolean = true, isCache: Boolean = true) {
        // CircleCrop runs after the crop or fit, so the circle is cut from the sized image.
        val options = options(placeholder, error, isCache)
                .transforms(if (isCenterCrop) CenterCrop() else FitCenter(), CircleCrop())
        model(with(context, iv), url).apply(options).into(iv)
    }

    /**
     * Shows the image blurred (a background behind content).
     */
    @JvmOverloads
    fun loadWithBlur(context: Context?, url: Any?, iv: ImageView, placeholder: Int? = null, error: Int? = null,
                     isCenterCrop: Boolean = true, isCache: Boolean = true) {
        val options = options(placeholder, error, isCache)
                .transforms(if (isCenterCrop) CenterCrop() else FitCenter(), BlurTransformation())
        model(with(context, iv), url).apply(options).into(iv)
    }

    /**
     * Loads the image as a Bitmap for the caller (to draw on or save); the outcome goes to
     * callBack on the main thread.
     */
    @JvmOverloads
    fun loadForCallback(context: Context, url: Any?, callBack: CallBack, placeholder: Int? = null, error: Int? = null,
                        isCenterCrop: Boolean = false, isCache: Boolean = true) {
        var options = options(placeholder, error, isCache)
        // Without center crop no transform is added. CustomTarget built with no size asks Glide
        // for the image at its original size.
        if (isCenterCrop) options = options.transform(CenterCrop())
        val builder = Glide.with(context).asBitmap()
        // Every branch calls load, but the smart cast picks Glide's typed Bitmap or Drawable
        // overload; anything else goes to load(Object).
        val request = when (url) {
            is Bitmap -> builder.load(url)
            is Drawable -> builder.load(url)
            else -> builder.load(url)
        }
        request.apply(options).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The transition is passed through as the content argument.
                callBack.onSuccess(resource, transition)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callBack.onError("图片加载失败: $url")
            }

            // The bitmap has been handed to callBack, so there is no view here to reset when Glide
            // clears the request.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /**
     * Downloads the image into Glide's disk cache and returns that file. Blocks: call it off the
     * main thread.
     */
    fun downImage(context: Context, url: String): File {
        // Uses the application context so the download isn't tied to one screen's lifecycle. get()
        // waits for the file and throws if the load fails.
        return Glide.with(context.applicationContext).downloadOnly().load(url).submit().get()
    }

    /**
     * A null context falls back to the ImageView's own context.
     */
    private fun with(context: Context?, iv: ImageView): RequestManager = Glide.with(context ?: iv.context)

    private fun model(manager: RequestManager, url: Any?): RequestBuilder<Drawable> = when (url) {
        is Bitmap -> manager.load(url)
        is Drawable -> manager.load(url)
        else -> manager.load(url)
    }

    private fun options(placeholder: Int?, error: Int?, isCache: Boolean): RequestOptions {
        // With isCache false, both the disk cache and the memory cache are skipped.
        var options = RequestOptions()
                .diskCacheStrategy(if (isCache) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
                .skipMemoryCache(!isCache)
        if (placeholder != null) options = options.placeholder(placeholder)
        if (error != null) options = options.error(error)
        return options
    }

    /**
     * A box blur over a quarter-size copy of the image.
     */
    private class BlurTransformation : BitmapTransformation() {
        /**
         * Example: a 1000x600 image is scaled to 250x150. Each output pixel averages a 9x9 window,
         * r=4 on each side. At a corner only 5x5=25 pixels fall inside, so n is 25 there. The
         * result stays at quarter size, and the ImageView scales it up when drawing.
         */
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val w = Math.max(1, toTransform.width / 4)
            val h = Math.max(1, toTransform.height / 4)
            val small = Bitmap.createScaledBitmap(toTransform, w, h, true)
            val pixels = IntArray(w * h)
            small.getPixels(pixels, 0, w, 0, 0, w, h)
            val r = 4
            val out = IntArray(w * h)
            for (y in 0 until h) for (x in 0 until w) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                for (dy in -r..r) for (dx in -r..r) {
                    val xx = x + dx; val yy = y + dy
                    if (xx in 0 until w && yy in 0 until h) {
                        val p = pixels[yy * w + xx]
                        // ushr keeps alpha unsigned, and the masks split out the red, green and
                        // blue bytes for separate sums.
                        a += p ushr 24; rr += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF; n++
                    }
                }
                // n is at least 1 because the center pixel is always in range, so the division is
                // safe.
                out[y * w + x] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
            // Every pixel of the pooled bitmap is overwritten by setPixels, so any reused contents
            // don't matter.
            val result = pool.get(w, h, Bitmap.Config.ARGB_8888)
            result.setPixels(out, 0, w, 0, 0, w, h)
            return result
        }

        /**
         * Every instance writes the same key bytes, so blurred results share disk cache entries.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("MyImageLoader.Blur".toByteArray())
        }

        /**
         * All instances compare equal and share one hash, which Glide needs so that equal requests
         * hit the memory cache.
         */
        override fun equals(other: Any?) = other is BlurTransformation

        override fun hashCode() = "MyImageLoader.Blur".hashCode()
    }
}
