/*
 * Checks getFormatSize and getFormatSizeForMb with byte counts at and around each 1024 boundary.
 */
package com.gz.goodneighbor.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** Cache sizes shown in the settings: the first unit below 1024 with two decimals, or always MB. */
class CacheCleanManagerTest {

    @Test
    fun sizeTakesTheFirstUnitBelow1024() {
        assertEquals("1023.00Byte", CacheCleanManager.getFormatSize(1023.0))
        // 1024 bytes is no longer below 1024, so the value moves up to KB: 1024 / 1024 = 1.00.
        assertEquals("1.00KB", CacheCleanManager.getFormatSize(1024.0))
        // 1536 / 1024 = 1.5, shown with two decimals.
        assertEquals("1.50KB", CacheCleanManager.getFormatSize(1536.0))
        assertEquals("1.00MB", CacheCleanManager.getFormatSize(1024.0 * 1024))
        assertEquals("2.00GB", CacheCleanManager.getFormatSize(2.0 * 1024 * 1024 * 1024))
        assertEquals("1.00TB", CacheCleanManager.getFormatSize(1024.0 * 1024 * 1024 * 1024))
    }

    @Test
    fun sizeInMegabytes() {
        assertEquals("5.00MB", CacheCleanManager.getFormatSizeForMb(5242880.0))
        assertEquals("0.00MB", CacheCleanManager.getFormatSizeForMb(0.0))
        // 5243 bytes is just over 0.005 MB, which rounds up to 0.01.
        assertEquals("0.01MB", CacheCleanManager.getFormatSizeForMb(5243.0))
    }
}
