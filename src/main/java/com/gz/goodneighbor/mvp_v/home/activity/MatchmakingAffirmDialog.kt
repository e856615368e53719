/*
 * Dialog for confirming a matchmaking sign-up. The confirm button sends the request only when the
 * agreement checkbox is ticked; otherwise it shows a toast. The agreement link opens a bundled
 * HTML page in MyWebActivity. The request goes out through VolleyManager under tag 147 with this
 * dialog as the callback. When it succeeds, requestSuccess marks the user as enrolled, opens the
 * screen picked by the type given to newInstance, and then dismisses the dialog.
 */
package com.gz.goodneighbor.mvp_v.home.activity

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
import com.gz.goodneighbor.mvp_v.home.activity.matchmaking.MatchmakingActivity
import com.gz.goodneighbor.mvp_v.mine.matchmaking.MatchmakingDataActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseDialogFragment
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.MToastUtils

import java.util.HashMap

class MatchmakingAffirmDialog : BaseDialogFragment() {

    companion object {
        /* 首页 */
        val TYPE_MATCHMAKING_HOME = 1

        /* 相亲界面 */
        val TYPE_MATCHMAKING_DATA = 2

        /**
         * Stores the type under "intent_type", which onViewCreated reads back. A value other than
         * the two constants leads to no navigation after success, only the dismiss.
         */
        fun newInstance(type: Int): MatchmakingAffirmDialog {
            val dialog = MatchmakingAffirmDialog()
            val bundle = Bundle()
            bundle.putInt("intent_type", type)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Keeps the home default until onViewCreated replaces it from the arguments.
     */
    var mIntentType: Int = TYPE_MATCHMAKING_HOME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The window background is made transparent so the layout's own rounded corners show, and the
     * enter and exit animation style is applied. Both steps need the dialog's window to exist by
     * this point.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 设置dialog背景（使dialog圆角生效）
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置dialog进出动画
        dialog.window.attributes.apply {
            windowAnimations = R.style.dialogAnimation
        }
        return inflater.inflate(R.layout.dialog_matchmaking_will, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments exist but lack the key, Bundle.getInt gives 0, which matches neither type;
        // the elvis default applies only when arguments is null.
        mIntentType = arguments?.getInt("intent_type") ?: TYPE_MATCHMAKING_HOME
        getView()!!.findViewById<Button>(R.id.btn_matchmaking_will_confirm)
                .setOnClickListener {
                    // The checkbox is looked up inside the click handler, so its checked state is
                    // read at the moment of the tap.
                    val cb = getView()!!.findViewById<CheckBox>(R.id.cb_matchmaking_will_agreement)
                    if (cb.isChecked) {
                        requestMatchmaking()
                    } else {
                        MToastUtils.showToast("请同意用户协议")
                    }
                }
        getView()!!.findViewById<ImageView>(R.id.iv_matchmaking_will_close)
                .setOnClickListener {
                    dismiss()
                }
        getView()!!.findViewById<TextView>(R.id.tv_matchmaking_will_agreement)
                .setOnClickListener {
                    toWebActivity()
                }
    }

    private fun toMatchmakingActivity() {
        val intent = Intent(context, MatchmakingActivity::class.java)
        startActivity(intent)

    }

    private fun toMatchmakingDataActivity() {
        val intent = Intent(context, MatchmakingDataActivity::class.java)
        startActivity(intent)

    }

    private fun toWebActivity() {
        val intent = Intent(context, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_LOCAL_URL)
        intent.putExtra("url", "file:///android_asset/agreement_for_matchmaking.html")
        intent.putExtra("title", "中国好邻居红娘协议")
        startActivity(intent)
    }

    /* 提交相亲申请 */
    fun requestMatchmaking() {
        val params = HashMap<String, String>()
        // Needs userInfo to be non-null; the assertion throws otherwise.
        params["userId"] = MyApplication.getApp().userInfo!!.userId
        // Tag 147 is how requestSuccess recognises this response.
        VolleyManager.sendVolleyPost(TAG, context, this, 147, "miai/requestMatchmaking", params)
    }

    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        when (requestTag) {
            // 相亲申请成功，标记用户已开通相亲
            147 -> {
                // Sets the enrolled flag to "1", then assigns userInfo back to itself so that its
                // setter runs again with the changed object.
                MyApplication.getApp().userInfo.MATCHMAKING = "1"
                MyApplication.getApp().userInfo = MyApplication.getApp().userInfo

                // Home leads to MatchmakingActivity and data leads to MatchmakingDataActivity;
                // dismiss runs in every case.
                if (mIntentType == TYPE_MATCHMAKING_HOME) {
                    toMatchmakingActivity()
                } else if (mIntentType == TYPE_MATCHMAKING_DATA) {
                    toMatchmakingDataActivity()
                }
                dismiss()
            }
        }
    }
}
