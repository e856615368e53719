/*
 * Pins DateUtil and DateConvertUtil results for fixed dates chosen around month ends, year ends
 * and 29 February, plus malformed and empty input. Only getDateAddOne with empty input depends on
 * the clock.
 */
package com.gz.goodneighbor.utils

import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Date arithmetic of DateUtil (insurance and calendar screens) and StrDatesplit, which re-formats server times. */
class DateUtilTest {

    @Test
    fun nextDayRollsOverMonthYearAndLeapDay() {
        assertEquals("2021-01-01", DateUtil.getDateAddOne("2020-12-31"))
        // 2020 is a leap year, so the day after 28 February is the 29th, while in 2019 it is 1
        // March.
        assertEquals("2020-02-29", DateUtil.getDateAddOne("2020-02-28"))
        assertEquals("2019-03-01", DateUtil.getDateAddOne("2019-02-28"))
        // Empty input falls back to now plus 24 hours, formatted by getDate.
        assertEquals(DateUtil.getDate(System.currentTimeMillis() + 24L * 3600 * 1000), DateUtil.getDateAddOne(""))
    }

    @Test
    fun coverEndIsOneYearLessADay() {
        // A year is added and then a day taken off: 2017-07-28 gives 2018-07-27. A time part in
        // the input is ignored.
        assertEquals("2018-07-27", DateUtil.zhibaoRiqi("2017-07-28"))
        assertEquals("2018-07-27", DateUtil.zhibaoRiqi("2017-07-28 10:20:30"))
        // 2020-03-01 plus a year is 2021-03-01, and one day less is 2021-02-28.
        assertEquals("2021-02-28", DateUtil.zhibaoRiqi("2020-03-01"))
        // A date missing its day, and empty text, both give empty text rather than an error.
        assertEquals("", DateUtil.zhibaoRiqi("2017-7"))
        assertEquals("", DateUtil.zhibaoRiqi(""))
    }

    @Test
    fun coverStartIsOneYearEarlier() {
        assertEquals("2016-07-28", DateUtil.qibaoRiqi("2017-07-28 08:00:00"))
        // A year before 29 February falls in 2019, which has no 29th, so the result is 28
        // February.
        assertEquals("2019-02-28", DateUtil.qibaoRiqi("2020-02-29"))
        assertEquals("", DateUtil.qibaoRiqi(""))
        assertEquals("", DateUtil.qibaoRiqi("x"))
    }

    @Test
    fun dayDifferenceIsWholeDaysInEitherOrder() {
        assertEquals(0, DateUtil.getDayDifference("2020-05-05", "2020-05-05"))
        assertEquals(10, DateUtil.getDayDifference("2020-05-01", "2020-05-11"))
        assertEquals(10, DateUtil.getDayDifference("2020-05-11", "2020-05-01"))
        // 2020 has 366 days, so from 2019-12-31 to 2021-01-01 is 1 + 366 = 367 days, in either
        // order.
        assertEquals(367, DateUtil.getDayDifference("2019-12-31", "2021-01-01"))
        assertEquals(367, DateUtil.getDayDifference("2021-01-01", "2019-12-31"))
        // Unparseable input gives 0 instead of an error.
        assertEquals(0, DateUtil.getDayDifference("soon", "2020-05-01"))
    }


    @Test
    fun reformatsEachServerShapeAndKeepsTheRest() {
        assertEquals("2019-05-06", DateConvertUtil.StrDatesplit("2019-05-06 12:30:00", "yyyy-MM-dd"))
        assertEquals("12:30:00", DateConvertUtil.StrDatesplit("2019-05-06 12:30:00", "HH:mm:ss"))
        assertEquals("05/06", DateConvertUtil.StrDatesplit("2019-05-06", "MM/dd"))
        val millis = SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2019-05-06 12:30")!!.time
        // A string of digits is read as epoch milliseconds. Both sides use the default time zone,
        // so the round trip matches.
        assertEquals("2019-05-06 12:30", DateConvertUtil.StrDatesplit(millis.toString(), "yyyy-MM-dd HH:mm"))
        // Text in no known shape comes back unchanged; so does a date with slashes, even though it
        // could be reformatted.
        assertEquals("yesterday", DateConvertUtil.StrDatesplit("yesterday", "yyyy-MM-dd"))
        assertEquals("2019/05/06 12:30", DateConvertUtil.StrDatesplit("2019/05/06 12:30", "yyyy-MM-dd"))
        // null input gives null.
        assertNull(DateConvertUtil.StrDatesplit(null, "yyyy-MM-dd"))
    }
}
