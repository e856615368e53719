/*
 * Plays a list of audio URLs in the background with one shared MediaPlayer and shows its state in
 * an ongoing custom notification. Screens and the notification's buttons control it with
 * broadcasts, and MediaBroadcastReceiver turns each action into player calls. Next and previous
 * are turned into an index and sent back as ACTION_LIST_SEARCH, so every track change goes through
 * that one branch and then playUrl. When a track ends, the completion listener uses mLoopType to
 * stop, replay the URL or broadcast an automatic ACTION_NEXT. The play/pause state in the
 * notification comes from the MediaContants flag set by the receiver, not from the player, and two
 * Handlers apply it to the views.
 */
package com.gz.goodneighbor.service.media

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.support.v4.app.NotificationCompat
import android.widget.RemoteViews

import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.app.test.MusicTestActivity
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.media.MediaPlayBean

class MediaService : Service() {

    companion object {
        /**
         * Held in the companion, so there is one player per process; stop() sets it to null and
         * initMediaPlayer() builds a fresh one with listeners on the next playUrl.
         */
        var mMediaPlayer: MediaPlayer? = null
        /**
         * Loop modes kept in mLoopType and compared by value in getNextIndex and the completion
         * listener.
         */
        val LOOP_TYPE_NO = 1 //不循环播放 播完就完了
        val LOOP_TYPE_ONE = 2 //单曲循环
        val LOOP_TYPE_LIST = 3 //列表播放完就完了
        val LOOP_TYPE_LIST_LOOP = 4//列表循环
        val LOOP_TYPE_LIST_RANDOM = 5//列表随机播放
    }

    val TAG = this::class.java.simpleName

    /**
     * Returned by MyBinder.getService so bound clients call this instance directly.
     */
    var mMediaService: MediaService = this
    /**
     * Last URL given to playUrl; LOOP_TYPE_ONE replays it on completion.
     */
    var mCurrentUrl: String? = null
    public var mCurrentMediaPlayBean: MediaPlayBean? = null


    /**
     * Replaced only when an ACTION_LIST_SEARCH broadcast carries a "list" extra; next and previous
     * resend only an index, so they move within this list.
     */
    var mMediaPlayList: MutableList<MediaPlayBean> = mutableListOf()
    public var mLoopType = LOOP_TYPE_LIST
    /**
     * Position of the current track; getNextIndex moves it, and ACTION_LIST_SEARCH overwrites it
     * from the "index" extra.
     */
    public var mIndex: Int = 0
    var mBinder: MyBinder? = null
    /**
     * Expanded layout; it alone gets a previous button in setNotification.
     */
    private var mRemoteViews: RemoteViews? = null
    private var mRemoteViewsSmall: RemoteViews? = null

    /**
     * Handler() binds to the looper of the thread that creates the service, so notification
     * updates run there. Gets the Boolean from sendPlayStateChange: true shows the pause icon,
     * false the play icon, then the notification is posted again.
     */
    private val playStateHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            var playing = msg.obj as Boolean
            if (playing) {
                showRemotePlay()
            } else {
                showRemotePause()
            }
            setNotification()
        }
    }

    /**
     * Posted for a new track with the MediaPlayBean in msg.obj, but the titles get fixed text; the
     * icon follows the MediaContants flag, which ACTION_LIST_SEARCH sets to true just before
     * posting here.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            var bean = msg.obj as MediaPlayBean
            //设置标题
            mRemoteViews?.setTextViewText(R.id.tv_music_notification_title, "这是标题")
            //设置副标题
            mRemoteViews?.setTextViewText(R.id.tv_music_notification_small_title, "这是副标题")
            //设置小通知的标题
            mRemoteViewsSmall?.setTextViewText(R.id.tv_music_notification_title, "这是标题")
            if (MediaContants.isPlaying()) {   //设置播放图片
                showRemotePlay()
            } else {
                showRemotePause()
            }
            setNotification()
        }
    }

    /**
     * A new MyBinder is made on each bind; it only hands back this service.
     */
    override fun onBind(intent: Intent?): IBinder {
        mBinder = MyBinder()
        return mBinder!!
    }

    /**
     * The views must exist before any handler message or setNotification touches them, and the
     * receiver is registered last so no action arrives before the player exists.
     */
    override fun onCreate() {
        super.onCreate()
        mRemoteViews = RemoteViews(packageName, R.layout.layout_music_notification)
        mRemoteViewsSmall = RemoteViews(packageName, R.layout.layout_music_notification_small)
        initMediaPlayer()
        regFilter()
    }

    inner class MyBinder : Binder() {
        fun getService(): MediaService {
            return mMediaService;
        }
    }

    var mReveiver: MediaBroadcastReceiver? = null



    /**
     * Only incoming control actions are listened for; ACTION_PLAY_START is sent out by playUrl for
     * other components.
     */
    fun regFilter() {
        var filter = IntentFilter()
        filter.addAction(MediaContants.ACTION_PLAY)
        filter.addAction(MediaContants.ACTION_LIST_SEARCH)
        filter.addAction(MediaContants.ACTION_NEXT)
        filter.addAction(MediaContants.ACTION_PAUSE)
        filter.addAction(MediaContants.ACTION_PRV)
        filter.addAction(MediaContants.ACTION_SEEK)
        filter.addAction(MediaContants.ACTION_CLOSE)
        filter.setPriority(1000)
        mReveiver = MediaBroadcastReceiver()
        // From API 33 only this app's broadcasts (its screens, and the notification's buttons, which
        // it makes) reach the receiver; earlier systems have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReveiver!!, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mReveiver!!, filter)
        }

    }

    private var mNotificationManager: NotificationManager? = null

    /**
     * Rebuilds the whole notification, id 100, from the current views on every call. Each target
     * gets its own request code, so the PendingIntents stay apart, and FLAG_UPDATE_CURRENT makes a
     * repeat call with the same code and action update the existing one.
     */
    fun setNotification() {
        var intent = Intent(this, MusicTestActivity::class.java)
        var pendingIntent = PendingIntent.getActivity(this, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        //整个通知是否可以点击
        mRemoteViews?.setOnClickPendingIntent(R.id.cl_music_notification_root, pendingIntent)
        mRemoteViewsSmall?.setOnClickPendingIntent(R.id.cl_music_notification_root, pendingIntent)

        //暂停键点击
        if (MediaContants.isPlaying()) {
            var action = MediaContants.ACTION_PAUSE
            var intent = Intent(action)
            var pendingIntent = PendingIntent.getBroadcast(this, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            mRemoteViews?.setOnClickPendingIntent(R.id.iv_music_notification_pause, pendingIntent)
            mRemoteViewsSmall?.setOnClickPendingIntent(R.id.iv_music_notification_pause, pendingIntent)
        } else {
            var action = MediaContants.ACTION_PLAY
            var intent = Intent(action)
            var pendingIntent = PendingIntent.getBroadcast(this, 15, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            mRemoteViews?.setOnClickPendingIntent(R.id.iv_music_notification_pause, pendingIntent)
            mRemoteViewsSmall?.setOnClickPendingIntent(R.id.iv_music_notification_pause, pendingIntent)
        }

        //下一首的单击
        var action = MediaContants.ACTION_NEXT
        var intent1 = Intent(action)
        var pendingIntent2 = PendingIntent.getBroadcast(this, 12, intent1, PendingIntent.FLAG_UPDATE_CURRENT)
        mRemoteViews?.setOnClickPendingIntent(R.id.iv_music_notification_next, pendingIntent2)
        mRemoteViewsSmall?.setOnClickPendingIntent(R.id.iv_music_notification_next, pendingIntent2)
        //上一首的单击
        var action3 = MediaContants.ACTION_PRV
        var intent3 = Intent(action3)
        var pendingIntent3 = PendingIntent.getBroadcast(this, 13, intent3, PendingIntent.FLAG_UPDATE_CURRENT)
        mRemoteViews?.setOnClickPendingIntent(R.id.iv_music_notification_prv, pendingIntent3)
        //关闭按钮的单击
        var action2 = MediaContants.ACTION_CLOSE
        var intent2 = Intent(action2)
        var pendingIntent4 = PendingIntent.getBroadcast(this, 14, intent2, PendingIntent.FLAG_UPDATE_CURRENT)
        mRemoteViews?.setOnClickPendingIntent(R.id.iv_music_notification_close, pendingIntent4)
        mRemoteViewsSmall?.setOnClickPendingIntent(R.id.iv_music_notification_close, pendingIntent4)
        //可添加点击事件
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // setOngoing keeps the notification from being swiped away; cancel(100) in onDestroy
        // removes it.
        var build = NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("开始播放啦~~")
                .setOngoing(true)
                .setContent(mRemoteViewsSmall)
                .setCustomBigContentView(mRemoteViews)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build()
        mNotificationManager?.notify(100, build)
    }

    /**
     * Shows the pause icon on both layouts, the look while playing.
     */
    fun showRemotePlay() {
        mRemoteViews?.setImageViewResource(R.id.iv_music_notification_pause, R.drawable.ic_pause_circle_outline)
        mRemoteViewsSmall?.setImageViewResource(R.id.iv_music_notification_pause, R.drawable.ic_pause_circle_outline)
    }

    /**
     * Shows the play icon on both layouts, the look while paused.
     */
    fun showRemotePause() {
        mRemoteViews?.setImageViewResource(R.id.iv_music_notification_pause, R.drawable.ic_play_circle_outline)
        mRemoteViewsSmall?.setImageViewResource(R.id.iv_music_notification_pause, R.drawable.ic_play_circle_outline)
    }


    /**
     * Reads the flag after the receiver has set it, so the handler gets the new state.
     */
    private fun sendPlayStateChange() {
        var obtain = Message.obtain()
        obtain.obj = MediaContants.isPlaying()
        playStateHandler.sendMessage(obtain)
    }


    /**
     * Asks the player itself, unlike MediaContants.isPlaying(); false once the player has been
     * released.
     */
    fun isPlaying(): Boolean {
        return mMediaPlayer != null && mMediaPlayer!!.isPlaying
    }


    /**
     * play, pause and replay do nothing while the player is null after stop().
     */
    fun play() {
        mMediaPlayer?.start()
    }

    fun pause() {
        mMediaPlayer?.pause()
    }

    fun replay() {
        mMediaPlayer?.seekTo(0)
    }

    /**
     * A released player can't be reused, so the reference is cleared and the next playUrl builds a
     * new one.
     */
    fun stop() {
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    /**
     * Resets the player and prepares the URL asynchronously; playback starts in onPrepared, which
     * first broadcasts ACTION_PLAY_START to this package with the duration in milliseconds (0 if
     * the player is gone). Returns false if a step throws, for example setDataSource on a bad URL.
     */
    private fun playUrl(url: String): Boolean {
        try {
            initMediaPlayer()
            mCurrentUrl = url
            // reset returns the player to idle so setDataSource can be called again for the next
            // track.
            mMediaPlayer?.reset()
            mMediaPlayer?.setDataSource(url)
            mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mMediaPlayer?.prepareAsync()
            mMediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer?) {
                    var intent = Intent()
                    intent.action = MediaContants.ACTION_PLAY_START
                    intent.setPackage(packageName)
                    intent.putExtra("media_info", MediaInfo(mMediaPlayer?.duration ?: 0))
                    sendBroadcast(intent)
                    play()

                }

            })
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * An index at or past the end stops playback; with 5 tracks, index 5 stops. Otherwise the
     * index and bean are recorded before the URL plays.
     */
    public fun playUrl(index: Int) {
        if (index >= mMediaPlayList.size) {
            stop()
            return
        }
        mIndex = index
        val bean = mMediaPlayList[index]
        mCurrentMediaPlayBean = bean
        playUrl(bean.url)
    }

    /**
     * Moves mIndex for the loop mode and returns it; isAuto marks a call from track completion
     * rather than a tap. With 5 tracks and mIndex 4: LIST_LOOP gives 5, wrapped to 0; LIST with
     * isAuto stays at 4; LIST by tap wraps to 0; ONE with isAuto stays at 4; LIST_RANDOM returns 4
     * unchanged.
     */
    public fun getNextIndex(isAuto: Boolean): Int { //0 1 2 3 4   个数 5   mIndex=3   mIndex+1=4   mIndex+1=5>=5  mIndex=0
        // In LOOP_TYPE_NO an automatic step returns -1, which is not a list position.
        if (mLoopType == LOOP_TYPE_NO) {
            if (isAuto) {
                mIndex = -1
            } else {
                mIndex++
                if (mIndex >= mMediaPlayList.size || mIndex < 0) mIndex = 0
            }
        } else if (mLoopType == LOOP_TYPE_LIST) {
            mIndex++
            if (isAuto) {
                if (mIndex >= mMediaPlayList.size) {
                    mIndex = mMediaPlayList.size - 1
                }
                if (mIndex < 0) mIndex = 0
            } else {
                if (mIndex >= mMediaPlayList.size || mIndex < 0) mIndex = 0
            }

        } else if (mLoopType == LOOP_TYPE_LIST_LOOP) {
            mIndex++
            if (mIndex >= mMediaPlayList.size || mIndex < 0) mIndex = 0
        } else if (mLoopType == LOOP_TYPE_ONE) {
            if (isAuto) {

            } else {
                mIndex++
                if (mIndex >= mMediaPlayList.size || mIndex < 0) mIndex = 0
            }

        } else if (mLoopType == LOOP_TYPE_LIST_RANDOM) {

        }
        return mIndex
    }

    /**
     * Returns the previous position without changing mIndex; out-of-range results become 0 instead
     * of wrapping, so mIndex 0 gives -1 and then 0, the first track again.
     */
    public fun getLastIndex(): Int {    //0 1 2 3 4  mIndex = 0   mIndex-1=-1
        var mindex = mIndex - 1
        return if (0 <= mindex && mindex < mMediaPlayList.size) {
            mindex
        } else {
            0
        }
    }


    /**
     * If stop() already ran, the player is null and the release below is skipped; otherwise a
     * paused or idle player is released here.
     */
    fun recycle() {
        if (isPlaying()) {
            stop()
        }
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    /**
     * Creates the player and its listeners only when none exists, so repeated calls from playUrl
     * keep the same instance.
     */
    fun initMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer()
            mMediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer?) {
                    LogUtils.d("播放完毕")
                    // NO stops and ONE restarts mCurrentUrl. LIST advances only while mIndex is
                    // before the last entry, so with 5 tracks, index 4 stops. LIST_LOOP and
                    // LIST_RANDOM always advance. Advancing is a broadcast, so it takes the same
                    // receiver path as a tap on next.
                    if (mLoopType == LOOP_TYPE_NO) {
                        stop()

                    } else if (mLoopType == LOOP_TYPE_ONE) {
                        //单曲循环
                        playUrl(mCurrentUrl ?: "")
                    } else if (mLoopType == LOOP_TYPE_LIST) {
                        // 列表播放完就完了: the last track ends the list.
                        if (mIndex < mMediaPlayList.size - 1) sendBroAutoNext() else stop()

                    } else if (mLoopType == LOOP_TYPE_LIST_LOOP) {
                        sendBroAutoNext()
                    } else if (mLoopType == LOOP_TYPE_LIST_RANDOM) {
                        sendBroAutoNext()
                    }
                }

            })
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            mMediaPlayer?.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    LogUtils.d(TAG+" 播放出错")
                    return true
                }
            })
            mMediaPlayer?.setOnBufferingUpdateListener(object : MediaPlayer.OnBufferingUpdateListener {
                override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
                    LogUtils.d(TAG+" 缓存进度" + percent + "%")
                }

            })

            mMediaPlayer?.setOnBufferingUpdateListener(object : MediaPlayer.OnBufferingUpdateListener {
                override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
                    LogUtils.d(TAG+" 缓存进度" + percent + "%")
                }

            })
            mMediaPlayer?.setOnSeekCompleteListener(object : MediaPlayer.OnSeekCompleteListener {
                override fun onSeekComplete(mp: MediaPlayer?) {
                    LogUtils.d(TAG+" 进度调整完成SeekComplete监听")
                }

            })

        }
    }


    /**
     * is_auto true lets getNextIndex tell a finished track from a user tap.
     */
    private fun sendBroAutoNext() {
        val intent = Intent()
        intent.action = MediaContants.ACTION_NEXT
        intent.putExtra("is_auto", true)
        sendBroadcast(intent)
    }

    inner class MediaBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            var action = intent?.action
            // Starts playing at "index", replacing the list only when a "list" extra is present.
            // The index must address an entry, since mMediaPlayList[mIndex] is read before playUrl
            // checks bounds.
            if (action == MediaContants.ACTION_LIST_SEARCH) {  //播放某个列表

                var list = intent!!.getParcelableArrayListExtra<MediaPlayBean>("list")
                if (list != null) {
                    mMediaPlayList.clear()
                    mMediaPlayList.addAll(list)
                }
                mIndex = intent.getIntExtra("index", 0)
                var bean = mMediaPlayList[mIndex]
                // The flag is set before preparation ends, so the notification shows the pause
                // icon while the track is still loading.
                MediaContants.setPlaying(true)  //现在播放是true的
                var obtain = Message.obtain()
                obtain.obj = bean
                handler.sendMessage(obtain)
                playUrl(mIndex)  //charu play 一首歌

            } else if (action == MediaContants.ACTION_PLAY) {
                // Play and pause update the MediaContants flag and then the notification through
                // playStateHandler.
                play()
                MediaContants.setPlaying(true)
                sendPlayStateChange()
            } else if (action == MediaContants.ACTION_PAUSE) {
                pause()
                MediaContants.setPlaying(false)
                sendPlayStateChange()
            } else if (action == MediaContants.ACTION_NEXT) {  //下一首播放
                // A missing extra counts as a user request.
                var is_auto = intent!!.getBooleanExtra("is_auto", false) //是否自主播放下一首
                // getNextIndex has already moved mIndex, so the bean read next is the entry at the
                // new index.
                var index = getNextIndex(is_auto)
                var bean = mMediaPlayList[mIndex]
                var sendIntent = Intent()
                // Next does not play directly: it resends ACTION_LIST_SEARCH with the chosen index
                // to this package, so notification and playback are handled in that one branch.
                sendIntent.action = MediaContants.ACTION_LIST_SEARCH
                sendIntent.setPackage(packageName)
                sendIntent.putExtra("index", index)
                sendIntent.putExtra("bean", bean)
                sendBroadcast(sendIntent)

            } else if (action == MediaContants.ACTION_PRV) {
                // getLastIndex leaves mIndex unchanged, so the bean sent here is the current
                // track, not the one at index.
                var index = getLastIndex()
                var bean = mMediaPlayList[mIndex]
                var sendIntent = Intent()
                sendIntent.action = MediaContants.ACTION_LIST_SEARCH
                sendIntent.setPackage(packageName)
                sendIntent.putExtra("index", index)
                sendIntent.putExtra("bean", bean)
                sendBroadcast(sendIntent)
            } else if (action == MediaContants.ACTION_CLOSE) {
                // The service is destroyed, and onDestroy runs, only once no client is still
                // bound.
                stopSelf()
            } else if (action == MediaContants.ACTION_SEEK) {   //滑动进度条  单位毫秒
                // Position in milliseconds; a missing extra seeks to 0.
                var seek = intent!!.getIntExtra("seek", 0)
                mMediaPlayer?.seekTo(seek)

            }
        }

    }

    /**
     * Unregistering first keeps further actions from reaching a released player; then the shared
     * player is freed and the ongoing notification removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mReveiver)
        recycle()
        mNotificationManager?.cancel(100)
    }
}
