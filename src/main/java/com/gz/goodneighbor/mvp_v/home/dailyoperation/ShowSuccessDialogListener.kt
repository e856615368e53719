/*
 * Click listener whose only action is to dismiss the AlertDialog passed to it.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation

import android.support.v7.app.AlertDialog
import android.view.View

class ShowSuccessDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
