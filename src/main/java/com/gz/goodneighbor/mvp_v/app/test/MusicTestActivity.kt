/*
 * A test screen that lists four audio addresses and drives MediaService through broadcasts.
 * initWidget registers a receiver, starts and binds the service, and wires the list, the previous,
 * next and play buttons and the seek bar so that each sends a MediaContants action. The receiver
 * turns incoming actions into Handler messages that set the titles and play icon, and on playback
 * start it sets the seek bar maximum and total time. A one-second poll copies the player's
 * position into the seek bar and current time while playing. onDestroy undoes all of this and
 * stops the service only when nothing is playing.
 */
package com.gz.goodneighbor.mvp_v.app.test

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.service.media.MediaContants
import com.gz.goodneighbor.service.media.MediaInfo
import com.gz.goodneighbor.service.media.MediaService
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.media.MediaPlayBean

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class MusicTestActivity : BaseActivity() {

    /**
     * Set from the binder in onServiceConnected and cleared on disconnect, so it stays null until
     * binding completes.
     */
    var mMediaService: MediaService? = null
    /**
     * Holds the poll from startProgressMonitor so stopProgressMonitor can dispose it.
     */
    var subscribe: Disposable? = null


    /**
     * Created in regFilter and passed to unregisterReceiver in onDestroy.
     */
    var mReceiver: MyReceiver? = null


    override fun getMLayoutId(): Int {
        return R.layout.activity_test
    }

    /**
     * Starting the service before binding keeps it alive after unbindService, which is what lets
     * onDestroy leave playback running.
     */
    private fun bindServiceConnection() {
        val intent = Intent(this, MediaService::class.java)
        startService(intent)
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Requires the service's onBind to return a MediaService.MyBinder, or this cast
            // throws.
            mMediaService = (service as MediaService.MyBinder).getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mMediaService = null
        }

    }

    override fun initWidget() {
        super.initWidget()

        regFilter()
        bindServiceConnection()

        // Shown as plain text rows; the same entries, in the same order, become the beans sent on
        // a click.
        val mList = listOf(
                "http://www.ytmp3.cn/down/70240.mp3",
                "http://wsaudio.bssdlbig.kugou.com/1906031606/cbpyW1sof6eiiWkXJ-0IlA/1559635606/bss/extname/wsaudio/7d9cdaf14cdb5b5eea168c55db8addf6.mp3",
                "http://www.ytmp3.cn/down/35417.mp3",
                "http://media.example/201906041708.amr")

        // Built in mList order, so a clicked position indexes the matching bean; position 2 sends
        // the bean for the third entry.
        val medaiList = mList.map {
            MediaPlayBean(it)
        }

        val adapter = MyAdapter(R.layout.item_test, mList)
        findViewById<RecyclerView>(R.id.rv_test).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_test).layoutManager = LinearLayoutManager(mContext)

        // Sends the whole list with the index so the receiving side can step next and previous;
        // "bean" is the entry at that index. Only this app's receivers get the list.
        adapter.setOnItemClickListener { adapter, view, position ->
            val mIntent = Intent()
            mIntent.action = MediaContants.ACTION_LIST_SEARCH
            mIntent.setPackage(packageName)
            // The cast holds because the standard library's map builds a java.util.ArrayList.
            mIntent.putParcelableArrayListExtra("list", medaiList as java.util.ArrayList<MediaPlayBean>)
            mIntent.putExtra("index", position)
            mIntent.putExtra("bean", medaiList.get(position) as Parcelable)
            sendBroadcast(mIntent)


        }

        // Each of the three buttons is routed to onClick below, with this activity as the
        // listener.
        clickViewListener(findViewById<ImageView>(R.id.iv_music_notification_next), this)
        clickViewListener(findViewById<ImageView>(R.id.iv_music_notification_last), this)
        clickViewListener(findViewById<ImageView>(R.id.iv_music_notification_play), this)

        // Only a released drag acts, so one seek is sent per drag, not one per progress step.
        findViewById<SeekBar>(R.id.sb_music).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val mIntent = Intent()
                mIntent.action = MediaContants.ACTION_SEEK
                // The value is in milliseconds, because the max comes from totalDuration and the
                // poll writes currentPosition; a null seek bar sends 0.
                mIntent.putExtra("seek", seekBar?.progress ?: 0)
                sendBroadcast(mIntent)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

        })
        // Polling begins at once; ticks before anything plays change nothing because each tick
        // checks isPlaying.
        startProgressMonitor()
    }

    /**
     * The buttons only broadcast; this activity's own receiver also gets these actions and updates
     * the icon.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_music_notification_next -> {
                sendBroadcast(Intent(MediaContants.ACTION_NEXT))
            }
            R.id.iv_music_notification_last -> {
                sendBroadcast(Intent(MediaContants.ACTION_PRV))
            }
            R.id.iv_music_notification_play -> {
                // The state is read at tap time: while playing the tap sends PAUSE, otherwise
                // PLAY.
                if (MediaContants.isPlaying()) {
                    sendBroadcast(Intent(MediaContants.ACTION_PAUSE))
                } else {
                    sendBroadcast(Intent(MediaContants.ACTION_PLAY))
                }
            }
        }
    }

    private fun regFilter() {
        val filter = IntentFilter();
        filter.addAction(MediaContants.ACTION_LIST_SEARCH);
        filter.addAction(MediaContants.ACTION_PAUSE);
        filter.addAction(MediaContants.ACTION_PLAY);
        filter.addAction(MediaContants.ACTION_NEXT);
        filter.addAction(MediaContants.ACTION_PRV);
        filter.addAction(MediaContants.ACTION_PLAY_START);
        // Priority orders receivers only for ordered broadcasts; the sends here use sendBroadcast.
        filter.priority = 700
        mReceiver = MyReceiver()
        // This activity both sends and receives these actions, so its own button broadcasts reach
        // this receiver too. From API 33 it takes them from this app alone; earlier systems have no
        // such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Inner so it can reach the two handlers, findViewById and format.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            var action = intent?.action;
            // A list pick goes to handler, play and pause go to playStateHandler, next, previous
            // and close do nothing here, and playback start sets the duration.
            if (action == MediaContants.ACTION_LIST_SEARCH) {
                var bean = intent?.getParcelableExtra<MediaPlayBean>("bean")
                var message = Message.obtain()
                message.obj = bean
                handler.sendMessage(message)
            } else if (action == MediaContants.ACTION_PLAY) {
                var message = Message.obtain()
                // The state comes from isPlaying when the broadcast arrives; the intent carries no
                // state.
                message.obj = MediaContants.isPlaying()
                playStateHandler.sendMessage(message)
            } else if (action == MediaContants.ACTION_PAUSE) {
                var message = Message.obtain()
                message.obj = MediaContants.isPlaying()
                playStateHandler.sendMessage(message)
            } else if (action == MediaContants.ACTION_NEXT) {
            } else if (action == MediaContants.ACTION_PRV) {
            } else if (action == MediaContants.ACTION_CLOSE) {
            } else if (action == MediaContants.ACTION_PLAY_START) {
                // Expects a MediaInfo under "media_info"; format treats totalDuration as
                // milliseconds.
                val mMediaInfo = intent!!.getParcelableExtra<MediaInfo>("media_info")
                LogUtils.d(mMediaInfo.totalDuration.toString())
                findViewById<TextView>(R.id.tv_music_total_time).text = format(mMediaInfo.totalDuration)
                // Setting the max from the same millisecond duration keeps the poll's progress and
                // the seek value on one scale.
                findViewById<SeekBar>(R.id.sb_music).max = mMediaInfo.totalDuration

            }
        }
    }

    // Updates the title texts and play button when a new item is selected
    private val handler = object : Handler() {
        // Sets fixed title and subtitle texts, then picks the icon from isPlaying at handling
        // time.
        override fun handleMessage(msg: Message) {
            val bean = msg.obj as MediaPlayBean
            findViewById<TextView>(R.id.tv_music_notification_title).text = "这是标题"
            findViewById<TextView>(R.id.tv_music_notification_sub_title).text = "这是副标题"
            if (MediaContants.isPlaying()) {
                showRemotePlay();
            } else {
                showRemotePause();
            }
        }
    }


    // Switches the play button icon according to the received playing state
    private val playStateHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // obj must be a Boolean, as the receiver sends it.
            var isPlaying = msg.obj as Boolean
            if (isPlaying) {
                showRemotePlay()
            } else {
                showRemotePause()
            }
        }
    }

    /**
     * While playing, the button shows the pause icon, so the next tap pauses.
     */
    fun showRemotePlay() {
        findViewById<ImageView>(R.id.iv_music_notification_play).setImageResource(com.gz.goodneighbor.R.drawable.ic_pause_circle_outline)
    }

    fun showRemotePause() {
        findViewById<ImageView>(R.id.iv_music_notification_play).setImageResource(com.gz.goodneighbor.R.drawable.ic_play_circle_outline)
    }


    fun startProgressMonitor() {
        // interval emits 0, 1, 2 and so on, one second apart, with the first tick a second after
        // subscribing; each tick is logged.
        subscribe = Observable.interval(1L, TimeUnit.SECONDS)
                .compose(rxSchedulerHelper2())
                .subscribe({
                    LogUtils.d(it.toString())
                    if (MediaContants.isPlaying()) {
                        // A null player gives 0, which resets the bar and shows "00:00".
                        var progress: Int = MediaService.mMediaPlayer?.currentPosition ?: 0
                        findViewById<SeekBar>(R.id.sb_music).progress = progress
                        showCurrentTime(progress)
                    }
                })

    }

    fun showCurrentTime(progress: Int) {
        findViewById<TextView>(R.id.tv_music_current_time).text = format(progress)
    }

    /**
     * Drops sub-second parts and pads each field to two digits: 125000 ms gives 125 s, minute 2
     * and second 5, so "02:05". An hour shows as "60:00", and 100 minutes or more give three
     * minute digits.
     */
    fun format(t: Int): String {
        var number = t
        LogUtils.d("毫秒：$number")
        number /= 1000
        val minute = number / 60  //分钟
        var second = number % 60  //秒
        var minuteStr = minute.toString()
        var secondStr = second.toString()
        if (minute < 10) {    //少于10分钟
            minuteStr = "0$minute"
        }
        if (second < 10) {        //少于10秒
            secondStr = "0$second"
        }
        return "$minuteStr:$secondStr"
    }


    /**
     * Disposing only when set and not yet disposed makes a second call do nothing.
     */
    fun stopProgressMonitor() {
        if (subscribe != null && !subscribe!!.isDisposed) {
            subscribe?.dispose()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the poll and the receiver so neither writes to this activity's views once it is
        // destroyed.
        stopProgressMonitor()
        unregisterReceiver(mReceiver)
        unbindService(serviceConnection)

        // While playing, the started service keeps running after unbinding; otherwise it is
        // stopped here.
        if (MediaContants.isPlaying()) {

        } else {
            stopService(Intent(this, MediaService::class.java))
        }


    }


    /**
     * Shows each address string in tv_test; a null item shows an empty text.
     */
    class MyAdapter(res: Int, mOurData: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(res, mOurData) {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.setText(R.id.tv_test, item ?: "")
        }

    }
}
