/*
 * Receives JPush alias operation results and logs the returned JPushMessage, or a placeholder text
 * when it is null, after the base class has handled it.
 */
package com.gz.goodneighbor.service.push

import android.content.Context

import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.gz.goodneighbor.utils.LogUtils

/**
 * 自定义别名等处理器
 */
class MyJpushMessageReceiver : JPushMessageReceiver(){
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
        LogUtils.d(jPushMessage?.toString()?: "jpushmessage 为空")
    }
}
