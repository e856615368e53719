package com.gz.goodneighbor.widget.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.widget.Toast

/**
 * Offers to call a phone number: a dialog with the number, "取消" and "呼叫". Calling opens the
 * dialer with the number filled in (ACTION_DIAL, no permission needed).
 */
class CallDialog(val phone: String?, val context: Context?) {

    fun showDialog(title: String) {
        val ctx = context ?: return
        if (phone.isNullOrBlank()) {
            Toast.makeText(ctx, "暂无电话号码", Toast.LENGTH_SHORT).show()
            return
        }
        AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫") { _, _ -> call() }
                .show()
    }

    fun call() {
        val ctx = context ?: return
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone!!.replace(" ", "")))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
