/*
 * Checks CommonUtil's two-decimal amount text and its conversion between maps and form text of the
 * shape key=value&key=value.
 */
package com.gz.goodneighbor.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CommonUtilTest {

    @Test
    fun amountsGetTwoDecimalsAndBadInputZero() {
        // 3.456 rounds to 3.46, a leading dot is read as 0.5, and text that does not parse, as
        // well as null, gives 0.00.
        assertEquals("3.46", CommonUtil.stringToDoubleString("3.456"))
        assertEquals("0.50", CommonUtil.stringToDoubleString(".5"))
        assertEquals("0.00", CommonUtil.stringToDoubleString("abc"))
        assertEquals("0.00", CommonUtil.stringToDoubleString(null))
    }

    @Test
    fun formStringRoundTrip() {
        val map = linkedMapOf<String, Any>("a" to "1", "b" to 2)
        assertEquals("a=1&b=2", CommonUtil.mapToForm(map))
        assertEquals("", CommonUtil.mapToForm(null))
        // Surrounding spaces are trimmed and every value comes back as text, so the Int 2 returns
        // as "2".
        assertEquals(mapOf("a" to "1", "b" to "2"), CommonUtil.formToMap(" a=1&b=2 "))
        // The empty pair is skipped, a pair with two equals signs keeps an empty value, and a
        // repeated key keeps its last value.
        assertEquals(mapOf("a" to "", "c" to "", "d" to "4"), CommonUtil.formToMap("a=&&c=x=y&d=3&d=4"))
        // Blank text gives null, not an empty map.
        assertNull(CommonUtil.formToMap("   "))
    }
}
