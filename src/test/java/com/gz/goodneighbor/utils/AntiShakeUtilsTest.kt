/*
 * Calls the two click filters in sequence, with real pauses between calls, and checks which calls
 * are reported as repeats.
 */
package com.gz.goodneighbor.utils

import android.view.View
import com.gz.goodneighbor.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Repeat clicks within the interval are dropped: per view for AntiShakeUtils, app-wide for ClickFilterUtil. */
class AntiShakeUtilsTest : AppTest() {

    @Test
    fun secondClickWithinTheIntervalIsInvalidPerView() {
        val a = View(RuntimeEnvironment.getApplication())
        val b = View(RuntimeEnvironment.getApplication())
        // The first click on a is valid and starts its interval; the second, made at once, is
        // invalid.
        assertFalse(AntiShakeUtils.isInvalidClick(a, 300))
        assertTrue(AntiShakeUtils.isInvalidClick(a, 300))
        // b has its own record, so the recent click on a does not block it.
        assertFalse(AntiShakeUtils.isInvalidClick(b, 300))
        // 350 ms is longer than the 300 ms interval, so a is valid again afterwards.
        pause(350)
        assertFalse(AntiShakeUtils.isInvalidClick(a, 300))
    }

    @Test
    fun clickFilterBlocksWithinHalfASecond() {
        // The pause first clears any click that earlier tests left in the app-wide state.
        pause(ClickFilterUtil.INTERVAL + 50)
        assertFalse(ClickFilterUtil.filter())
        assertTrue(ClickFilterUtil.filter())
        pause(ClickFilterUtil.INTERVAL + 50)
        assertFalse(ClickFilterUtil.filter())
    }
}
