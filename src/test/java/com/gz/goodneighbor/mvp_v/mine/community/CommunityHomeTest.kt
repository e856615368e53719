package com.gz.goodneighbor.mvp_v.mine.community

import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** J37: the community home shows the member's certificate and the welfares of the server. */
class CommunityHomeTest : AppTest() {

    @Test
    fun communityHomeShowsCertificate() {
        nextScreen(loginAs("13800000001", "123456"))
        val home = start(CommunityHomeActivity::class.java)
        waitUntil("the certificate") { home.mUserNeighbourhoodBean != null && home.mTips0.isNotEmpty() }
        println("CommunityHomeActivity shows: " + visibleTexts(home))
        assertEquals("SQ2019030801", home.findViewById<TextView>(R.id.tv_community_certificate_number).text.toString())
        assertEquals("城东花园社区", home.findViewById<TextView>(R.id.tv_community_certificate_community).text.toString())
        assertEquals(3, home.mTips0.size)
    }
}
