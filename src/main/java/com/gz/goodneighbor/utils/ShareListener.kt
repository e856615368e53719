package com.gz.goodneighbor.utils

/**
 * Told by shareImageForWechat just before the image is handed to the platform.
 */
interface ShareListener {
    fun onBeforeShare()
}
