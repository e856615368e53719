package com.gz.goodneighbor.mvp_v.app

import android.content.ComponentName
import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.app.test.MusicTestActivity
import com.gz.goodneighbor.service.media.MediaService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The music test screen (opened from the player's notification) lists its tracks and binds the media service. */
class MusicTestScreenTest : AppTest() {

    @Test
    fun musicTestScreenListsTracksAndBindsThePlayer() {
        nextScreen(loginAs("13800000001", "123456"))
        val app = MyApplication.getApp()
        val service = Robolectric.buildService(MediaService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java), service.onBind(null))

        val screen = start(MusicTestActivity::class.java, Intent(MyApplication.context, MusicTestActivity::class.java))
        assertEquals(4, screen.findViewById<RecyclerView>(R.id.rv_test).adapter!!.itemCount)
        assertEquals(MediaService::class.java.name, shadowOf(screen).nextStartedService.component!!.className)
        assertSame(service, screen.mMediaService)
    }
}
