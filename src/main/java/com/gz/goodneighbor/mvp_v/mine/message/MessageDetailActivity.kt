/*
 * Shows one message received in the intent under "message_bean": its text and creation time. When
 * the message's FLAG is 10, it posts an update with flag "20" for that message id to
 * message/deleteMessage.
 */
package com.gz.goodneighbor.mvp_v.mine.message

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.messae.MessageBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager

import kotlinx.android.synthetic.main.activity_message_detail.*

class MessageDetailActivity : MyBaseActivity() {
    var mMessageBean: MessageBean? = null
    override fun getLayoutRes(): Int = R.layout.activity_message_detail

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "消息详情")
        // initData reads this field. If the extra is missing, both text views become empty, and
        // since FLAG is then null and not 10, no request is sent.
        mMessageBean = intent.getParcelableExtra("message_bean")

    }

    override fun initData() {
        info_text_tv.text = mMessageBean?.MESSAGE ?: ""
        info_text_time.text = mMessageBean?.CREATE_TIME ?: ""
        if (mMessageBean?.FLAG == 10) {
            // Wraps the single id in a one-element list, because updateMessage takes a list of
            // maps that each carry a messageId.
            val map = hashMapOf<String, String>(Pair("messageId", mMessageBean?.MESSAGEID ?: ""))
            updateMessage("20", arrayListOf(map))
        }
    }

    // userId becomes an empty string when there is no user info. The request is sent without a
    // dialog, using request code 190 and this activity passed along with TAG.
    fun updateMessage(flag: String, messageList: List<HashMap<String, String>>) {
        val params = mutableMapOf<String, Any>()
        params["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        params["flag"] = flag
        params["list"] = messageList
        VolleyManager.sendPostNoDialog(TAG, context, this, 190, "message/deleteMessage", params)
    }

    override fun registerListener() {
    }
}
