/*
 * Android helpers for copying to the clipboard, choosing a cache directory, opening the dialer and
 * drawing a view into a bitmap.
 */
package com.gz.goodneighbor.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.view.View

fun copyText(context: Context, text: String) {
    val cm: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip label is set to the copied text itself.
    val clipText = ClipData.newPlainText(text, text)
    cm.setPrimaryClip(clipText)
}

/**
 * Uses the external cache directory when external storage is mounted, otherwise the internal
 * cache.
 */
fun getDiskCacheDir(mContext: Context): String {
    return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        mContext.externalCacheDir?.path!!
    } else {
        mContext.cacheDir.path
    }
}


/**
 * 调用系统方法 拨打电话
 */
fun toCall(phone: String, context: Context?) {
    // ACTION_DIAL opens the dialer with the number filled in and does not place the call. A null
    // context does nothing.
    val intent = Intent(
        Intent.ACTION_DIAL,
        Uri.parse("tel:$phone")
    )
    context?.startActivity(intent)
}

/**
 * 将View转换成Bitmap。
 */
fun view2Bitmap(view: View): Bitmap {
    // The view needs a non-zero measured size, since Bitmap.createBitmap rejects zero width or
    // height.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    view.draw(canvas)
    return bitmap
}

/**
 * 获取缓存路径
 */
fun getDiskCachePath(context: Context): String {
    // Unlike getDiskCacheDir, external cache is also chosen when external storage is not
    // removable.
    return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
        context.externalCacheDir?.path!!
    } else {
        context.cacheDir.path
    }

}

fun compressImage( ) {

}
