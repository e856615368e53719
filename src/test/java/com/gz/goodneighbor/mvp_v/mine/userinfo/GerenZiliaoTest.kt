package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.view.View
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The personal data screen (a banner's "userinfo" target) of a director: its grade row opens the grade setting. */
class GerenZiliaoTest : AppTest() {

    @Test
    fun directorsGradeRowOpensTheGradeSetting() {
        nextScreen(loginAs("13800000021", "zj2019"))
        val data = start(GerenZiliaoActivity::class.java)
        data.findViewById<View>(R.id.my_data_rl_grade).performClick()
        val toGrade = nextScreen(data)
        assertEquals(SetGradeActivity::class.java.name, toGrade.component!!.className)
        assertEquals("set", toGrade.getStringExtra("type"))
    }
}
