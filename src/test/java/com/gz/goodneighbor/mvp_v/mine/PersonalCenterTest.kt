/*
 * Opens the main screen after a login, switches its pager to the "me" tab at index 3 and finds the
 * PersonalCenterFragment. It waits for the integral text and for more than one entry in
 * mOrderMenuData, since these arrive separately. It then checks the shown user name and that the
 * last order head is 卡券.
 */
package com.gz.goodneighbor.mvp_v.mine

import android.support.v4.view.ViewPager
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The "me" tab shows the user, their integral and the order heads of the server. */
class PersonalCenterTest : AppTest() {

    @Test
    fun meTabShowsUserIntegralAndOrderHeads() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 3
        val me = main.supportFragmentManager.fragments.filterIsInstance<PersonalCenterFragment>().first()
        val integral = { me.view!!.findViewById<TextView>(R.id.tv_me_integral_total).text.toString() }
        waitUntil("the integral") { integral() == "1280" }
        waitUntil("the order heads") { me.mOrderMenuData.size > 1 }
        println("PersonalCenterFragment shows: " + visibleTexts(main))
        assertEquals("张晓梅", me.view!!.findViewById<TextView>(R.id.tv_me_user_name).text.toString())
        assertEquals("卡券", me.mOrderMenuData.last().NAME)
    }
}
