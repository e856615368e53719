/*
 * Holds one shared disk cache for network data, sized at 100 MB and 100 entries, and can empty it.
 */
package com.gz.goodneighbor.utils.cache

import com.gz.goodneighbor.mvp_m.constant.Constants
import java.io.File

object AppCacheUtils {
    var netCacheUtils: CacheDiskUtils = CacheDiskUtils.getInstance(
        File(Constants.FILE_CACHE_NET_PATH),
        (100 * 1024 * 1024).toLong(), 100
    )

    fun clearNetCache() {
        netCacheUtils.clear()
    }
}
