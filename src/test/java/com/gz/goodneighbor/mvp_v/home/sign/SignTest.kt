package com.gz.goodneighbor.mvp_v.home.sign

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** J17: the sign-in screen shows the server's sign pictures and share texts; "换一换" steps to the next text. */
class SignTest : AppTest() {

    @Test
    fun signScreenShowsPicturesAndRotatesShareTexts() {
        nextScreen(loginAs("13800000001", "123456"))
        val sign = start(SignActivity::class.java, Intent(MyApplication.getApp(), SignActivity::class.java))
        val text = sign.findViewById<TextView>(R.id.tv_sign_text)
        waitUntil("the share text") { text.text.isNotEmpty() }
        waitUntil("the sign pictures") { sign.findViewById<RecyclerView>(R.id.rv_sign_image).adapter!!.itemCount == 3 }
        assertEquals("新的一天，从问候邻居开始。", text.text.toString())

        sign.findViewById<TextView>(R.id.tv_sign_refresh).performClick()
        assertEquals("远亲不如近邻，好邻居在身边。", text.text.toString())
    }
}
