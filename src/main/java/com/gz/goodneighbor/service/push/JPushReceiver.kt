/*
 * Reacts to JPush broadcasts by their action: registration and custom-message events are only
 * logged, a received notification has its title, alert text and extras logged, and an opened
 * notification is routed into the app. Routing depends on whether ActivityCollector reports any
 * tracked activities: if so, JpushHelper.skip takes the bundle at once, otherwise the launch
 * intent is started with the bundle attached under Constants.NOTICE_SKIP_EXTRA for the started
 * screen to pick up.
 */
package com.gz.goodneighbor.service.push

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.utils.ActivityCollector
import com.gz.goodneighbor.utils.helper.JpushHelper

class JPushReceiver : BroadcastReceiver() {

    private val TAG = "MyReceiver"

    private var nm: NotificationManager? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Looked up once and kept in the field, so later broadcasts to this same instance reuse
        // it.
        if (null == nm) {
            nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        val bundle = intent.extras


        if (JPushInterface.ACTION_REGISTRATION_ID == intent.action) {
            Log.d(TAG, "JPush 用户注册成功")

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action) {
            Log.d(TAG, "接受到推送下来的自定义消息")

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action) {
            Log.d(TAG, "接受到推送下来的通知")
            receivingNotification(context, bundle!!)

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
            Log.d(TAG, "用户点击打开了通知")
            openNotification(context, bundle!!)

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.action!!)
        }
    }


    private fun receivingNotification(context: Context, bundle: Bundle) {
        val title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
        Log.d(TAG, " title : " + title)
        val message = bundle.getString(JPushInterface.EXTRA_ALERT)
        Log.d(TAG, "message : " + message)
        val extras = bundle.getString(JPushInterface.EXTRA_EXTRA)
        Log.d(TAG, "extras : " + extras)
    }

    /**
     * A count above zero is taken to mean a screen is already running that can handle the jump
     * directly.
     */
    private fun openNotification(context: Context, bundle: Bundle) {
        if (ActivityCollector.getActivitySize() > 0) {
            JpushHelper.skip(context, bundle)
        } else {
            val launchIntent = context.packageManager.getLaunchIntentForPackage("com.gz.goodneighbor")
            // NEW_TASK is needed to start an activity from a receiver's context, which is not an
            // activity.
            launchIntent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            launchIntent.putExtra(Constants.NOTICE_SKIP_EXTRA, bundle)
            context.startActivity(launchIntent)
        }
    }
}
