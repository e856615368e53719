/*
 * Walks the first run from the welcome screen, through the guide pager, to the login screen. Each
 * screen is started from the intent the previous one fired. It prints the texts each screen shows.
 */
package com.gz.goodneighbor.mvp_v.login

import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity
import com.gz.goodneighbor.mvp_v.login.welcome.WelcomeActivity
import com.gz.goodneighbor.mvp_v.login.welcome.YindaoyeActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The start. Also the README's start command: it prints what each screen shows. */
class StartTest : AppTest() {

    @Test
    fun firstRunShowsTheGuideThenTheLoginScreen() {
        val welcome = start(WelcomeActivity::class.java)
        println("WelcomeActivity shows: " + visibleTexts(welcome))
        val toGuide = nextScreen(welcome)
        assertEquals(YindaoyeActivity::class.java.name, toGuide.component!!.className)

        val guide = start(YindaoyeActivity::class.java, toGuide)
        val pager = guide.findViewById<ViewPager>(R.id.guide_vp)
        // Item 3 is the pager's fourth page. The line further down prints it as "page 4 of" the
        // adapter's count.
        pager.currentItem = 3
        var lastPage: ImageView? = null
        // The wait ends once any attached fragment's iv_guide_page image is clickable. That image
        // is the one clicked to leave the guide.
        waitUntil("the last guide page") {
            lastPage = guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<ImageView>(R.id.iv_guide_page) }
                .firstOrNull { it.isClickable }
            lastPage != null
        }
        println("YindaoyeActivity shows page " + (pager.currentItem + 1) + " of " + pager.adapter!!.count)
        lastPage!!.performClick()
        val toLogin = nextScreen(guide)
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        val login = start(LoginActivity::class.java, toLogin)
        println("LoginActivity shows: " + visibleTexts(login))
    }
}
