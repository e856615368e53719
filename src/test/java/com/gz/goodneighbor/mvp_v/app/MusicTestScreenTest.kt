package com.gz.goodneighbor.mvp_v.app

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.app.test.MusicTestActivity
import com.gz.goodneighbor.service.media.MediaContants
import com.gz.goodneighbor.service.media.MediaService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The music test screen (opened from the player's notification) lists its tracks and binds the media service; the player's broadcasts stay in the app, next plays the track after the tapped one, the list ends after its last track, a closed screen and a stopped player take no more of them, play in the expanded notification resumes a paused track, and a paused player is released with its service. */
class MusicTestScreenTest : AppTest() {

    @Test
    fun musicTestScreenListsTracksAndBindsThePlayer() {
        val service = loggedInWithThePlayer()
        val screen = start(MusicTestActivity::class.java, Intent(MyApplication.context, MusicTestActivity::class.java))
        assertEquals(4, screen.findViewById<RecyclerView>(R.id.rv_test).adapter!!.itemCount)
        assertEquals(MediaService::class.java.name, shadowOf(screen).nextStartedService.component!!.className)
        assertSame(service, screen.mMediaService)
    }

    @Test
    fun nextPlaysTheTrackAfterTheTappedOne() {
        val service = loggedInWithThePlayer()
        val screen = playing(0)
        val tracks = screen.findViewById<RecyclerView>(R.id.rv_test)
        pause()
        screen.findViewById<View>(R.id.iv_music_notification_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(tracks.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_test).text.toString(), service.mCurrentMediaPlayBean!!.url)
    }

    @Test
    fun theListEndsAfterItsLastTrack() {
        loggedInWithThePlayer()
        MediaService.mMediaPlayer = null // the player is shared: this service makes its own
        playing(3)
        shadowOf(MediaService.mMediaPlayer).invokeCompletionListener()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(MediaService.mMediaPlayer)
    }

    @Test
    fun thePlayersBroadcastsStayInTheApp() {
        val service = loggedInWithThePlayer()
        val screen = playing(0)

        // The track list goes to this app alone, and neither receiver takes another app's broadcasts.
        val app = MyApplication.getApp()
        assertTrue(shadowOf(app).broadcastIntents.filter { it.action == MediaContants.ACTION_LIST_SEARCH }.all { it.`package` == app.packageName })
        val receivers = { shadowOf(app).registeredReceivers.filter { it.broadcastReceiver === screen.mReceiver || it.broadcastReceiver === service.mReveiver } }
        assertEquals(2, receivers().size)
        assertTrue(receivers().all { it.flags and Context.RECEIVER_NOT_EXPORTED != 0 })
    }

    @Test
    fun aClosedScreenAndAStoppedPlayerTakeNoMoreBroadcasts() {
        val service = loggedInWithThePlayer()
        val controller = Robolectric.buildActivity(MusicTestActivity::class.java, Intent(MyApplication.context, MusicTestActivity::class.java)).setup()
        controller.pause().stop().destroy()
        assertTrue(shadowOf(MyApplication.getApp()).getReceiversForIntent(Intent(MediaContants.ACTION_PLAY_START)).isEmpty())
        // The player ends as it does when the closed screen stops it with nothing playing.
        service.onDestroy()
        assertTrue(shadowOf(MyApplication.getApp()).getReceiversForIntent(Intent(MediaContants.ACTION_NEXT)).isEmpty())
    }

    @Test
    fun playInTheExpandedNotificationResumesAPausedTrack() {
        pausedInTheExpandedNotification()
        assertFalse(MediaContants.isPlaying())
        tapInTheExpandedNotification(R.id.iv_music_notification_pause)
        val resumed = MediaContants.isPlaying()
        MediaContants.setPlaying(false)
        assertTrue(resumed)
    }

    @Test
    fun aPausedPlayerIsReleasedWithItsService() {
        val service = pausedInTheExpandedNotification()
        service.onDestroy()
        assertNull(MediaService.mMediaPlayer)
    }

    /** The first track played from the screen, then paused in the expanded notification; the media service. */
    private fun pausedInTheExpandedNotification(): MediaService {
        val service = loggedInWithThePlayer()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // every track loads and plays
        playing(0)
        tapInTheExpandedNotification(R.id.iv_music_notification_pause)
        return service
    }

    /** Taps the button in the player's posted notification, as its expanded view shows it. */
    private fun tapInTheExpandedNotification(button: Int) {
        val app = MyApplication.getApp()
        val expanded = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(100).bigContentView
        expanded.apply(app, FrameLayout(app)).findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The music test screen, its track at [position] tapped. */
    private fun playing(position: Int): MusicTestActivity {
        val screen = start(MusicTestActivity::class.java, Intent(MyApplication.context, MusicTestActivity::class.java))
        val tracks = screen.findViewById<RecyclerView>(R.id.rv_test)
        waitUntil("the tracks laid out") { tracks.findViewHolderForAdapterPosition(position) != null }
        tracks.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** Logs in and has the screen's bind reach this media service, as the player's notification finds it running. */
    private fun loggedInWithThePlayer(): MediaService {
        nextScreen(loginAs("13800000001", "123456"))
        val app = MyApplication.getApp()
        val service = Robolectric.buildService(MediaService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java), service.onBind(null))
        return service
    }
}
