package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.Manifest
import android.os.Looper
import android.view.View
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.pickInPhotoSheet
import com.gz.goodneighbor.putInAlbum
import com.gz.goodneighbor.widget.choosephoto.ActionSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * The head image, changed from the user info screen: 相册 opens the device's album (GalleryFinal's),
 * the picked picture is shown and, on submit, uploaded to Qiniu (the stub server when
 * "debug_test_url" is set), which serves it back under the address the screen keeps; the profile then keeps that address.
 */
class HeadImageTest : AppTest() {

    /** Logged in, with a picture in the album and the permissions granted, the user taps the head image on the user info screen. */
    private fun tapHeadImage(): UserInfoActivity {
        nextScreen(loginAs("13800000001", "123456"))
        putInAlbum("head.png")
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val info = start(UserInfoActivity::class.java)
        info.findViewById<View>(R.id.iv_info_head_img).performClick()
        return info
    }

    @Test
    fun headImagePickedInTheAlbumIsUploaded() {
        val info = tapHeadImage()
        val head = start(HeadImgActivity::class.java, nextScreen(info))

        head.findViewById<View>(R.id.view_head_click).performClick()
        pickInPhotoSheet(head)

        val submit = head.findViewById<View>(R.id.btn_head_img_submit)
        waitUntil("the picked picture") { submit.visibility == View.VISIBLE }
        submit.performClick()
        waitUntil("the upload") { head.mImageUrl != null }
        val url = head.mImageUrl!!
        assertTrue(url, url.startsWith(StubServerApp.server.url() + "qiniu/"))
        assertTrue(URL(url).readBytes().isNotEmpty())
        waitUntil("the profile saved with the new head image") { MyApplication.getApp().userInfo?.cupic == url }
    }

    @Test
    fun photoSheetOpenWhenTheScreenIsRecreatedLeavesNoDeadButtons() {
        val info = tapHeadImage()
        val controller = Robolectric.buildActivity(HeadImgActivity::class.java, nextScreen(info)).setup()
        try {
            controller.get().findViewById<View>(R.id.view_head_click).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<ActionSheet>().size)

            // The device turns: the sheet's buttons could no longer reach the screen, so it is closed.
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            val head = controller.get()
            assertEquals(0, head.supportFragmentManager.fragments.filterIsInstance<ActionSheet>().size)

            // Opened again, the sheet works.
            pause(Constants.ANITI_SHAKE_TIME)
            head.findViewById<View>(R.id.view_head_click).performClick()
            pickInPhotoSheet(head)
            waitUntil("the picked picture") { head.findViewById<View>(R.id.btn_head_img_submit).visibility == View.VISIBLE }
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
