/*
 * Click handler that starts video playback on GoodDetailsActivity, depending on the network type.
 * When NetworkUtils reports a mobile connection, a MyDialog is shown and only its positive button
 * calls toPlayVideo. Any other connection type plays the video at once.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.view.View
import com.gz.goodneighbor.utils.net.NetworkUtils
import com.gz.goodneighbor.widget.dialog.MyDialog

/**
 * функция: запустить обработчик кликов видео
 */
class PlayVideoClickListener(private val activity: GoodDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (NetworkUtils.getConnectedType(activity.context) == NetworkUtils.NetType.Mobile) {

            // в мобильной сети сначала спрашиваем подтверждение
            MyDialog(activity.context)
                    .setTitle("注意")
                    .setMessage("当前环境为移动网络，是否播放视频？")
                    ?.setPositiveButton("播放", object : MyDialog.OnDialogListener {
                        override fun onTrigger(myDialog: MyDialog) {
                            // The negative button has a null listener, so cancelling just closes
                            // the dialog and nothing plays.
                            activity.toPlayVideo()
                        }
                    })
                    ?.setNegativeButton("取消", null)
                    ?.show()

        } else
            activity.toPlayVideo()
    }
}
