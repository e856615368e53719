/*
 * Sends the user to this app's system details settings screen through a confirmation dialog. The
 * listener interface declares three permission outcomes for callers to implement.
 */
package com.gz.goodneighbor.utils.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.gz.goodneighbor.widget.dialog.MyDialog


class PermissionHelper {

    interface OnPermissionListener{
        fun onGranted()
        fun onReject()
        fun onDoutAsk()
    }

    companion object {

        fun showSettingDialog(context: Context, message:String, onCancelListener: MyDialog.OnDialogListener?){

            val dialog =  MyDialog(context)
            // The dialog is made non-cancelable, and its cancel button runs the caller's listener,
            // which may be null.
            dialog.setTitle("温馨提示")
                    .setMessage(message)
                    .setPositiveButton("前往", MyDialog.OnDialogListener {
                        toSettingActivity(context)
                        dialog.dismiss() })
                    .setNegativeButton("取消",onCancelListener).setCancelable(false)
                    .show()
        }

        private fun toSettingActivity(context: Context) {
            // Any failure to launch the settings screen, such as no activity handling the intent,
            // is only printed. The positive button then still reaches dismiss and closes the
            // dialog.
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


}
