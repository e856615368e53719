/*
 * Calls the top-level text helpers with values on each side of their switch points and compares
 * the exact strings shown.
 */
package com.gz.goodneighbor.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat

/** The text rules of TextUtil.kt that lists and details show: prices, counts, distances, mobiles, times, cities. */
class TextUtilTest {

    @Test
    fun pricesKeepTwoDecimalsOrDropTrailingZeros() {
        // The second argument adds the " ¥ " prefix. Without the third argument, two decimals are
        // always kept.
        assertEquals(" ¥ 3.50", getPriceText(3.5, true))
        assertEquals("3.50", getPriceText(3.5, false))
        // With the third argument set, trailing zeros are dropped: 3.50 becomes 3.5, 10.00 becomes
        // 10 and 0.00 becomes 0.
        assertEquals("3.5", getPriceText(3.5, false, true))
        assertEquals(" ¥ 10", getPriceText(10.0, true, true))
        assertEquals("0", getPriceText(0.0, false, true))
        assertEquals("3.00", getPriceText(3.0, false, false))
    }

    @Test
    fun countsSwitchToKAndWAtTheirThresholds() {
        assertEquals("999", getTextForK(999))
        // From 1000 up, getTextForK divides by 1000 and drops a zero decimal: 1500 becomes 1.5k
        // and 10000 becomes 10k.
        assertEquals("1k", getTextForK(1000))
        assertEquals("1.5k", getTextForK(1500))
        assertEquals("10k", getTextForK(10000))

        assertEquals("999", getTextForKAndW(999))
        // getTextForKAndW always keeps one decimal and switches to w at 10000: 10000 / 10000 =
        // 1.0w.
        assertEquals("1.0k", getTextForKAndW(1000))
        assertEquals("1.0w", getTextForKAndW(10000))

        assertEquals("99", getTextForPlus(99))
        // From 100 on, getTextForPlus caps the text at 99+, while getTextForMssageNum shows three
        // dots.
        assertEquals("99+", getTextForPlus(100))
        assertEquals("99", getTextForMssageNum(99))
        assertEquals("•••", getTextForMssageNum(100))
    }

    @Test
    fun distanceIsWholeMetresBelowOneKilometre() {
        // Below 1000 the metres are cut, not rounded, so 999.9 shows as 999m.
        assertEquals("999m", formatDistance(999.9))
        assertEquals("1.0km", formatDistance(1000.0))
        // 1234 m is 1.234 km, shown with one decimal as 1.2km.
        assertEquals("1.2km", formatDistance(1234.0))
    }

    @Test
    fun mobileIsGroupedThreeFourRest() {
        // Existing spaces are removed first, so input that is already grouped comes back the same.
        assertEquals("138 1234 5678", getFormatMobile("138 1234 5678"))
        assertEquals("138 1234 5678", getFormatMobile("13812345678"))
        // Digits are grouped three, four, then the rest. A short number gets only the groups it
        // fills, with no trailing space.
        assertEquals("138 1234 5", getFormatMobile("13812345"))
        assertEquals("138 1234", getFormatMobile("1381234"))
        assertEquals("138 1", getFormatMobile("1381"))
        assertEquals("138", getFormatMobile("138"))
    }

    @Test
    fun timeOfDayNamesChangeOnTheirFirstHour() {
        // Each name is checked at the first hour it covers and at some last hours; 24 and -1 fall
        // back to 凌晨.
        val firstHours = linkedMapOf(
            0 to "凌晨", 3 to "凌晨", 4 to "黎明", 5 to "拂晓", 6 to "清晨", 7 to "早晨", 8 to "上午", 11 to "上午",
            12 to "中午", 15 to "下午", 18 to "傍晚", 20 to "晚上", 22 to "深夜", 23 to "深夜", 24 to "凌晨", -1 to "凌晨"
        )
        // The hour is used as the assertion message, so a failure names it.
        for ((h, name) in firstHours) assertEquals("hour $h", name, getTimeText(h))
    }

    @Test
    fun citiesMatchWithOrWithoutShi() {
        assertTrue(comparisonCityName("广州", "广州"))
        // A trailing 市 on either side is ignored when comparing.
        assertTrue(comparisonCityName("广州", "广州市"))
        assertTrue(comparisonCityName("广州市", "广州"))
        assertFalse(comparisonCityName("广州", "深圳市"))
    }

    @Test
    fun useLimitText() {
        // 0 and 1 give fixed texts, while other counts are appended after the stackable text and
        // before 张, so 3 gives 可叠加3张.
        assertEquals("可叠加", getUseLimit(0))
        assertEquals("不可叠加", getUseLimit(1))
        assertEquals("可叠加3张", getUseLimit(3))
    }

    /** A course's date that is not in the server's full form is shown as it came, not as 1970's. */
    @Test
    fun dateNotInTheSourceFormIsKept() {
        val full = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val day = SimpleDateFormat("yyyy-MM-dd")
        assertEquals("2026-12-01", foramtDate("2026-12-01 09:30:00", full, day))
        // A date already in the short form fails to parse with the full format and is returned
        // unchanged; empty text stays empty.
        assertEquals("2026-12-01", foramtDate("2026-12-01", full, day))
        assertEquals("", foramtDate("", full, day))
    }
}
