package com.gz.goodneighbor.mvp_v.home.task

import android.support.v4.view.ViewPager
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** J14: the task screen lists the user's open tasks and, on its second tab, the finished ones. */
class TaskListTest : AppTest() {

    @Test
    fun taskScreenSplitsOpenAndFinishedTasks() {
        nextScreen(loginAs("13800000001", "123456"))
        val screen = start(TaskActivity::class.java)
        val list = { status: String ->
            screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>()
                .firstOrNull { it.arguments?.getString("status") == status }
        }
        waitUntil("the open tasks") { list(TaskListFragment.STATUS_NORMAL)?.mData?.isNotEmpty() == true }
        assertEquals(listOf("上传邻里活动照片", "分享社区安全海报"), list(TaskListFragment.STATUS_NORMAL)!!.mData.map { it.TASK_NAME })

        screen.findViewById<ViewPager>(R.id.vp).currentItem = 1
        waitUntil("the finished tasks") { list(TaskListFragment.STATUS_FINISHED)?.mData?.isNotEmpty() == true }
        assertEquals(listOf("阅读冬季防火新闻"), list(TaskListFragment.STATUS_FINISHED)!!.mData.map { it.TASK_NAME })
    }
}
