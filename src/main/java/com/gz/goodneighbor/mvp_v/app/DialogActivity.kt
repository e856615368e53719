/*
 * Shows a non-cancelable alert with the "message" string extra over a transparent layout, and
 * finishes the activity when the user taps the confirm button. The shown dialog is kept in
 * infoDialog so a later resume can tell whether one is already open.
 */
package com.gz.goodneighbor.mvp_v.app

import android.content.Context

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.utils.LogUtils

class DialogActivity : BaseActivity() {
    override fun getMLayoutId() = R.layout.activity_transparent

    private var infoDialog: android.support.v7.app.AlertDialog? = null

    override fun initWidget() {
        super.initWidget()
    }

    /**
     * This runs on every resume; the dialog is only shown when none is already open.
     */
    override fun onResume() {
        super.onResume()
        if (infoDialog?.isShowing == true) return
        val message = intent.getStringExtra("message")
        LogUtils.d(message)
        showInfoDialog(message, mContext)
    }

    override fun onPause() {
        // 去除Activity切换动画
        overridePendingTransition(0, 0)
        super.onPause()
    }

    // 弹出提示框
    fun showInfoDialog(message: String, context: Context) {
        infoDialog = android.support.v7.app.AlertDialog.Builder(context).setTitle("温馨提示").setMessage(message).setPositiveButton("确定") { dialogInterface, i ->
            // 结束自己
            finish()
        }.setCancelable(false).show()
    }

    /**
     * Back finishes the activity directly rather than running the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
