/*
 * Click listener that dismisses the AlertDialog inside a Ref.ObjectRef, reading the element only
 * when the click happens.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.ma

import android.support.v7.app.AlertDialog
import android.view.View
import kotlin.jvm.internal.Ref

class PrizeDismissListener(private val dialog: Ref.ObjectRef<AlertDialog>) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.element.dismiss()
    }
}
