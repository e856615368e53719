/*
 * Checks each PatternUtil rule with values just inside and just outside it, such as one digit too
 * few or too many, plus null and empty input.
 */
package com.gz.goodneighbor.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The input checks the login, customer and car-insurance forms rely on. */
class PatternUtilTest {

    @Test
    fun mobileIsElevenDigitsStartingOneThreeToNine() {
        assertTrue(PatternUtil.isPhone("13800000001"))
        assertTrue(PatternUtil.isPhone("19900000000"))
        // A second digit of 2 is outside the allowed three to nine.
        assertFalse(PatternUtil.isPhone("12800000001"))
        // Ten digits and twelve digits both fail, so the length must be exactly eleven.
        assertFalse(PatternUtil.isPhone("1380000000"))
        assertFalse(PatternUtil.isPhone("138000000012"))
        assertFalse(PatternUtil.isPhone(null))
    }

    @Test
    fun landlineWithOptionalAreaCode() {
        assertTrue(PatternUtil.isCall("020-12345678"))
        // An area code without a dash, 0755 followed by seven digits, is also accepted.
        assertTrue(PatternUtil.isCall("07551234567"))
        assertTrue(PatternUtil.isCall("1234567"))
        // A seven-digit number starting with 0 is refused, and six digits are too few.
        assertFalse(PatternUtil.isCall("0123456"))
        assertFalse(PatternUtil.isCall("123456"))
    }

    @Test
    fun plateNeedsProvinceLetterAndFiveOrSixMore() {
        assertTrue(PatternUtil.isCarNo("粤A12345"))
        // Six characters after the letter are accepted as well as five.
        assertTrue(PatternUtil.isCarNo("粤AD12345"))
        // The letter after the province must be upper case.
        assertFalse(PatternUtil.isCarNo("粤a12345"))
        assertFalse(PatternUtil.isCarNo("粤A1234"))
        assertFalse(PatternUtil.isCarNo("新车"))
        assertFalse(PatternUtil.isCarNo(""))
    }

    @Test
    fun digitsOnly() {
        assertTrue(PatternUtil.isNubmer("0123"))
        assertFalse(PatternUtil.isNubmer("12a"))
        assertFalse(PatternUtil.isNubmer(""))
        // stringGetNumber keeps the digits of the text and gives empty text when there are none.
        assertEquals("5", PatternUtil.stringGetNumber("5座"))
        assertEquals("", PatternUtil.stringGetNumber("座"))
    }
}
