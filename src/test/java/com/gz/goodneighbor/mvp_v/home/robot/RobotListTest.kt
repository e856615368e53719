package com.gz.goodneighbor.mvp_v.home.robot

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import org.junit.Assert.assertEquals
import org.junit.Test

/** J15: the robot list shows the user's robot and groups; activating a group puts the robot into it. */
class RobotListTest : AppTest() {

    @Test
    fun robotListShowsGroupsAndActivatesOne() {
        StubServerApp.server.setPaid("13800000001", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        try {
            start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
            waitUntil("the VIP state from the pay service") { MyApplication.getApp().userInfo.ROLELLEVEL == 4 }
        } finally {
            StubServerApp.server.setPaid("13800000001", 0)
        }
        val robot = start(RobotListActivity::class.java)
        waitUntil("the groups") { robot.mData.size == 2 && robot.mMyRobotSelectPlaceData.isNotEmpty() }
        assertEquals("小邻助手", robot.findViewById<TextView>(R.id.tv_rlh_name).text.toString())
        assertEquals(listOf("1", "0"), robot.mData.map { it.G_STATUS })

        val list = robot.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val manager = { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView?>(R.id.rtv_robot_item_manager) } }
        waitUntil("the group to activate") { manager().any { it.text.toString() == "去激活" } }
        manager().first { it.text.toString() == "去激活" }.performClick()
        assertEquals(View.VISIBLE, robot.findViewById<View>(R.id.cl_select_robot).visibility)
        val places = robot.findViewById<RecyclerView>(R.id.rv_robot_select_list)
        waitUntil("the robots to choose") { places.childCount > 0 }
        places.getChildAt(0).performClick()
        robot.findViewById<View>(R.id.tv_robot_select_submit).performClick()

        waitUntil("the activated group") { robot.mData.size == 2 && robot.mData[1].G_STATUS == "1" }
        assertEquals("城东一号机器人", robot.mData[1].BOT_NAME)
    }
}
