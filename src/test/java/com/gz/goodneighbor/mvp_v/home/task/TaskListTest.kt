package com.gz.goodneighbor.mvp_v.home.task

import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.home.TaskRecordActivity
import com.gz.goodneighbor.mvp_v.home.WeatherActivity
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.ZhixingFankuiActivity
import me.iwf.photopicker.PhotoPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** The task screen lists the user's open tasks and, on its second tab, the finished ones. */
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

    /**
     * From the home entry "任务" the upload task is handed in with two photos and a description; it
     * then waits for review in the list and in its records. Neither the camera nor the device's
     * album is here (the camera's start even fails on this host, as no media scanner answers):
     * the test hands the screen two photos of its own through the screen's picture callback, as
     * the album's answer does. The photos go up to Qiniu (the stub server here) before the feedback.
     */
    @Test
    fun uploadTaskIsHandedInWithPhotosAndShowsInTheRecords() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        val tasks = openTasks(main)
        val open = tasks.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>()
            .first { it.arguments?.getString("status") == TaskListFragment.STATUS_NORMAL }
        pause()
        open.mRecyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = start(TaskDetailActivity::class.java, nextScreen(tasks))
        pause()
        detail.findViewById<View>(R.id.rtv_task_detail_todo).performClick()
        val feedback = start(ZhixingFankuiActivity::class.java, nextScreen(detail))

        val submit = feedback.findViewById<View>(R.id.feed_back_submit)
        submit.performClick()
        assertEquals("请输入拜访详情内容", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.feed_back_et).setText("冬至包饺子现场，两张照片")
        submit.performClick()
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast())

        val photos = (1..2).map { n ->
            File(feedback.getExternalFilesDir(null), "share-$n.png").apply {
                FileOutputStream(this).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        feedback.onActivityResult(Constants.REQUEST_CODE_CHOOSE_IMG, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, ArrayList(photos)))
        assertEquals(2, feedback.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount - 1)

        submit.performClick()
        waitUntil("the screen closes after its message") { feedback.isFinishing }

        val again = openTasks(main)
        val reopened = again.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>()
            .first { it.arguments?.getString("status") == TaskListFragment.STATUS_NORMAL }
        assertEquals(200, reopened.mData.first { it.TASK_NAME == "上传邻里活动照片" }.USER_STATUS)

        // The records button is on the task detail that the weather calendar's tasks open.
        val weather = start(WeatherActivity::class.java)
        val weatherList = weather.findViewById<RecyclerView>(R.id.rv_weather)
        waitUntil("the open tasks") { weatherList.adapter!!.itemCount == 2 && weatherList.findViewHolderForAdapterPosition(0) != null }
        weatherList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val oldDetail = start(com.gz.goodneighbor.mvp_v.home.TaskDetailActivity::class.java, nextScreen(weather))
        assertTrue(visibleTexts(oldDetail).contains("等待审核"))
        oldDetail.findViewById<View>(R.id.task_detail_btn).performClick()
        val records = start(TaskRecordActivity::class.java, nextScreen(oldDetail))
        waitUntil("the records") { visibleTexts(records).contains("任务审核中") }
        assertEquals(1, records.findViewById<RecyclerView>(R.id.task_record_rv).adapter!!.itemCount)
    }

    /** Taps the home tab's entry "任务" and waits for the open tasks. */
    private fun openTasks(main: MyMainActivity): TaskActivity {
        val tasks = start(TaskActivity::class.java, openHomeEntry(main, "任务"))
        waitUntil("the open tasks") {
            tasks.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>()
                .any { it.arguments?.getString("status") == TaskListFragment.STATUS_NORMAL && it.mData.isNotEmpty() }
        }
        return tasks
    }
}
