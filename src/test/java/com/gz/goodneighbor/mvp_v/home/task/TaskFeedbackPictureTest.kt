/*
 * Follows a task from the task list through its detail to the feedback screen, picks a picture in
 * the photo picker and submits the feedback. The picture is placed in the album with putInAlbum,
 * and pickFirstInAlbum selects it on the picker screen. Robolectric does not deliver activity
 * results on its own, so the picker's result is passed back to the feedback screen by hand. The
 * screen's private selectedPhotos and alertTV fields are read by reflection to check the chosen
 * file and the server's answer.
 */
package com.gz.goodneighbor.mvp_v.home.task

import android.Manifest
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.ZhixingFankuiActivity
import com.gz.goodneighbor.pickFirstInAlbum
import com.gz.goodneighbor.putInAlbum
import me.iwf.photopicker.PhotoPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A task's feedback screen, opened from the task list and the task's detail, takes its picture from the device's album and is submitted with it. */
class TaskFeedbackPictureTest : AppTest() {

    @Test
    fun feedbackGetsThePicturePickedInTheAlbum() {
        nextScreen(loginAs("13800000001", "123456"))
        val picture = putInAlbum("activity.png")
        // The camera and storage permissions are granted on the application's shadow before any
        // screen asks for them.
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val tasks = start(TaskActivity::class.java)
        // The open-task list is the fragment whose status argument is STATUS_NORMAL.
        val open = { tasks.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>()
            .first { it.arguments?.getString("status") == TaskListFragment.STATUS_NORMAL } }
        waitUntil("the open tasks") { open().mData.isNotEmpty() }
        val row = open().mData.indexOfFirst { it.TASK_NAME == "分享社区安全海报" }
        pause()
        // The adapter's click listener is called directly with a throwaway View and the task's row
        // index.
        open().mAdapter!!.onItemClickListener.onItemClick(open().mAdapter, View(tasks), row)
        val detail = start(TaskDetailActivity::class.java, nextScreen(tasks))
        pause()
        detail.findViewById<View>(R.id.rtv_task_detail_todo).performClick()
        val toFeedback = nextScreen(detail)
        // The detail's action button must launch the feedback screen; this checks the intent's
        // target class.
        assertEquals(ZhixingFankuiActivity::class.java.name, toFeedback.component!!.className)
        val feedback = start(ZhixingFankuiActivity::class.java, toFeedback)

        feedback.findViewById<View>(R.id.feed_back_local).performClick()
        val toAlbum = nextScreen(feedback)
        // The local-picture button must launch the photo picker.
        assertEquals(PhotoPickerActivity::class.java.name, toAlbum.component!!.className)
        val album = start(PhotoPickerActivity::class.java, toAlbum)
        pickFirstInAlbum(album)
        // The picker's result code and intent are handed to the feedback screen under the request
        // that opened the picker.
        shadowOf(feedback).receiveResult(toAlbum, shadowOf(album).resultCode, shadowOf(album).resultIntent)

        val photos = feedback.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(View.VISIBLE, photos.visibility)
        // The picture and the add tile.
        assertEquals(2, photos.adapter!!.itemCount)
        // selectedPhotos is private, so it is read by reflection; it must hold exactly the picked
        // file's absolute path.
        val selected = ZhixingFankuiActivity::class.java.getDeclaredField("selectedPhotos").apply { isAccessible = true }.get(feedback)
        assertEquals(listOf(picture.absolutePath), selected)

        // Submitted with a remark: the picture goes up to Qiniu (the stub server here), then the feedback to the task.
        feedback.findViewById<EditText>(R.id.feed_back_et).setText("海报已分享到小区业主群")
        feedback.findViewById<View>(R.id.feed_back_submit).performClick()
        // The answer text appears in the private alertTV once the upload and the feedback have
        // both finished.
        val answer = ZhixingFankuiActivity::class.java.getDeclaredField("alertTV").apply { isAccessible = true }.get(feedback) as TextView
        waitUntil("the feedback's answer") { answer.text.isNotEmpty() }
        assertEquals("恭喜您，提交成功！", answer.text.toString())
    }
}
