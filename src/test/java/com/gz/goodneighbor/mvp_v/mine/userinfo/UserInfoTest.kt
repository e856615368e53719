package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** J35: the user info screen shows the profile the server answers. */
class UserInfoTest : AppTest() {

    @Test
    fun userInfoShowsTheServersProfile() {
        nextScreen(loginAs("13800000002", "abc123"))
        val info = start(UserInfoActivity::class.java)
        val text = { id: Int -> info.findViewById<TextView>(id).text.toString() }
        waitUntil("the profile") { text(R.id.tv_info_mobile) == "13800000002" }
        println("UserInfoActivity shows: " + visibleTexts(info))
        assertEquals("李强", text(R.id.et_info_name))
        assertEquals("城东一组", text(R.id.tv_info_group))
    }
}
