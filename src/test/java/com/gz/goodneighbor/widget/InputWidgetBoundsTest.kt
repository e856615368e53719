/*
 * The tests build each widget directly, drive it by touch events and setters as a user would, and
 * collect every listener report in a list. After each step they check the value, the shown text,
 * the enabled buttons and what was reported.
 */
package com.gz.goodneighbor.widget

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.widget.addAdnSubtract.AddAndSubtractView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Input widgets keep their values in bounds: the quantity stepper within 1..maxNum (disabling the button at each end,
 * reporting the count on release); the task rating in half stars 1..10 from the touch x (setRate clamps to 0..10).
 */
class InputWidgetBoundsTest : AppTest() {

    /**
     * A press and release at one point, sent through dispatchTouchEvent so the view's own handling
     * makes the click; a disabled view takes them without clicking.
     */
    private fun tap(v: View) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun countStaysWithinOneAndMax() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = AddAndSubtractView(activity)
        val add = view.findViewById<View>(R.id.tv_weight_add)
        val sub = view.findViewById<View>(R.id.tv_weight_subtract)
        val shown = view.findViewById<EditText>(R.id.et_weight_num)
        val reported = ArrayList<Int>()
        view.setmOnNumChangeListener { reported.add(it) }
        // The count starts at 1, so two taps on add reach this maximum.
        view.maxNum = 3

        tap(add)
        assertEquals(2, view.num); assertEquals("2", shown.text.toString()); assertEquals(listOf(2), reported)
        tap(add)
        assertEquals(3, view.num); assertFalse(add.isEnabled)
        tap(add)
        // Add is disabled at the maximum, so this tap leaves the count at 3.
        assertEquals(3, view.num); assertEquals(3, reported.last())

        tap(sub)
        assertEquals(2, view.num); assertTrue(add.isEnabled)
        tap(sub)
        assertEquals(1, view.num); assertFalse(sub.isEnabled); assertEquals(1, reported.last())
        tap(sub)
        assertEquals(1, view.num)

        view.num = 0
        assertEquals(1, view.num); assertEquals("1", shown.text.toString())
        view.maxNum = 1
        assertFalse(add.isEnabled); assertFalse(sub.isEnabled)
    }


    @Test
    fun touchPicksHalfStarsWithinOneToTen() {
        val view = StarRatingView(RuntimeEnvironment.getApplication())
        view.layout(0, 0, 500, 50) // a star is 100 wide, a half star 50
        val reported = ArrayList<Int>()
        view.setOnRateChangeListener { reported.add(it) }
        fun touch(x: Float, action: Int = MotionEvent.ACTION_DOWN) = view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))

        // The cases below match rounding x / 50 up and keeping the result in 1..10: x 50 gives 1,
        // 51 gives 1.02 rounded up to 2, 0 is raised to 1, 499 gives 9.98 rounded up to 10, and
        // 800 stays at 10.
        touch(50f); assertEquals(1, view.rate)
        touch(51f, MotionEvent.ACTION_MOVE); assertEquals(2, view.rate)
        touch(0f); assertEquals(1, view.rate)
        touch(499f); assertEquals(10, view.rate)
        touch(800f); assertEquals(10, view.rate)
        // ACTION_UP does not pick a rate: the touch at 120 would give 3, but the rate stays 10.
        touch(120f, MotionEvent.ACTION_UP); assertEquals(10, view.rate)
        // The touch at 800 kept the rate at 10 and added no entry.
        assertEquals(listOf(1, 2, 1, 10), reported)

        view.rate = 12; assertEquals(10, view.rate)
        view.rate = -1; assertEquals(0, view.rate)
    }
}
