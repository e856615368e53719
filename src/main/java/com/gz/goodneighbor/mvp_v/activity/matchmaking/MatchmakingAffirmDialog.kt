/*
 * Shows a dialog in which the user confirms a request to become a matchmaker. The request is sent
 * only when the agreement box is ticked; the close icon dismisses the dialog, and the agreement
 * text opens a bundled HTML page. The request posts the user id under tag 147. When the base class
 * reports success for that tag, the cached user info gets MATCHMAKING set to "1", and the dialog
 * opens the screen chosen by the type given to newInstance, then closes.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.mine.matchmaking.MatchmakingDataActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseDialogFragment
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.MToastUtils

import java.util.HashMap

class MatchmakingAffirmDialog : BaseDialogFragment() {
    companion object {

        /**
         * These two values pick the screen requestSuccess opens; any other value only dismisses
         * the dialog.
         */
        val TYPE_MATCHMAKING_HOME = 1
        val TYPE_MATCHMAKING_DATA = 2

        /**
         * The type is stored in the fragment arguments so it is still there when the framework
         * recreates the fragment. For example, newInstance(TYPE_MATCHMAKING_DATA) leads to
         * MatchmakingDataActivity after a successful request.
         */
        fun newInstance(type: Int): MatchmakingAffirmDialog {
            val dialog = MatchmakingAffirmDialog()
            val bundle = Bundle()
            bundle.putInt("intent_type", type)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Stays at the home type until onViewCreated reads the arguments.
     */
    var mIntentType: Int = TYPE_MATCHMAKING_HOME

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The window is styled before the layout is inflated: it gets a transparent background and
        // the dialogAnimation style for showing and hiding.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window!!.getAttributes().windowAnimations = R.style.dialogAnimation
        return inflater.inflate(R.layout.dialog_matchmaking_will, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis fallback covers only null arguments. If the arguments exist but have no key,
        // getInt returns 0, which matches neither type.
        mIntentType = arguments?.getInt("intent_type") ?: TYPE_MATCHMAKING_HOME

        // The checkbox is looked up inside the listener, so its state at the moment of the click
        // is read.
        view.findViewById<Button>(R.id.btn_matchmaking_will_confirm).setOnClickListener {
            val cb = view.findViewById<CheckBox>(R.id.cb_matchmaking_will_agreement)
            if (cb.isChecked) {
                requestMatchmaking()
            } else {
                MToastUtils.showToast("请同意用户协议")
            }
        }
        view.findViewById<ImageView>(R.id.iv_matchmaking_will_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_matchmaking_will_agreement).setOnClickListener {
            toWebActivity()
        }
    }

    /**
     * 跳转到匹配节目界面
     */
    private fun toMatchmakingActivity() {
        val intent = Intent(context, MatchmakingActivity::class.java)
        startActivity(intent)
    }

    /**
     * 跳转到信息填类界面
     */
    private fun toMatchmakingDataActivity() {
        val intent = Intent(context, MatchmakingDataActivity::class.java)
        startActivity(intent)
    }

    /**
     * 跳转到web界面
     */
    private fun toWebActivity() {
        val intent = Intent(context, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_LOCAL_URL)
        intent.putExtra("url", "file:///android_asset/agreement_for_matchmaking.html")
        intent.putExtra("title", "中国好邻居红娘协议")
        startActivity(intent)
    }

    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        // 147 is the tag that requestMatchmaking sends, so other requests reported through the
        // base class are ignored here.
        if (147 == requestTag) {
            val ui = MyApplication.getApp().userInfo
            // The safe call skips the flag when no user info is cached. The same object is then
            // passed back to setUserInfo.
            ui?.MATCHMAKING = "1"
            MyApplication.getApp().setUserInfo(MyApplication.getApp().userInfo)
            when (mIntentType) {
                TYPE_MATCHMAKING_HOME -> toMatchmakingActivity()
                TYPE_MATCHMAKING_DATA -> toMatchmakingDataActivity()
                else -> {
                }
            }
            // The dialog is dismissed only after the next activity has been started.
            dismiss()
        }
    }

    /**
     * 申请成为红娘
     */
    fun requestMatchmaking() {
        val data = HashMap<String, String>()

        val ui = MyApplication.getApp().userInfo
        // A cached user is required; with no user info, the !! throws before any request is sent.
        val userId = ui!!.userId
        data.put("userId", userId)
        // Passing this as the listener routes the result back into requestSuccess with tag 147.
        VolleyManager.sendVolleyPost(TAG, context, this,
                147, "miai/requestMatchmaking", data)
    }
}
