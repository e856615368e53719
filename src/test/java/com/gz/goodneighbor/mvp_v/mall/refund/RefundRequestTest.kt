package com.gz.goodneighbor.mvp_v.mall.refund

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.pickFirstInAlbum
import com.gz.goodneighbor.putInAlbum
import me.iwf.photopicker.PhotoPicker
import me.iwf.photopicker.PhotoPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The refund request (which only the manifest names, so it is started directly) takes up to six photos through its add tile. */
class RefundRequestTest : AppTest() {

    @Test
    fun addTileStaysUntilSixPhotosAreChosen() {
        nextScreen(loginAs("13800000001", "123456"))
        val picture = putInAlbum("refund.png")
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val refund = start(RefundRequestActivity::class.java)
        val photos = refund.findViewById<RecyclerView>(R.id.rv_refund_submit_photo)
        // Only the add tile.
        assertEquals(1, photos.adapter!!.itemCount)

        // One photo picked: the photo and the add tile.
        refund.photoFooterView.performClick()
        val toAlbum = nextScreen(refund)
        val album = start(PhotoPickerActivity::class.java, toAlbum)
        pickFirstInAlbum(album)
        shadowOf(refund).receiveResult(toAlbum, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        assertEquals(2, photos.adapter!!.itemCount)

        // Six photos chosen: the add tile is gone.
        pause()
        refund.photoFooterView.performClick()
        val toAlbumAgain = nextScreen(refund)
        val six = ArrayList(List(6) { picture.absolutePath })
        shadowOf(refund).receiveResult(toAlbumAgain, Activity.RESULT_OK, Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, six))
        assertEquals(6, photos.adapter!!.itemCount)
    }
}
